/*
 * Binds the ivPhoto ImageView of UpdatePhotoActivity, failing if the layout lacks it, and unbind
 * clears that field again.
 */
package com.valvozo.qqa.installer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvozo.qqa.installer.R;

public class UpdatePhotoActivity_ViewBinding implements Unbinder {
   private UpdatePhotoActivity target;

   @UiThread
   public UpdatePhotoActivity_ViewBinding(UpdatePhotoActivity target, View source) {
      this.target = target;

      target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      UpdatePhotoActivity target = this.target;
      // The first unbind nulls target, so calling it twice throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.ivPhoto = null;
   }
}
