/*
 * Gives pages a key-value store kept by CacheUtils under the host activity's cache name, with each
 * key scoped to the current page address. When there is no host activity, all three methods do
 * nothing, and getStorage returns an empty string.
 */
package com.valvozo.h5.plugin;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.utils.CacheUtils;

/**
 * 存储插件
 */
public class StoragePlugin extends JsHandler {

    @JavascriptInterface
    public void setStorage(String key, String value) {
        Log.d("setStorage: ", key + "=" + value);
        H5Activity activity = getHostActivity();
        if (activity != null) {
            String url = fragment.getUrl();
            // 以当前页面地址作为键的前缀
            if (!TextUtils.isEmpty(url)) {
                // For example, key "token" on a page whose URL is U is stored as U_token, so the
                // same key used on different pages refers to different entries. An empty URL
                // leaves the key unprefixed.
                key = url + "_" + key;
            }
            CacheUtils.put(activity.getApplicationContext(), activity.getCacheName(), key, value);
        }
    }

    @JavascriptInterface
    public void removeStorage(String key) {
        H5Activity activity = getHostActivity();
        if (activity != null) {
            String url = fragment.getUrl();
            if (!TextUtils.isEmpty(url)) {
                key = url + "_" + key;
            }
            CacheUtils.remove(activity.getApplicationContext(), activity.getCacheName(), key);
        }
    }

    @JavascriptInterface
    public String getStorage(String key) {
        String value = "";
        H5Activity activity = getHostActivity();
        if (activity != null) {
            String url = fragment.getUrl();
            if (!TextUtils.isEmpty(url)) {
                key = url + "_" + key;
            }
            // Falls back to "" when nothing is stored under the prefixed key.
            value = (String) CacheUtils.get(activity.getApplicationContext(), activity.getCacheName(), key, "");
        }
        Log.d("getStorage: ", key + "=" + value);
        return value;
    }

    @Override
    public String getName() {
        return "storagePlugin";
    }
}
