/*
 * Fills the injected fields of a FunctionSettingsActivity. injectMembers first hands the instance
 * to the BaseActivity injector, so fields declared there are set first. It then asks the
 * FuncPresenter provider for a value and stores it in the activity's presenter field. The static
 * create method only wraps the two given dependencies in a new injector.
 */
package com.valvozo.qqa.installer.activity;

import dagger.MembersInjector;

import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.presenter.FuncPresenter;

import javax.inject.Provider;

public final class FunctionSettingsActivity_MembersInjector
  implements MembersInjector<FunctionSettingsActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<FuncPresenter> presenterProvider;

  public FunctionSettingsActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<FuncPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FunctionSettingsActivity instance) {
    // A null activity is rejected with NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<FunctionSettingsActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<FuncPresenter> presenterProvider) {
    return new FunctionSettingsActivity_MembersInjector(baseInjector, presenterProvider);
  }
}
