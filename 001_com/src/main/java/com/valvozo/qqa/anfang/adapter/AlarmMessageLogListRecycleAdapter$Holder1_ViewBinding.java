/*
 * Fills a Holder1's five text views and its trail layout from the row view and clears them again
 * in unbind. Every lookup is required, so a layout that lacks any of these ids or has the wrong
 * widget type fails at construction rather than later at bind time.
 */
package com.valvozo.qqa.anfang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvozo.qqa.customer.R;

public class AlarmMessageLogListRecycleAdapter$Holder1_ViewBinding implements Unbinder {
  private AlarmMessageLogListRecycleAdapter.Holder1 target;

  @UiThread
  public AlarmMessageLogListRecycleAdapter$Holder1_ViewBinding(
      AlarmMessageLogListRecycleAdapter.Holder1 target, View source) {
    this.target = target;

    target.tv_desc_part1 = Utils.findRequiredViewAsType(source, R.id.tv_desc_part1, "field 'tv_desc_part1'", TextView.class);
    target.tv_name_part1 = Utils.findRequiredViewAsType(source, R.id.tv_name_part1, "field 'tv_name_part1'", TextView.class);
    target.tv_phone_part1 = Utils.findRequiredViewAsType(source, R.id.tv_phone_part1, "field 'tv_phone_part1'", TextView.class);
    target.tv_time_part1 = Utils.findRequiredViewAsType(source, R.id.tv_time_part1, "field 'tv_time_part1'", TextView.class);
    target.tv_trail_part1 = Utils.findRequiredViewAsType(source, R.id.tv_trail_part1, "field 'tv_trail_part1'", TextView.class);
    // The trail container is looked up as a LinearLayout, separately from the trail text above;
    // the adapter toggles this container's visibility.
    target.ll_trail_part1 = Utils.findRequiredViewAsType(source, R.id.ll_trail_part1, "field 'll_trail_part1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageLogListRecycleAdapter.Holder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the null check above and
    // throws.
    this.target = null;

    target.tv_desc_part1 = null;
    target.tv_name_part1 = null;
    target.tv_phone_part1 = null;
    target.tv_time_part1 = null;
    target.tv_trail_part1 = null;
    target.ll_trail_part1 = null;
  }
}
