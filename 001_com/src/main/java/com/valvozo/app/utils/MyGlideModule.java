/*
 * Glide setup that routes GlideUrl loads through an OkHttp client with 45-second timeouts and a
 * disk response cache. It also adds a stream loader for GroupImageModel, used for group avatars. A
 * network interceptor rewrites cache headers on each response before OkHttp caches it.
 */
package com.valvozo.app.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.valvozo.app.utils.group.GroupImageLoaders;
import com.valvozo.app.utils.group.GroupImageModel;

import com.valvozo.qqa.installer.core.AppApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Glide setup: network images go through OkHttp with a disk cache, and group
 * avatars get their own model loader.
 */
public class MyGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false keeps Glide from scanning the manifest for older-style module entries,
        // so setup comes from this module.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // 1024 * 1024 * 5 is 5,242,880 bytes, the most this OkHttp cache may hold on disk.
        Cache cache=new Cache(CacheDirUtils.getDiskCacheDir(AppApplication.getAppContext(), "http"), 1024 * 1024 * 5);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .addNetworkInterceptor(interceptor)
                .cache(cache);

        // replace drops Glide's default loaders for this model and stream pair, so every network
        // URL load uses this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));

        registry.append(GroupImageModel.class, InputStream.class, new GroupImageLoaders.GroupImageLoaderFactory(context));

    }

    /**
     * The field initializer runs when the module is built, before registerComponents, so the
     * client never gets a null interceptor.
     */
    Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // As a network interceptor it sees the server response before OkHttp's cache stores
            // it, so the rewritten headers decide how cached images are reused.
            final Response response = chain.proceed(chain.request());
            return response.newBuilder()
                    .removeHeader("pragma")
                    .header("Cache-Control", "max-age=" + 10)
                    .header("Cache-Control", "max-stale=" + 30)
                    .build();
        }
    };
}
