/*
 * Dagger Factory for PlatformPresenter. Each get() builds a new presenter from the two providers
 * and then runs the members injector on it. Field injection therefore always happens after the
 * constructor has set the disposables and the service. The providers are queried on every call, so
 * sharing depends on their own scope.
 */
package com.valvozo.qqa.installer.presenter;

import io.reactivex.disposables.CompositeDisposable;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.valvozo.qqa.installer.service.InstallerApi;

public final class PlatformPresenterFactory implements Factory<PlatformPresenter> {
    private final MembersInjector<PlatformPresenter> membersInjector;
    private final Provider<CompositeDisposable> disposableProvider;
    private final Provider<InstallerApi> serviceProvider;

    public PlatformPresenterFactory(MembersInjector<PlatformPresenter> membersInjector, Provider<CompositeDisposable> disposableProvider, Provider<InstallerApi> serviceProvider) {
        // These asserts check only when JVM assertions are enabled; otherwise a null argument is
        // stored silently.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert disposableProvider != null;
        this.disposableProvider = disposableProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public PlatformPresenter get() {
        return newInstance();
    }

    /**
     * Static entry point that returns the factory typed as Factory.
     */
    public static Factory<PlatformPresenter> create(MembersInjector<PlatformPresenter> membersInjector, Provider<CompositeDisposable> disposableProvider, Provider<InstallerApi> serviceProvider) {
        return new PlatformPresenterFactory(membersInjector, disposableProvider, serviceProvider);
    }

    public PlatformPresenter newInstance() {
        PlatformPresenter instance = new PlatformPresenter(disposableProvider.get(), serviceProvider.get());
        // Injection runs on the fully constructed instance, so injected fields are not yet set
        // while the constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
