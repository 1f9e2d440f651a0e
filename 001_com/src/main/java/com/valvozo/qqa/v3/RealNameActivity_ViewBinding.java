/*
 * Fills RealNameActivity's name field and confirm button with the views under source that have ids
 * et_real_name and btn_confirm. unbind clears them and may run only once.
 */
package com.valvozo.qqa.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvozo.qqa.customer.R;

/**
 * 真实姓名
 */
public class RealNameActivity_ViewBinding implements Unbinder {
    private RealNameActivity target;

    @UiThread
    public RealNameActivity_ViewBinding(RealNameActivity target, View source) {
        this.target = target;

        // Each lookup fails when the view is missing or has another type; the description string
        // names the field in that failure.
        target.et_real_name = Utils.findRequiredViewAsType(source,R.id.et_real_name,"field 'et_real_name'", EditText.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source,R.id.btn_confirm,"field 'btn_confirm'",Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameActivity target = this.target;
        // target is nulled on the first call, so calling unbind again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the activity's references to the views.
        target.et_real_name = null;
        target.btn_confirm = null;
    }
}
