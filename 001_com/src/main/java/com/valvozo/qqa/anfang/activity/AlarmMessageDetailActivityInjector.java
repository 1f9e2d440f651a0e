package com.valvozo.qqa.anfang.activity;

import com.valvozo.qqa.anfang.alarm.AlarmDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmMessageDetailActivityInjector implements MembersInjector<AlarmMessageDetailActivity> {
  private final MembersInjector<AlarmMessageDetailActivity> parentInjector;
  private final Provider<AlarmDetailPresenter> presenterProvider;

  public AlarmMessageDetailActivityInjector(
      MembersInjector<AlarmMessageDetailActivity> parentInjector, Provider<AlarmDetailPresenter> presenterProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AlarmMessageDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AlarmMessageDetailActivity> create(
      MembersInjector<AlarmMessageDetailActivity> parentInjector, Provider<AlarmDetailPresenter> presenterProvider) {
    return new AlarmMessageDetailActivityInjector(parentInjector, presenterProvider);
  }
}
