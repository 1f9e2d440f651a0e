/*
 * Exposes page-level controls to JavaScript: reading the URL, setting the title and title icon,
 * controlling pull-to-refresh, calling the parent page and showing prompt, alert and confirm
 * dialogs. Most methods post a Runnable to the host activity's UI thread that forwards to the
 * fragment; getUrl and debug call the fragment directly on the JavaScript bridge thread. The catch
 * blocks cover only work done before posting, so exceptions inside a Runnable surface on the UI
 * thread instead of through showError.
 */
package com.valvozo.h5.plugin;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.valvozo.h5.bean.JSCallBack;
import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.dialog.ConfirmDialog;

public class PagePlugin extends JsHandler{

    @Override
    public String getName() {
        return "pagePlugin";
    }

    @JavascriptInterface
    public String getUrl() {
        try {
            Log.d("PagePlugin", "getUrl:" + fragment.getUrl());
            return fragment.getUrl();
        } catch (Exception e) {
            showError(e.getMessage());
        }
        return null;
    }

    @JavascriptInterface
    public void setTitle(final String title, final String color) {
        try {
            Log.d("PagePlugin", "setTitle:" + title);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only values starting with # are passed on as a color, e.g. #FF0000 is used,
                    // while red or null becomes null.
                    if (color != null && color.startsWith("#")) {
                        fragment.initPageTitle(title, color);
                    } else {
                        fragment.initPageTitle(title, null);
                    }
                }
            });
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @JavascriptInterface
    public void setTitleIcon(final String url) {
        try {
            Log.d("PagePlugin", "setTitleIcon:" + url);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.setTitleIcon(url);
                }
            });
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @JavascriptInterface
    public void dragRefresh(){
        try {
            Log.d("PagePlugin", "dragRefresh");
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.dragRefresh();
                }
            });
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @JavascriptInterface
    public void disableRefresh() {
        try {
            Log.d("PagePlugin", "disableRefresh");
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.disableRefresh();
                }
            });
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @JavascriptInterface
    public void callParent(final String json) {
        try {
            Log.d("PagePlugin", "callParent");
            // Parsed before posting, so malformed JSON is reported through showError here.
            final JSCallBack callBack = JSON.parseObject(json, JSCallBack.class);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.callParent(callBack);
                }
            });
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @JavascriptInterface
    public void refreshParent() {
        try {
            Log.d("PagePlugin", "refreshParent");
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.refreshParent();
                }
            });
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }


    @JavascriptInterface
    public void debug() {
        try {
            // Called on the bridge thread without switching to the UI thread.
            fragment.debug();
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @JavascriptInterface
    public void prompt(final String message) {
        Log.d("PagePlugin", "prompt:" + message);
        try{
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Displays the message through showError; no input is collected and nothing is
                    // returned.
                    showError(message);
                }
            });
        }catch (Exception e){
            showError(e.getMessage());
        }
    }

    @JavascriptInterface
    public void alert(final String message) {
        try{
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("PagePlugin", "alert:" + message);
                    ConfirmDialog confirmDialog = new ConfirmDialog(getHostActivity());
                    // show() comes before hideCancelButton and setMessage; an Android Dialog runs
                    // onCreate during its first show, so these calls come after that setup.
                    confirmDialog.show();
                    confirmDialog.hideCancelButton();
                    confirmDialog.setMessage(message);
                }
            });
        }catch (Exception e){
            showError(e.getMessage());
        }
    }

    @JavascriptInterface
    public void confirm(final String message, final String okCallback, final String cancelCallback) {
        try{
            Log.d("PagePlugin", "confirm ok:" + okCallback);
            Log.d("PagePlugin", "confirm cancel:" + cancelCallback);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first listener fires okCallback and the second cancelCallback; both pass
                    // null as the argument.
                    ConfirmDialog confirmDialog = new ConfirmDialog(getHostActivity(), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onClick2() {
                            // The OK path posts its evaluateJs to the UI thread, while the cancel
                            // path calls it directly on whatever thread fires the listener.
                            getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJs(okCallback,null);
                                }
                            });
                        }
                    }, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onClick2() {
                            evaluateJs(cancelCallback,null);
                        }
                    });
                    confirmDialog.show();
                    confirmDialog.setMessage(message);
                }
            });
        }catch (Exception e){
            showError(e.getMessage());
        }
    }
}
