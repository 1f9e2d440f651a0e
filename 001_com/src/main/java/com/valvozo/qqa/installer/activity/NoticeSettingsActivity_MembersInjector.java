/*
 * Fills the injected fields of a NoticeSettingsActivity, whose presenter field receives an
 * AliasPresenter from the provider. injectMembers throws NullPointerException on a null instance.
 * Otherwise it runs the BaseActivity injector and then assigns the presenter, in that order.
 * create is a static shortcut to the constructor with the same two dependencies.
 */
package com.valvozo.qqa.installer.activity;

import dagger.MembersInjector;

import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.presenter.AliasPresenter;

import javax.inject.Provider;

public final class NoticeSettingsActivity_MembersInjector
  implements MembersInjector<NoticeSettingsActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<AliasPresenter> presenterProvider;

  public NoticeSettingsActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<AliasPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NoticeSettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // Each injection call asks the provider again rather than reusing an earlier value.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<NoticeSettingsActivity> create(
      MembersInjector<BaseActivity> baseInjector, Provider<AliasPresenter> presenterProvider) {
    return new NoticeSettingsActivity_MembersInjector(baseInjector, presenterProvider);
  }
}
