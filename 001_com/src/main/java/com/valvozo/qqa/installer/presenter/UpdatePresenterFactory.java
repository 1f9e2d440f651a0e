/*
 * Dagger Factory for UpdatePresenter. Each get() builds a new presenter from the disposable and
 * service providers and then runs the members injector. Field injection therefore happens only
 * after the constructor has set the disposables and the service. The providers are queried on
 * every call, so any sharing between presenters comes from the providers' own scope.
 */
package com.valvozo.qqa.installer.presenter;

import io.reactivex.disposables.CompositeDisposable;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.valvozo.qqa.installer.service.InstallerApi;

public final class UpdatePresenterFactory implements Factory<UpdatePresenter> {
    private final MembersInjector<UpdatePresenter> membersInjector;
    private final Provider<CompositeDisposable> disposableProvider;
    private final Provider<InstallerApi> serviceProvider;

    public UpdatePresenterFactory(MembersInjector<UpdatePresenter> membersInjector, Provider<CompositeDisposable> disposableProvider, Provider<InstallerApi> serviceProvider) {
        // These checks run only when JVM assertions are enabled; otherwise a null argument is
        // stored silently.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert disposableProvider != null;
        this.disposableProvider = disposableProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public UpdatePresenter get() {
        return newInstance();
    }

    public static Factory<UpdatePresenter> create(MembersInjector<UpdatePresenter> membersInjector, Provider<CompositeDisposable> disposableProvider, Provider<InstallerApi> serviceProvider) {
        return new UpdatePresenterFactory(membersInjector, disposableProvider, serviceProvider);
    }

    /**
     * Each call creates a new presenter; nothing is cached here.
     */
    public UpdatePresenter newInstance() {
        UpdatePresenter instance = new UpdatePresenter(disposableProvider.get(), serviceProvider.get());
        // Injection comes after construction, so injected fields are unavailable inside the
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
