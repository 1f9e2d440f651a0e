/*
 * Hooks a WebView client uses to serve a resource itself, cancel a view's pending loads, and set
 * the User-Agent.
 */
package com.valvozo.h5.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebRequestInterceptor {

    WebResourceResponse interceptRequest(WebView view, WebResourceRequest request);
    void cancelRequests(WebView view);
    void setUserAgent(String userAgent);

}
