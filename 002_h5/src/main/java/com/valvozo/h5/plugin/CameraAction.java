package com.valvozo.h5.plugin;

import android.webkit.JavascriptInterface;

import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.bridge.JsHandler;

/**
 * Camera actions of the host: scanning a QR code (the result comes back to the data's callback) and the camera manager.
 */
public class CameraAction extends JsHandler {
    @JavascriptInterface
    public String scan(String data) {
        return call("scan2dCode", "", data);
    }

    @JavascriptInterface
    public String manage() {
        return call("cameraManage", "", "");
    }

    private String call(String action, String method, String data) {
        H5Activity activity = getHostActivity();
        return activity == null ? null : activity.callPlugin(action, method, data);
    }

    @Override
    public String getName() {
        return "cameraAction";
    }
}
