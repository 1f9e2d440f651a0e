/*
 * Exposes the JsBridge methods to page JavaScript through @JavascriptInterface and forwards each
 * call, unchanged, to a wrapped JsBridge. With a null delegate every forwarded call does nothing,
 * and getUrl returns null. It also adds setTitle, which is ignored, plus get and remove, which
 * read and remove entries in RemoteCallService.sharedValues by key. WebView invokes these methods
 * on a background thread, not the UI thread.
 */
package com.valvozo.client;

import android.webkit.JavascriptInterface;

import com.valvozo.qqa.installer.service.RemoteCallService;

/**
 * js 接口调用桥
 */
public class JsBridgeDelegate implements JsBridge {

    /**
     * May be null; each forwarding method checks it before use.
     */
    private final JsBridge delegate;

    public JsBridgeDelegate(JsBridge delegate) {
        this.delegate = delegate;
    }

    @JavascriptInterface
    @Override
    public void openNew(String json) {
        if (delegate != null) {
            delegate.openNew(json);
        }
    }

    @JavascriptInterface
    @Override
    public void openExternalApp(String json) {
        if (delegate != null) {
            delegate.openExternalApp(json);
        }
    }

    @JavascriptInterface
    @Override
    public void dragRefresh() {
        if (delegate != null) {
            delegate.dragRefresh();
        }
    }

    @JavascriptInterface
    @Override
    public void disableRefresh() {
        if (delegate != null) {
            delegate.disableRefresh();
        }
    }

    @JavascriptInterface
    @Override
    public void callHostPlugin(String json) {
        if (delegate != null) {
            delegate.callHostPlugin(json);
        }
    }

    @JavascriptInterface
    @Override
    public void callHostPlugin(String plugin, String method, String param) {
        if (delegate != null) {
            delegate.callHostPlugin(plugin, method, param);
        }
    }

    @JavascriptInterface
    @Override
    public String getUrl() {
        // The page receives null when no delegate is set.
        return delegate != null ? delegate.getUrl() : null;
    }

    @JavascriptInterface
    @Override
    public void confirm(String json) {
        if (delegate != null) {
            delegate.confirm(json);
        }
    }

    @JavascriptInterface
    @Override
    public void prompt(String json) {
        if (delegate != null) {
            delegate.prompt(json);
        }
    }

    @JavascriptInterface
    public void setTitle(String json) {
        // do nothing here
    }

    @JavascriptInterface
    public String get(String key) {
        // Any page script that can reach this bridge can read these shared values by key.
        return RemoteCallService.sharedValues.get(key);
    }

    @JavascriptInterface
    public String remove(String key) {
        // Returns whatever the shared store's remove gives back for the key.
        return RemoteCallService.sharedValues.remove(key);
    }
}
