/*
 * Supplies a CompositeDisposable by asking ApplicationModule on every get, so each request
 * receives a new empty container.
 */
package com.valvozo.qqa.installer.module;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

public final class ApplicationModule_ProvideCompositeDisposableFactory
        implements Factory<CompositeDisposable> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideCompositeDisposableFactory(ApplicationModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CompositeDisposable get() {
        return provideCompositeDisposable();
    }

    public CompositeDisposable provideCompositeDisposable() {
        // Nothing is cached here, so disposables added to one instance are not seen by another.
        CompositeDisposable provided = module.provideCompositeDisposable();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<CompositeDisposable> create(ApplicationModule module) {
        return new ApplicationModule_ProvideCompositeDisposableFactory(module);
    }
}
