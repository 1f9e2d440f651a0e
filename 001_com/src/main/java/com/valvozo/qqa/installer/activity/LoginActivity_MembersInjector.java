/*
 * Fills the injected fields of a LoginActivity. injectMembers runs the BaseActivity injector on
 * the instance first, then stores a LoginPresenter from its provider in the activity's presenter
 * field. The constructor keeps both dependencies, checked only by assertions, and create builds a
 * new injector from them.
 */
package com.valvozo.qqa.installer.activity;

import dagger.MembersInjector;

import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.presenter.LoginPresenter;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<LoginPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Null instances are rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LoginActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<LoginPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(baseInjector, presenterProvider);
  }
}
