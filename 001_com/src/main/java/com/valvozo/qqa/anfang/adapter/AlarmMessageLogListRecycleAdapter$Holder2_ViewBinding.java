/*
 * Looks up the four text views of a Holder2 row and its nested picture list by id and stores them
 * in the holder's fields. The unbind method clears them and may be called only once.
 */
package com.valvozo.qqa.anfang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvozo.qqa.customer.R;

public class AlarmMessageLogListRecycleAdapter$Holder2_ViewBinding implements Unbinder {
  private AlarmMessageLogListRecycleAdapter.Holder2 target;

  @UiThread
  public AlarmMessageLogListRecycleAdapter$Holder2_ViewBinding(
      AlarmMessageLogListRecycleAdapter.Holder2 target, View source) {
    this.target = target;

    target.tv_time_part2 = Utils.findRequiredViewAsType(source, R.id.tv_time_part2, "field 'tv_time_part2'", TextView.class);
    target.tv_name_part2 = Utils.findRequiredViewAsType(source, R.id.tv_name_part2, "field 'tv_name_part2'", TextView.class);
    target.tv_phone_part2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_part2, "field 'tv_phone_part2'", TextView.class);
    target.tv_suggestion_part2 = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_part2, "field 'tv_suggestion_part2'", TextView.class);
    // The picture list is bound as a RecyclerView, so the adapter can attach a layout manager and
    // the shared file adapter to it.
    target.rcv_pic = Utils.findRequiredViewAsType(source, R.id.rcv_pic, "field 'rcv_pic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageLogListRecycleAdapter.Holder2 target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time_part2 = null;
    target.tv_name_part2 = null;
    target.tv_phone_part2 = null;
    target.tv_suggestion_part2 = null;
    target.rcv_pic = null;
  }
}
