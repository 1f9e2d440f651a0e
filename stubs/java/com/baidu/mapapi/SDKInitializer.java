/*
 * Stand-in for Baidu Map SDK's SDKInitializer (not served): the map engine is not rebuilt here; initialize only
 * records the application context the map screens use.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
