/*
 * Fills the injected fields of a MyCompanyActivity, whose presenter is a CompanyManagePresenter.
 * The BaseActivity injector always runs before the presenter is assigned, so superclass fields are
 * ready first, and the provider is asked once per injectMembers call. create only calls the
 * constructor, whose non-null checks are assertions and so hold only when assertions are enabled.
 */
package com.valvozo.qqa.installer.activity;

import dagger.MembersInjector;

import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.presenter.CompanyManagePresenter;

import javax.inject.Provider;

public final class MyCompanyActivity_MembersInjector implements MembersInjector<MyCompanyActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<CompanyManagePresenter> presenterProvider;

  public MyCompanyActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<CompanyManagePresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyCompanyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MyCompanyActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<CompanyManagePresenter> presenterProvider) {
    return new MyCompanyActivity_MembersInjector(baseInjector, presenterProvider);
  }
}
