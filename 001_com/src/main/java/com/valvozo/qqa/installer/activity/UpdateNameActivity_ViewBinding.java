/*
 * Connects UpdateNameActivity to its views. The constructor looks up etName and the ivClear view,
 * failing if either is absent, and sets a debounced click listener on ivClear that calls the
 * activity's clear method. unbind reverses this by clearing etName, removing the listener and
 * dropping its references.
 */
package com.valvozo.qqa.installer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvozo.qqa.installer.R;

public class UpdateNameActivity_ViewBinding implements Unbinder {
   private UpdateNameActivity target;

   private View ivClearView;

   @UiThread
   public UpdateNameActivity_ViewBinding(final UpdateNameActivity target, View source) {
      this.target = target;

      View view;
      target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
      view = Utils.findRequiredView(source, R.id.ivClear, "method 'clear'");
      ivClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clear();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      UpdateNameActivity target = this.target;
      // target is nulled on the first unbind, so a second call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.etName = null;

      ivClearView.setOnClickListener(null);
      ivClearView = null;
   }
}
