/*
 * Window controls for pages. open starts another instance of the host activity's class for a new
 * URL and links it to this one through parentId. showLoading and hideLoading drive one shared
 * loading dialog, and close and closeParent finish this activity or its parent. The loadingDialog
 * field is created on the first showLoading and reused afterwards. close dismisses it before
 * finishing, so the dialog does not stay attached to a finished window.
 */
package com.valvozo.h5.plugin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.utils.ToastUtils;
import com.valvozo.h5.widget.LoadingDialog;
import com.valvozo.web.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 窗口操作插件
 */
public class WindowPlugin extends JsHandler {
    private LoadingDialog loadingDialog;

    @JavascriptInterface
    public void open(String data) {
        Log.d("WindowPlugin", "open:" + data);
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            Intent intent = new Intent(getHostActivity(), getHostActivity().getClass());
            // A missing url is passed on as the string "null" because of the concatenation.
            intent.putExtra("url", jsonObject.get("url") + "");
            intent.putExtra("parentId", getHostActivity().getActivityId());
            // Only an object under "data" is forwarded. Each value is turned into a string, so
            // {"id":5} becomes the map entry id to "5", and the HashMap travels as a Serializable
            // extra.
            if (jsonObject.get("data") != null && jsonObject.get("data") instanceof JSONObject) {
                JSONObject param = (JSONObject) jsonObject.get("data");
                Set<String> keys = param.keySet();
                Iterator<String> iterator = keys.iterator();
                Map<String, String> params = new HashMap<String, String>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = param.get(key) + "";
                    params.put(key, value);
                }
                intent.putExtra("params", (Serializable) params);
            }
            // backUrl is null when the key is absent.
            intent.putExtra("backUrl", jsonObject.getString("backUrl"));
            getHostActivity().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(getHostActivity(), e.getMessage());
        }
    }

    @JavascriptInterface
    public void showLoading(final String timeout, final String callback) {
        try {
            Log.d("WindowPlugin", "showLoading:" + timeout + "," + callback);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getHostActivity());
                    }
                    // Default timeout, kept when the argument is not an integer, e.g. null or
                    // "abc".
                    int time = 60000;
                    try {
                        time = Integer.parseInt(timeout);
                    } catch (Exception e) {
                    }
                    // When the timeout fires, the callback is evaluated with no argument. The
                    // listener is replaced on every call because the dialog is reused.
                    loadingDialog.setTimeout(time, new LoadingDialog.OnLoadingTimeoutListener() {
                        @Override
                        public void onTimeout(ProgressDialog dialog) {
                            evaluateJs(callback, null);
                        }
                    });
                    loadingDialog.show();
                    if (loadingDialog.getWindow() != null) {
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    }
                    // The custom layout is set after show(). Showing a ProgressDialog first builds
                    // its standard layout, which would otherwise replace this one.
                    loadingDialog.setContentView(R.layout.progress_dialog);
                    loadingDialog.setIndeterminate(true);
                    // Back presses and outside touches can't dismiss it, so the page has to end it
                    // through hideLoading or close.
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
            });
        } catch (Exception e) {
            ToastUtils.show(getHostActivity(), e.getMessage());
        }
    }

    @JavascriptInterface
    public void hideLoading() {
        try {
            Log.d("WindowPlugin", "hideLoading");
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.show(getHostActivity(), e.getMessage());
        }
    }

    @JavascriptInterface
    public void close() {
        try {
            Log.d("WindowPlugin", "close");
            // The inner try lets finish still run if dismissing the dialog fails.
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                ToastUtils.show(getHostActivity(), e.getMessage());
            }
            getHostActivity().finish();
        } catch (Exception e) {
            ToastUtils.show(getHostActivity(), e.getMessage());
        }
    }

    @JavascriptInterface
    public void closeParent() {
        try {
            Log.d("WindowPlugin", "closeParent");
            // Finishes the activity that opened this one, if there is one. This activity stays
            // open.
            if (getHostActivity().getParentActivity() != null) {
                getHostActivity().getParentActivity().finish();
            }
        } catch (Exception e) {
            ToastUtils.show(getHostActivity(), e.getMessage());
        }
    }

    @Override
    public String getName() {
        return "windowPlugin";
    }
}
