/*
 * Fills the view fields of an AlarmMessageAdapter.Holder from an inflated alarm row and later
 * clears them. The constructor looks up eight child views by id in the given item view, using
 * ButterKnife's required lookup, so a missing or wrongly typed view fails at bind time rather than
 * on first use. unbind nulls every field so the row's views can be released, and it may run only
 * once.
 */
package com.valvozo.qqa.anfang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvozo.qqa.customer.R;

public class AlarmMessageAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private AlarmMessageAdapter.Holder holder;

  @UiThread
  public AlarmMessageAdapter$Holder_ViewBinding(AlarmMessageAdapter.Holder holder, View view) {
    this.holder = holder;

    holder.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The content id comes from the com.valvozo.im resource class, not the customer one, matching
    // the field's annotation in Holder.
    holder.tv_content = Utils.findRequiredViewAsType(view, com.valvozo.im.R.id.tv_content, "field 'tv_content'", TextView.class);
    holder.tv_code = Utils.findRequiredViewAsType(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    holder.tv_place = Utils.findRequiredViewAsType(view, R.id.tv_place, "field 'tv_place'", TextView.class);
    holder.tv_status = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tv_status'", TextView.class);
    holder.tv_cloud_type = Utils.findRequiredViewAsType(view, R.id.tv_cloud_type, "field 'tv_cloud_type'", TextView.class);
    holder.iv_video = Utils.findRequiredViewAsType(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
    holder.iv_video_status = Utils.findRequiredViewAsType(view, R.id.iv_video_status, "field 'iv_video_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageAdapter.Holder holder = this.holder;
    // A second unbind finds the holder already nulled and throws instead of silently doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // holder reachable.
    this.holder = null;

    holder.tv_time = null;
    holder.tv_content = null;
    holder.tv_code = null;
    holder.tv_place = null;
    holder.tv_status = null;
    holder.tv_cloud_type = null;
    holder.iv_video = null;
    holder.iv_video_status = null;
  }
}
