package com.valvozo.h5.plugin;

import android.webkit.JavascriptInterface;

import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.bridge.JsHandler;

/**
 * Sharing through the host: to a third platform, or to a chat of the app.
 */
public class ShareAction extends JsHandler {
    @JavascriptInterface
    public String share(String data) {
        return call("thirdPlatform", "share", data);
    }

    @JavascriptInterface
    public String shareToChat(String data) {
        return call("share", "", data);
    }

    private String call(String action, String method, String data) {
        H5Activity activity = getHostActivity();
        return activity == null ? null : activity.callPlugin(action, method, data);
    }

    @Override
    public String getName() {
        return "shareAction";
    }
}
