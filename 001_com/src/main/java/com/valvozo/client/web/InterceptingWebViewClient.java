/*
 * WebViewClient that first offers each resource request to a WebResourceInterceptor and uses its
 * response when non-null. Otherwise it falls back to WebView's own loading.
 */
package com.valvozo.client.web;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 拦截请求并重用缓存
 */
public class InterceptingWebViewClient extends WebViewClient {

    private final WebResourceInterceptor delegate;


    protected InterceptingWebViewClient(WebResourceInterceptor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error aborts the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = delegate != null ? delegate.interceptRequest(view, request) : null;
        // A null or absent delegate response means WebView fetches the resource itself.
        return response == null ? super.shouldInterceptRequest(view, request) : response;
    }
}
