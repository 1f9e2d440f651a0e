package com.valvozo.client.web;

import android.support.annotation.NonNull;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * webViewClient 网络资源拦截
 */

public interface WebResourceInterceptor {

    /**
     * 设置转发请求时设置UA
     */
    void setUserAgent(String userAgent);

    /**
     * 拦截请求
     */
    WebResourceResponse interceptRequest(@NonNull WebView view, WebResourceRequest request);

    /**
     * 取消正在加载的请求
     */
    void cancelRequests(@NonNull WebView view);
}
