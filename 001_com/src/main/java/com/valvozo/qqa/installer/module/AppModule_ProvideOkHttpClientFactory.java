/*
 * Supplies an OkHttpClient by taking a ProgressListener from its provider and passing it to
 * AppModule, which adds it to the client through a progress interceptor.
 */
package com.valvozo.qqa.installer.module;

import com.valvozo.qqa.installer.download.ProgressListener;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory
        implements Factory<OkHttpClient> {
    private final AppModule module;
    private final Provider<ProgressListener> progressListenerProvider;

    public AppModule_ProvideOkHttpClientFactory(
            AppModule module,
            Provider<ProgressListener> progressListenerProvider) {
        // Asserts check the arguments only when assertions are enabled at runtime.
        assert module != null;
        this.module = module;
        assert progressListenerProvider != null;
        this.progressListenerProvider = progressListenerProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient();
    }

    public OkHttpClient provideOkHttpClient() {
        // The module builds a new client on each call and nothing here caches it, so each get
        // returns a separate client.
        OkHttpClient provided =
                module.provideOkHttpClient(progressListenerProvider.get());
        if (provided == null) {
            // A null client is rejected here, before Retrofit receives it.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<OkHttpClient> create(
            AppModule module, Provider<ProgressListener> progressListenerProvider) {
        return new AppModule_ProvideOkHttpClientFactory(module, progressListenerProvider);
    }
}
