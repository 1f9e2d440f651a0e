package com.valvozo.h5.plugin;

import android.webkit.JavascriptInterface;

import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.bridge.JsHandler;

/**
 * Values shared with the host and its other pages (the host keeps them while it runs).
 */
public class StorageAction extends JsHandler {
    @JavascriptInterface
    public void put(String key, String value) {
        H5Activity activity = getHostActivity();
        if (activity != null) activity.putValue(key, value);
    }

    @JavascriptInterface
    public String get(String key) {
        H5Activity activity = getHostActivity();
        return activity == null ? null : activity.getValue(key);
    }

    @JavascriptInterface
    public void remove(String key) {
        H5Activity activity = getHostActivity();
        if (activity != null) activity.removeValue(key);
    }

    @Override
    public String getName() {
        return "storageAction";
    }
}
