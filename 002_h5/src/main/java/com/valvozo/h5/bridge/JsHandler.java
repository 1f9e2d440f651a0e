/*
 * Base for JavaScript bridge handlers bound to a BaseWebViewFragment. evaluateJs uses buildScript
 * to wrap a callback and its argument into an immediately invoked function. It then posts the
 * script to a main-looper Handler, which loads it into the fragment's WebView as a javascript:
 * URL. A failure while loading is logged and shown as a toast. setFragment must be called before
 * any callback is evaluated.
 */
package com.valvozo.h5.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.valvozo.h5.activity.BaseWebViewFragment;
import com.valvozo.h5.activity.H5Activity;
import com.valvozo.h5.utils.ToastUtils;

public abstract class JsHandler {
    protected BaseWebViewFragment fragment;
    protected Handler handler;

    private String tag = JsHandler.class.getSimpleName();

    public JsHandler() {
        // The Handler is bound to the main looper, so loadUrl runs on the UI thread even when
        // evaluateJs is called from the WebView's JavaScript bridge thread.
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                try {
                    String obj = (String) msg.obj;
                    // A script that already starts with "javascript" is loaded as is. Any other
                    // script gets the "javascript:" prefix.
                    if (obj.startsWith("javascript")) {
                        fragment.getWebView().loadUrl(obj);
                    } else {
                        fragment.getWebView().loadUrl("javascript:" + obj);
                    }

                } catch (Exception e) {
                    Log.e(tag, "", e);
                    showError(e.getLocalizedMessage());
                }

                return false;
            }
        });
    }

    public void setFragment(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    public H5Activity getHostActivity() {
        return fragment != null ? (H5Activity) fragment.getActivity() : null;
    }

    public void attachView(View rootView) {

    }

    /**
     * JsRegistry uses this name as the handler's key. The annotation also makes it callable from
     * the page.
     */
    @JavascriptInterface
    public abstract String getName();

    public void evaluateJs(String callBack, String data) {
        // A null callback, or the literal "undefined" from the page, means there is no callback,
        // so nothing is posted.
        if (callBack == null || callBack.equals("undefined")) return;

        android.os.Message msg = new android.os.Message();
        msg.obj = buildScript(callBack,data);
        this.handler.sendMessage(msg);
    }

    /**
     * Example: callBack "function(r){f(r)}" with args "a'b" gives "(function(r){f(r)})('a\'b')".
     * With args "{"x":1}" it gives "(function(r){f(r)})({"x":1})". With null args it gives
     * "(function(r){f(r)})()".
     */
    protected String buildScript(String callBack, String args) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("(");
        if (!callBack.startsWith("function")) {
            buffer.append("function ");
        }
        buffer.append(callBack);
        buffer.append(")(");

        if (args != null) {
            // Text that starts with "{" or "[" after trimming is inserted raw as a literal. Other
            // text becomes a single-quoted string, with backslashes escaped first so the escapes
            // added for quotes, newlines and carriage returns are not doubled.
            if (args.trim().startsWith("{") || args.trim().startsWith("[")) {
                buffer.append(args);
            } else {
                buffer.append("'");
                buffer.append(args.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r"));
                buffer.append("'");
            }
        }

        buffer.append(")");

        return buffer.toString();
    }

    protected final void showError(String msg) {
        if(fragment != null && !TextUtils.isEmpty(msg)) {
            ToastUtils.show(fragment.getContext(), msg);
        }
    }
}
