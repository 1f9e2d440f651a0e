/*
 * Makes OkHttp answer from its cache first. It falls back to the network unless the cached answer
 * is a successful stylesheet, script or image.
 */
package com.valvozo.h5.okhttp;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CacheInterceptor implements Interceptor {

    private final WeakReference<Context> contextRef;

    CacheInterceptor(Context context) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder().removeHeader("Pragma");
        // FORCE_CACHE never touches the network; with no usable cached entry OkHttp returns an
        // unsuccessful 504 response.
        requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        Response response = chain.proceed(requestBuilder.build());
        if (response.networkResponse() == null) {
            MediaType mediaType = null;
            ResponseBody responseBody = response.isSuccessful() ? response.body() : null;
            if (responseBody != null) {
                mediaType = responseBody.contentType();
            }
            // With no body or content type the subtype becomes "*" and the type empty, which
            // matches none of the cases below. A cache miss (504) is therefore refetched, as is a
            // cached "text/html", while a cached "text/css" or "image/png" is returned as is.
            String subtype = mediaType == null ? "*" : mediaType.subtype();
            String type = mediaType == null ? "" : mediaType.type();
            // Only stylesheets, scripts and images may be served from the cache; anything else is refetched
            boolean isCache = "css".equals(subtype) || "javascript".equals(subtype) || "image".equals(type);
            if (!isCache) {
                // The cached body is closed before proceeding again so it is not left open.
                if (response.body() != null) {
                    response.body().close();
                }
                requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
                response = chain.proceed(requestBuilder.build());
            }
        }
        return response;
    }
}
