/*
 * Lets a page replace the host activity's footer tab bar. The JSON array is parsed into FooterItem
 * objects, which are then passed to setFootMenu with true on the UI thread.
 */
package com.valvozo.h5.plugin;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.bean.FooterItem;
import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.utils.ToastUtils;

import java.util.List;

/**
 * TabBar操作插件
 */
public class TabBarPlugin extends JsHandler {

    @JavascriptInterface
    public void tabBar(String data) {
        try {
            Log.d("tabBarPlugin", "tabBar:" + data);
            // A malformed array throws here and is shown as a toast before anything is posted to
            // the UI thread.
            final List<FooterItem> items = JSON.parseArray(data, FooterItem.class);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    H5Activity activity = getHostActivity();
                    if (activity != null && activity instanceof H5Activity) {
                        ((H5Activity) activity).setFootMenu(items, true);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.show(getHostActivity(), e.getMessage());
        }
    }

    @Override
    public String getName() {
        return "tabBarPlugin";
    }
}
