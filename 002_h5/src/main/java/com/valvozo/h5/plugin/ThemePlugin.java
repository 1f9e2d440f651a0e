/*
 * Lets a page change the host activity's theme color at runtime, on the UI thread. The "color"
 * intent extra is dropped, the given string is saved, and then it is parsed with Color.parseColor
 * and applied. Any failure, such as a string parseColor rejects, is shown as a toast.
 */
package com.valvozo.h5.plugin;

import android.graphics.Color;
import android.webkit.JavascriptInterface;

import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.utils.ToastUtils;

/**
 * 风格插件
 */
public class ThemePlugin extends JsHandler {

    @JavascriptInterface
    public void themeColor(final String color) {
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    getHostActivity().getIntent().removeExtra("color");
                    getHostActivity().saveThemeColor(color);
                    int colorValue = Color.parseColor(color);
                    getHostActivity().setThemeColor(colorValue);
                } catch (Exception e) {
                    ToastUtils.show(getHostActivity(), e.getMessage());
                }
            }
        });
    }

    @Override
    public String getName() {
        return "themePlugin";
    }
}
