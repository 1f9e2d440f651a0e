/*
 * Creates MenuPresenter objects for dependency injection. Each call pulls a CompositeDisposable
 * and an InstallerApi from the providers, constructs the presenter and then runs the members
 * injector on it. get delegates to newInstance, so every request yields a new presenter. The null
 * checks are Java assert statements and run only when assertions are enabled.
 */
package com.valvozo.qqa.installer.presenter;

import com.valvozo.qqa.installer.service.InstallerApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class MenuPresenter_Factory implements Factory {
  private final MembersInjector<MenuPresenter> membersInjector;

  private final Provider<CompositeDisposable> disposableProvider;

  private final Provider<InstallerApi> serviceProvider;

  public MenuPresenter_Factory(
      MembersInjector<MenuPresenter> membersInjector,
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
  public Object get() {
    return newInstance();
  }

  public MenuPresenter newInstance() {
    // Constructor arguments come first and field injection second, so injected members are set
    // before the instance is returned.
    MenuPresenter instance =
        new MenuPresenter(disposableProvider.get(), serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /** Creates a factory for {@link MenuPresenter}. */
  public static Factory<MenuPresenter> create(
      MembersInjector<MenuPresenter> membersInjector,
      Provider<CompositeDisposable> disposableProvider,
      Provider<InstallerApi> serviceProvider) {
    return new MenuPresenter_Factory(membersInjector, disposableProvider, serviceProvider);
  }
}
