package com.valvozo.app.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.valvozo.qqa.installer.core.AppApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(AppApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showRes(@StringRes int resId) {
        show(AppApplication.getAppContext().getString(resId));
    }
}
