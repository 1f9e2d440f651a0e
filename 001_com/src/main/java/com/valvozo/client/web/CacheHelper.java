package com.valvozo.client.web;

import android.content.Context;

import java.io.File;

/** The web page cache: makes sure the okhttp cache folder under the external cache dir exists before a request. */
public final class CacheHelper {

    private CacheHelper() {
    }

    public static File prepare(Context context) {
        if (context == null || context.getExternalCacheDir() == null) {
            return null;
        }
        File dir = new File(context.getExternalCacheDir(), "okhttp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
