/*
 * Dagger factory for AlarmDetailPresenter: each get() builds a new presenter from the disposable
 * and service providers, then runs the members injector on it. The constructor asserts every
 * dependency is non-null, a check that only runs when assertions are enabled.
 */
package com.valvozo.qqa.anfang.alarm;

import com.valvozo.qqa.installer.service.InstallerApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AlarmDetailPresenterFactory implements Factory<AlarmDetailPresenter> {
  private final MembersInjector<AlarmDetailPresenter> membersInjector;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<InstallerApi> serviceProvider;

  public AlarmDetailPresenterFactory(
      MembersInjector<AlarmDetailPresenter> membersInjector,
      Provider<CompositeDisposable> disposableProvider,
      Provider<InstallerApi> serviceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert disposableProvider != null;
    this.disposableProvider = disposableProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AlarmDetailPresenter get() {
    AlarmDetailPresenter instance =
        new AlarmDetailPresenter(disposableProvider.get(), serviceProvider.get());
    // Member injection runs after construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AlarmDetailPresenter> create(
      MembersInjector<AlarmDetailPresenter> membersInjector,
      Provider<CompositeDisposable> disposableProvider,
      Provider<InstallerApi> serviceProvider) {
    return new AlarmDetailPresenterFactory(membersInjector, disposableProvider, serviceProvider);
  }
}
