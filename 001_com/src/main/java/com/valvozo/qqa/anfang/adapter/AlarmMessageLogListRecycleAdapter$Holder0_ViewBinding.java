/*
 * Holds the view lookups for a Holder0 row. The constructor finds four text views by id in the
 * given view and stores them in the holder's fields, and unbind later sets those fields back to
 * null. A missing id or a view of the wrong type makes the constructor throw.
 */
package com.valvozo.qqa.anfang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvozo.qqa.customer.R;

public class AlarmMessageLogListRecycleAdapter$Holder0_ViewBinding implements Unbinder {
  private AlarmMessageLogListRecycleAdapter.Holder0 target;

  @UiThread
  public AlarmMessageLogListRecycleAdapter$Holder0_ViewBinding(
      AlarmMessageLogListRecycleAdapter.Holder0 target, View source) {
    this.target = target;

    target.tv_time_part0 = Utils.findRequiredViewAsType(source, R.id.tv_time_part0, "field 'tv_time_part0'", TextView.class);
    target.tv_name1_part0 = Utils.findRequiredViewAsType(source, R.id.tv_name1_part0, "field 'tv_name1_part0'", TextView.class);
    target.tv_real_part0 = Utils.findRequiredViewAsType(source, R.id.tv_real_part0, "field 'tv_real_part0'", TextView.class);
    target.tv_suggestion_part0 = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_part0, "field 'tv_suggestion_part0'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageLogListRecycleAdapter.Holder0 target = this.target;
    // unbind works only once: the first call sets target to null, so a second call throws here and
    // does not silently clear nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time_part0 = null;
    target.tv_name1_part0 = null;
    target.tv_real_part0 = null;
    target.tv_suggestion_part0 = null;
  }
}
