/*
 * Fills the UpdatePresenter field of a DownloadPresenter from a provider, so the presenter gets
 * its update logic without building it itself.
 */
package com.valvozo.qqa.installer.download;

import com.valvozo.qqa.installer.presenter.UpdatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadPresenter_MembersInjector
        implements MembersInjector<DownloadPresenter> {
    private final Provider<UpdatePresenter> downloadManagerProvider;

    public DownloadPresenter_MembersInjector(
            Provider<UpdatePresenter> downloadManagerProvider) {
        // Java asserts run only when enabled, so otherwise a null provider shows up at the first
        // injection.
        assert downloadManagerProvider != null;
        this.downloadManagerProvider = downloadManagerProvider;
    }

    @Override
    public void injectMembers(DownloadPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every call, so whether instances are shared depends on its
        // scope.
        instance.downloadManager = downloadManagerProvider.get();
    }

    public static MembersInjector<DownloadPresenter> create(
            Provider<UpdatePresenter> downloadManagerProvider) {
        return new DownloadPresenter_MembersInjector(downloadManagerProvider);
    }
}
