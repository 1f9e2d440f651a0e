/*
 * Fills LeftFragment's four bound view fields from a root view and clears them again on unbind.
 * Each lookup is by id and is checked against the field's type, failing when the view is missing
 * or of another type.
 */
package com.valvozo.qqa.installer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvozo.qqa.installer.R;

public class LeftFragment_ViewBinding implements Unbinder {
  private LeftFragment target;

  @UiThread
  public LeftFragment_ViewBinding(LeftFragment target, View source) {
    this.target = target;

    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rvTop, "field 'rvTop'", RecyclerView.class);
    target.rvCenter = Utils.findRequiredViewAsType(source, R.id.rvCenter, "field 'rvCenter'", RecyclerView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.ivBottom, "field 'ivBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTop = null;
    target.rvCenter = null;
    target.tvBottom = null;
    target.ivBottom = null;
  }
}
