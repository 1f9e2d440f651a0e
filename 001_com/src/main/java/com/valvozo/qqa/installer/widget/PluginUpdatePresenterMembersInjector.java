/*
 * Fills PluginUpdatePresenter's downloader field from a provider. Each injectMembers call takes a
 * fresh value from the provider, and a null target is rejected with a NullPointerException.
 */
package com.valvozo.qqa.installer.widget;

import com.valvozo.qqa.installer.presenter.UpdatePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PluginUpdatePresenterMembersInjector implements MembersInjector<PluginUpdatePresenter> {
    private final Provider<UpdatePresenter> downloaderProvider;

    public PluginUpdatePresenterMembersInjector(Provider<UpdatePresenter> downloaderProvider) {
        // A Java assert is checked only when assertions are enabled, so at other times a null
        // provider passes here.
        assert downloaderProvider != null;
        this.downloaderProvider = downloaderProvider;
    }

    @Override
    public void injectMembers(PluginUpdatePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes straight to the package-private field, which is why the presenter keeps that
        // field non-private.
        instance.downloader = downloaderProvider.get();
    }

    /**
     * Factory that wraps the given provider in a new injector.
     */
    public static MembersInjector<PluginUpdatePresenter> create(
            Provider<UpdatePresenter> downloaderProvider) {
        return new PluginUpdatePresenterMembersInjector(downloaderProvider);
    }
}
