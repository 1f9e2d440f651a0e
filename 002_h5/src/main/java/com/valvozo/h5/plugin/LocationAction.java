package com.valvozo.h5.plugin;

import android.webkit.JavascriptInterface;

import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.bridge.JsHandler;

/**
 * Location through the host: the current position (to the data's callback) and real-time GPS reports.
 */
public class LocationAction extends JsHandler {
    @JavascriptInterface
    public String getLocation(String data) {
        return call("location", "", data);
    }

    @JavascriptInterface
    public String startRealtimeGps(String data) {
        return call("startRealtimeGps", "", data);
    }

    @JavascriptInterface
    public String stopRealtimeGps() {
        return call("stopRealtimeGps", "", "");
    }

    private String call(String action, String method, String data) {
        H5Activity activity = getHostActivity();
        return activity == null ? null : activity.callPlugin(action, method, data);
    }

    @Override
    public String getName() {
        return "locationAction";
    }
}
