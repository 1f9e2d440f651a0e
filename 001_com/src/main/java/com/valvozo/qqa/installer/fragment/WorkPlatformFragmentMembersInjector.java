/*
 * Fills a WorkPlatformFragment's dependencies. injectMembers runs the parent Fragment injector
 * first, then sets the package-private presenter field from the PlatformPresenter provider, asking
 * the provider again on each call. create is a static factory around the constructor, and a null
 * instance raises NullPointerException before any injection happens.
 */
package com.valvozo.qqa.installer.fragment;

import dagger.MembersInjector;

import android.support.v4.app.Fragment;

import com.valvozo.qqa.installer.presenter.PlatformPresenter;

import javax.inject.Provider;

public final class WorkPlatformFragmentMembersInjector implements MembersInjector<WorkPlatformFragment> {
  private final MembersInjector<Fragment> parentInjector;
  private final Provider<PlatformPresenter> presenterProvider;
  
  public WorkPlatformFragmentMembersInjector(
      MembersInjector<Fragment> parentInjector, Provider<PlatformPresenter> presenterProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled; otherwise null
    // arguments are stored as given.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  @Override
  public void injectMembers(WorkPlatformFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
  
  public static MembersInjector<WorkPlatformFragment> create(
      MembersInjector<Fragment> parentInjector, Provider<PlatformPresenter> presenterProvider) {
    return new WorkPlatformFragmentMembersInjector(parentInjector, presenterProvider);
  }
}
