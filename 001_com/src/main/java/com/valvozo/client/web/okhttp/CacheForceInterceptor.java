/*
 * OkHttp application interceptor that first asks only the cache for a response. Cached successful
 * CSS, JavaScript and image responses are returned as they are. Anything else, including a cache
 * miss (which comes back unsuccessful), is closed and the request is sent again with the network
 * forced. Either way, each proceed call passes through the interceptors added after this one.
 */
package com.valvozo.client.web.okhttp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valvozo.client.web.CacheHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 缓存拦截器
 */
public class CacheForceInterceptor implements Interceptor {

    private final WeakReference<Context> contextRef;

    CacheForceInterceptor(Context context) {
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // Runs before every request with the application context, which is null once the weak
        // reference is cleared.
        CacheHelper.prepare(contextRef.get());
        Request.Builder requestBuilder = chain.request().newBuilder()
                .removeHeader("Pragma");
        requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        Response response = chain.proceed(requestBuilder.build());

        //如果不是取自本地缓存，则直接返回
        if (response.networkResponse() != null) {
            return response;
        }


        //css/image/js静态资源直接返回缓存结果
        ResponseBody body = response.isSuccessful() ? response.body() : null;
        MediaType contentType = body != null ? body.contentType() : null;
        // With "text/css" the subtype is css, with "application/javascript" it is javascript, and
        // with "image/png" the type is image, so all three return from cache. No content type
        // gives "*" and "", which match nothing.
        String subtype = contentType == null ? "*" : contentType.subtype();
        String primaryType = contentType == null ? "" : contentType.type();
        if ("css".equals(subtype)
                || "javascript".equals(subtype)
                || "image".equals(primaryType)) {
            return response;
        }

        //其余资源强制从网络重新请求
        if (response.body() != null) {
            // The cached response is closed before the second proceed so its body is released.
            response.body().close();
        }
        requestBuilder.cacheControl(CacheControl.FORCE_NETWORK).build();
        Request forceNetworkRequest = requestBuilder.build();
        return chain.proceed(forceNetworkRequest);
    }
}
