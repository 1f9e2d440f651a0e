/*
 * Dagger factory for AliasPresenter. Each get() goes through create(), which takes a
 * CompositeDisposable and an InstallerApi from the providers, constructs the presenter, then runs
 * the members injector on it. The static create only wraps the three dependencies in a new factory
 * and calls none of them.
 */
package com.valvozo.qqa.installer.presenter;

import com.valvozo.qqa.installer.service.InstallerApi;
import dagger.MembersInjector;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class AliasPresenterFactory implements Factory {
    @Override
    public Object get() {
        return create();
    }

    private final MembersInjector<AliasPresenter> membersInjector;

        private final Provider<CompositeDisposable> disposablesProvider;

        private final Provider<InstallerApi> serviceProvider;

        public AliasPresenterFactory(MembersInjector<AliasPresenter> membersInjector,
        Provider<CompositeDisposable> disposablesProvider,
        Provider<InstallerApi> serviceProvider) {
        // These null checks run only when the JVM has assertions enabled. Otherwise a null
        // provider is stored and fails later inside create().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert disposablesProvider != null;
        this.disposablesProvider = disposablesProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        }

public AliasPresenter create() {
        AliasPresenter presenter =
        new AliasPresenter(disposablesProvider.get(), serviceProvider.get());
        // Field injection happens after the constructor returns, so injected members are not yet
        // set while the constructor runs.
        membersInjector.injectMembers(presenter);
        return presenter;
        }

public static Factory<AliasPresenter> create(
        MembersInjector<AliasPresenter> membersInjector,
        Provider<CompositeDisposable> disposablesProvider,
        Provider<InstallerApi> serviceProvider) {
        return new AliasPresenterFactory(membersInjector, disposablesProvider, serviceProvider);
        }
}
