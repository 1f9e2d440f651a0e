/*
 * Dagger factory for LogoutPresenter. Each get() delegates to create(), which pulls a
 * CompositeDisposable and an InstallerApi from the providers, constructs the presenter and then
 * injects its members. The static create only wraps the three dependencies in a new factory.
 */
package com.valvozo.qqa.installer.presenter;

import com.valvozo.qqa.installer.service.InstallerApi;
import dagger.MembersInjector;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class LogoutPresenterFactory implements Factory {
    @Override
    public Object get() {
        return create();
    }

    private final MembersInjector<LogoutPresenter> membersInjector;

        private final Provider<CompositeDisposable> disposablesProvider;

        private final Provider<InstallerApi> serviceProvider;

        public LogoutPresenterFactory(MembersInjector<LogoutPresenter> membersInjector,
        Provider<CompositeDisposable> disposablesProvider,
        Provider<InstallerApi> serviceProvider) {
        // Null dependencies are caught here only with assertions enabled; otherwise they fail
        // later in create().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert disposablesProvider != null;
        this.disposablesProvider = disposablesProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        }

public LogoutPresenter create() {
        LogoutPresenter presenter =
        new LogoutPresenter(disposablesProvider.get(), serviceProvider.get());
        // Injection follows construction, so injected members are unavailable inside the
        // constructor.
        membersInjector.injectMembers(presenter);
        return presenter;
        }

public static Factory<LogoutPresenter> create(
        MembersInjector<LogoutPresenter> membersInjector,
        Provider<CompositeDisposable> disposablesProvider,
        Provider<InstallerApi> serviceProvider) {
        return new LogoutPresenterFactory(membersInjector, disposablesProvider, serviceProvider);
        }
}
