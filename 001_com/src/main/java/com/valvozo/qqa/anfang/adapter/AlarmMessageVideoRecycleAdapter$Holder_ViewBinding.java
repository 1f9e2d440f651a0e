/*
 * Finds the single video thumbnail image in a Holder row and stores it in the holder; unbind
 * clears it and throws if called a second time.
 */
package com.valvozo.qqa.anfang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvozo.qqa.customer.R;

public class AlarmMessageVideoRecycleAdapter$Holder_ViewBinding implements Unbinder {
  private AlarmMessageVideoRecycleAdapter.Holder target;

  @UiThread
  public AlarmMessageVideoRecycleAdapter$Holder_ViewBinding(
      AlarmMessageVideoRecycleAdapter.Holder target, View source) {
    this.target = target;

    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageVideoRecycleAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video = null;
  }
}
