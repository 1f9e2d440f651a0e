package com.valvozo.h5.plugin;

import android.webkit.JavascriptInterface;

import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.bridge.JsHandler;

/**
 * Navigation of the host: the map (Baidu) page and opening a scanned H5 page.
 */
public class NavigateAction extends JsHandler {
    @JavascriptInterface
    public String map(String data) {
        return call("map", "baidu", data);
    }

    @JavascriptInterface
    public String scanToPage(String data) {
        return call("scan2h5", "", data);
    }

    private String call(String action, String method, String data) {
        H5Activity activity = getHostActivity();
        return activity == null ? null : activity.callPlugin(action, method, data);
    }

    @Override
    public String getName() {
        return "navigateAction";
    }
}
