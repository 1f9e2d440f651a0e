/*
 * Supplies the InstallerApi by taking a Retrofit from its provider and letting AppModule create
 * the service interface from it on each get.
 */
package com.valvozo.qqa.installer.module;

import com.valvozo.qqa.installer.service.InstallerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideApiServiceFactory
        implements Factory<InstallerApi> {
    private final AppModule module;
    private final Provider<Retrofit> retrofitProvider;

    public AppModule_ProvideApiServiceFactory(
            AppModule module, Provider<Retrofit> retrofitProvider) {
        // Asserts guard the arguments only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public InstallerApi get() {
        return provideApiService();
    }

    public InstallerApi provideApiService() {
        // Nothing is cached here, so each get creates a new service object.
        InstallerApi provided = module.provideApiService(retrofitProvider.get());
        if (provided == null) {
            // A null from the module stops with a NullPointerException.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static shortcut that does the same as calling the constructor.
     */
    public static Factory<InstallerApi> create(
            AppModule module, Provider<Retrofit> retrofitProvider) {
        return new AppModule_ProvideApiServiceFactory(module, retrofitProvider);
    }
}
