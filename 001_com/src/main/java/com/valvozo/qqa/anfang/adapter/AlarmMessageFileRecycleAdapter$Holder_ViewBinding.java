/*
 * Fills the one image field of an AlarmMessageFileRecycleAdapter.Holder by required id lookup, and
 * clears it on unbind; a second unbind throws because the holder reference is already null.
 */
package com.valvozo.qqa.anfang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvozo.qqa.customer.R;

public class AlarmMessageFileRecycleAdapter$Holder_ViewBinding implements Unbinder {
  private AlarmMessageFileRecycleAdapter.Holder holder;

  @UiThread
  public AlarmMessageFileRecycleAdapter$Holder_ViewBinding(AlarmMessageFileRecycleAdapter.Holder holder,
      View view) {
    this.holder = holder;

    holder.iv_video = Utils.findRequiredViewAsType(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageFileRecycleAdapter.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.iv_video = null;
  }
}
