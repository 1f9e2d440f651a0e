package com.valvozo.qqa.installer.module;

import com.valvozo.qqa.installer.download.ProgressListener;

import dagger.internal.Factory;

/**
 * Supplies the ProgressListener held by HttpModule and rejects a null listener on each get.
 */
public final class HttpModule_ProvideProgressListenerFactory
        implements Factory<ProgressListener> {
    private final HttpModule module;

    public HttpModule_ProvideProgressListenerFactory(HttpModule module) {
        // This check runs only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public ProgressListener get() {
        return provideProgressListener();
    }

    public ProgressListener provideProgressListener() {
        ProgressListener provided = module.getProgressListener();
        // A module built with a null listener fails here on the first get, not when it is
        // constructed.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ProgressListener> create(HttpModule module) {
        return new HttpModule_ProvideProgressListenerFactory(module);
    }
}
