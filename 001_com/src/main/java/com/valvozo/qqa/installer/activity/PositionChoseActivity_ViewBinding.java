/*
 * Binds the swipeRefreshLayout field of PositionChoseActivity to the view with id
 * swipeRefreshLayout, and clears that field on unbind.
 */
package com.valvozo.qqa.installer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvozo.qqa.installer.R;

public class PositionChoseActivity_ViewBinding implements Unbinder {
  private PositionChoseActivity target;

  @UiThread
  public PositionChoseActivity_ViewBinding(PositionChoseActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes this lookup throw, so the activity's layout
    // must contain a SwipeRefreshLayout with this id.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionChoseActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}
