package com.valvozo.h5.utils;

import android.content.Context;
import android.webkit.CookieManager;

public class WebEnvUtils {
    /** Prepares what the web pages need: the view helpers' context and cookies. */
    public static void init(Context context) {
        ViewUtils.init(context);
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
