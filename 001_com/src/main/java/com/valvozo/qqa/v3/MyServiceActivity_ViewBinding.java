/*
 * Fills MyServiceActivity's name field, phone field and confirm button with the views under source
 * that have ids et_service_name, et_service_phone and btn_confirm. unbind clears them and may run
 * only once.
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
 * 我的客服
 */
public class MyServiceActivity_ViewBinding implements Unbinder {
    private MyServiceActivity target;

    @UiThread
    public MyServiceActivity_ViewBinding(MyServiceActivity target, View source) {
        this.target = target;

        // Each lookup fails when the view is missing or has another type, and the quoted field
        // description names the field in that failure.
        target.et_service_name = Utils.findRequiredViewAsType(source,R.id.et_service_name,"field 'et_service_name'",EditText.class);
        target.et_service_phone = Utils.findRequiredViewAsType(source,R.id.et_service_phone,"field 'et_service_phone'",EditText.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source,R.id.btn_confirm,"field 'btn_confirm'",Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyServiceActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the activity's references to the views.
        target.et_service_name = null;
        target.et_service_phone = null;
        target.btn_confirm = null;
    }
}
