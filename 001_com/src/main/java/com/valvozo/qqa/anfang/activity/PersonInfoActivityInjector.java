package com.valvozo.qqa.anfang.activity;

import com.valvozo.qqa.installer.presenter.LogoutPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoActivityInjector implements MembersInjector<PersonInfoActivity> {
  private final MembersInjector<? super PersonInfoActivity> parentInjector;
  private final Provider<LogoutPresenter> presenterProvider;

  public PersonInfoActivityInjector(
      MembersInjector<? super PersonInfoActivity> parentInjector, Provider<LogoutPresenter> presenterProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PersonInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PersonInfoActivity> create(
      MembersInjector<? super PersonInfoActivity> parentInjector, Provider<LogoutPresenter> presenterProvider) {
    return new PersonInfoActivityInjector(parentInjector, presenterProvider);
  }
}
