/*
 * Lets page JavaScript replace or clear the toolbar's top-right menu items and hide the toolbar,
 * handing the work to the fragment on the UI thread.
 */
package com.valvozo.h5.plugin;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.valvozo.h5.bean.TopRight;
import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionsMenuPlugin extends JsHandler {

    @Override
    public String getName() {
        return "optionsMenuPlugin";
    }

    @JavascriptInterface
    public void menu(final String json) {
        try {
            Log.d("OptionsMenuPlugin", "menu:" + json);
            if (!TextUtils.isEmpty(json) && !"{}".equals(json)) {
                final List<TopRight> topRights = JSON.parseArray(json, TopRight.class);
                for (TopRight right : topRights) {
                    // Each callback name is replaced by what buildScript returns for it, so the
                    // fragment receives that result rather than the raw name.
                    right.setCallback(buildScript(right.getCallback(), null));
                }
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Errors from setTopRight are caught here because they happen later on
                            // the UI thread, outside the outer catch.
                            fragment.setTopRight(topRights);
                        } catch (Exception e) {
                            ToastUtils.showError(getHostActivity(), e.getMessage());
                        }
                    }
                });

            } else {
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.setTopRight(new ArrayList<TopRight>());
                    }
                });
            }
        } catch (Exception e) {
            ToastUtils.showError(getHostActivity(), e.getMessage());
        }
    }
    @JavascriptInterface
    public void hideTopRight() {
        try {
            Log.d("OptionsMenuPlugin", "hideTopRight");
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the whole toolbar, not only the menu items; nothing in this class
                    // shows it again.
                    fragment.getToolbar().setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            ToastUtils.showError(getHostActivity(), e.getMessage());
        }
    }
}
