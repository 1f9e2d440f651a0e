/*
 * Supplies a LoginPresenter by taking the LoginActivity-typed presenter from its provider and
 * passing it through ActivityModule.provideWrapper on each get, with no caching here.
 */
package com.valvozo.qqa.installer.module;

import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.presenter.LoginPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideWrapperFactory
        implements Factory<LoginPresenter> {
    private final ActivityModule module;
    private final Provider<LoginPresenter<LoginActivity>> presenterProvider;

    public ActivityModule_ProvideWrapperFactory(
            ActivityModule module,
            Provider<LoginPresenter<LoginActivity>> presenterProvider) {
        // These checks run only when Java assertions are enabled at runtime.
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public LoginPresenter get() {
        return provideWrapper();
    }

    public LoginPresenter provideWrapper() {
        LoginPresenter provided =
                module.provideWrapper(presenterProvider.get());
        // A null from the module is rejected with a NullPointerException instead of being passed
        // on to dependents.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static shortcut that does the same as calling the constructor.
     */
    public static Factory<LoginPresenter> create(
            ActivityModule module,
            Provider<LoginPresenter<LoginActivity>> presenterProvider) {
        return new ActivityModule_ProvideWrapperFactory(module, presenterProvider);
    }
}
