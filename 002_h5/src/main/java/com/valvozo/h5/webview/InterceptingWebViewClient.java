/*
 * A WebView client that offers eligible resource requests to a WebRequestInterceptor and falls
 * back to the WebView's default loading when that returns nothing. Pages with SSL errors are not
 * loaded.
 */
package com.valvozo.h5.webview;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvozo.h5.utils.FileUtils;

public class InterceptingWebViewClient extends WebViewClient {

    private final WebRequestInterceptor delegate;

    protected InterceptingWebViewClient(WebRequestInterceptor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load instead of proceeding past the certificate error.
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Requests are offered only on API 21 and above, and only for URLs that
        // FileUtils.shouldIntercept accepts.
        if (Build.VERSION.SDK_INT >= 21 && FileUtils.shouldIntercept(request.getUrl().toString())) {
            WebResourceResponse response = null;
            if (this.delegate != null) {
                response = this.delegate.interceptRequest(view, request);
            }

            if (response == null) {
                // The default implementation returns null, which makes the WebView load the
                // resource itself.
                response = super.shouldInterceptRequest(view, request);
            }

            return response;
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }
}
