/*
 * Generic Dagger factory for LoginPresenter<V>. Each get() delegates to create(), which constructs
 * a presenter from the CompositeDisposable and InstallerApi providers and then runs the members
 * injector on it. The static create infers V from the injector's type and only stores the three
 * dependencies.
 */
package com.valvozo.qqa.installer.presenter;

import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.view.UserView;
import dagger.MembersInjector;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class LoginPresenterFactory<V extends UserView> implements Factory {
    @Override
    public Object get() {
        return create();
    }

    private final MembersInjector<LoginPresenter<V>> membersInjector;

        private final Provider<CompositeDisposable> disposablesProvider;

        private final Provider<InstallerApi> serviceProvider;

        public LoginPresenterFactory(MembersInjector<LoginPresenter<V>> membersInjector,
        Provider<CompositeDisposable> disposablesProvider,
        Provider<InstallerApi> serviceProvider) {
        // These checks fire only with assertions enabled; otherwise a null dependency is kept and
        // fails during create().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert disposablesProvider != null;
        this.disposablesProvider = disposablesProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        }

public LoginPresenter<V> create() {
        LoginPresenter<V> presenter =
        new LoginPresenter<>(disposablesProvider.get(), serviceProvider.get());
        // Members are injected after construction, so the constructor runs without them.
        membersInjector.injectMembers(presenter);
        return presenter;
        }

/**
 * Returns a factory without building anything; presenters appear only when get() or create() is
 * called.
 */
public static <V extends UserView> Factory<LoginPresenter<V>> create(
        MembersInjector<LoginPresenter<V>> membersInjector,
        Provider<CompositeDisposable> disposablesProvider,
        Provider<InstallerApi> serviceProvider) {
        return new LoginPresenterFactory<>(membersInjector, disposablesProvider, serviceProvider);
        }
}
