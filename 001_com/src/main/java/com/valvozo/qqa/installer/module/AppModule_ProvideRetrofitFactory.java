/*
 * Supplies a Retrofit by taking the Application and OkHttpClient from their providers and passing
 * both to AppModule.provideRetrofit, which reads the server URL from the application.
 */
package com.valvozo.qqa.installer.module;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory
        implements Factory<Retrofit> {
    private final AppModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public AppModule_ProvideRetrofitFactory(
            AppModule module,
            Provider<Application> applicationProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        // These null checks run only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit();
    }

    public Retrofit provideRetrofit() {
        // Both providers are asked on every call, so each get builds a new Retrofit, and the
        // client is new as well unless its provider is scoped.
        Retrofit provided = module.provideRetrofit(applicationProvider.get(), okHttpClientProvider.get());
        if (provided == null) {
            // A null Retrofit is rejected rather than passed on to the API factory.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Retrofit> create(
            AppModule module,
            Provider<Application> applicationProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new AppModule_ProvideRetrofitFactory(module, applicationProvider, okHttpClientProvider);
    }
}
