/*
 * Fills a LeftFragment's dependencies. injectMembers first runs the parent Fragment injector, then
 * assigns the presenter field from the MenuPresenter provider, asking the provider again on every
 * call. create is a static factory that wraps the constructor, and a null instance is rejected
 * with NullPointerException.
 */
package com.valvozo.qqa.installer.fragment;

import dagger.MembersInjector;

import android.support.v4.app.Fragment;

import com.valvozo.qqa.installer.presenter.MenuPresenter;

import javax.inject.Provider;

public final class LeftFragmentMembersInjector implements MembersInjector<LeftFragment> {
  private final MembersInjector<Fragment> parentInjector;
  private final Provider<MenuPresenter> presenterProvider;
  
  public LeftFragmentMembersInjector(
      MembersInjector<Fragment> parentInjector, Provider<MenuPresenter> presenterProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise null arguments
    // are stored without complaint.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  @Override
  public void injectMembers(LeftFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
  
  public static MembersInjector<LeftFragment> create(
      MembersInjector<Fragment> parentInjector, Provider<MenuPresenter> presenterProvider) {
    return new LeftFragmentMembersInjector(parentInjector, presenterProvider);
  }
}
