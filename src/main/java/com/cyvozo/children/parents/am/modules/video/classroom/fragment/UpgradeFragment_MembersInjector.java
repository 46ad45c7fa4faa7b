/*
 * Dagger members injector for UpgradeFragment, which sets its package-visible mApiService field.
 * injectMembers takes a value from the Provider on each call and passes it to the static
 * injectMApiService, which is why the field cannot be private.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeFragment_MembersInjector implements MembersInjector<UpgradeFragment> {
  private final Provider<KidsApiService> mApiServiceProvider;

  public UpgradeFragment_MembersInjector(Provider<KidsApiService> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  public static MembersInjector<UpgradeFragment> create(Provider<KidsApiService> mApiServiceProvider) {
    return new UpgradeFragment_MembersInjector(mApiServiceProvider);
  }

  @Override
  public void injectMembers(UpgradeFragment instance) {
    injectMApiService(instance, mApiServiceProvider.get());
  }

  public static void injectMApiService(UpgradeFragment instance, KidsApiService mApiService) {
    instance.mApiService = mApiService;
  }
}
