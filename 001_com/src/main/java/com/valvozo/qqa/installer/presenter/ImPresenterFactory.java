/*
 * Builds CompanyManagePresenter instances for Dagger, whatever the class name suggests. Each get()
 * delegates to create(), which asks the providers for a CompositeDisposable and an InstallerApi,
 * passes both to the constructor and then injects the remaining members. The static create returns
 * a factory holding the three dependencies without calling any of them.
 */
package com.valvozo.qqa.installer.presenter;

import com.valvozo.qqa.installer.service.InstallerApi;
import dagger.MembersInjector;
import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ImPresenterFactory implements Factory {
    @Override
    public Object get() {
        return create();
    }

    private final MembersInjector<CompanyManagePresenter> membersInjector;

    private final Provider<CompositeDisposable> disposablesProvider;

    private final Provider<InstallerApi> serviceProvider;

    public ImPresenterFactory(
            MembersInjector<CompanyManagePresenter> ccompanyManagePresenterMembersInjector,
            Provider<CompositeDisposable> disposablesProvider,
            Provider<InstallerApi> serviceProvider) {
        // Null dependencies are rejected only with assertions enabled; otherwise they surface as
        // an exception on the first create().
        assert ccompanyManagePresenterMembersInjector != null;
        this.membersInjector = ccompanyManagePresenterMembersInjector;
        assert disposablesProvider != null;
        this.disposablesProvider = disposablesProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    public CompanyManagePresenter create() {
        CompanyManagePresenter presenter =
                new CompanyManagePresenter(disposablesProvider.get(), serviceProvider.get());
        // Injection follows construction, so the constructor cannot rely on injected fields.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * No presenter is built here; one is built only when get() or create() is called on the
     * returned factory.
     */
    public static Factory<CompanyManagePresenter> create(
            MembersInjector<CompanyManagePresenter> ccompanyManagePresenterMembersInjector,
            Provider<CompositeDisposable> disposablesProvider, Provider<InstallerApi> serviceProvider) {
        return new ImPresenterFactory(ccompanyManagePresenterMembersInjector, disposablesProvider,
                serviceProvider);
    }
}
