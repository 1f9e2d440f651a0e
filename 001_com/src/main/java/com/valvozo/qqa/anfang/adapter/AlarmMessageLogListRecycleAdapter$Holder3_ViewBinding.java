/*
 * Binds the three text views of a Holder3 row by id when the holder is built and nulls them on
 * unbind. A missing view or a wrong widget type makes construction throw, and a second unbind
 * throws too.
 */
package com.valvozo.qqa.anfang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvozo.qqa.customer.R;

public class AlarmMessageLogListRecycleAdapter$Holder3_ViewBinding implements Unbinder {
  private AlarmMessageLogListRecycleAdapter.Holder3 target;

  @UiThread
  public AlarmMessageLogListRecycleAdapter$Holder3_ViewBinding(
      AlarmMessageLogListRecycleAdapter.Holder3 target, View source) {
    this.target = target;

    target.tv_desc_part3 = Utils.findRequiredViewAsType(source, R.id.tv_desc_part3, "field 'tv_desc_part3'", TextView.class);
    target.tv_name_part3 = Utils.findRequiredViewAsType(source, R.id.tv_name_part3, "field 'tv_name_part3'", TextView.class);
    target.tv_phone_part3 = Utils.findRequiredViewAsType(source, R.id.tv_phone_part3, "field 'tv_phone_part3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageLogListRecycleAdapter.Holder3 target = this.target;
    // The null target marks bindings already released, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc_part3 = null;
    target.tv_name_part3 = null;
    target.tv_phone_part3 = null;
  }
}
