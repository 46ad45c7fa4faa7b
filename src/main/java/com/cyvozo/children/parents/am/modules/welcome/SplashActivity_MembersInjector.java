package com.cyvozo.children.parents.am.modules.welcome;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector; it assigns dataManager directly, so that field must not be private.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<KidsApiService> dataManagerProvider;

  public SplashActivity_MembersInjector(Provider<KidsApiService> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<KidsApiService> dataManagerProvider) {
    return new SplashActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Calls get on every injection; whether that yields a new instance depends on how the binding
    // is scoped.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(SplashActivity instance, KidsApiService dataManager) {
    instance.dataManager = dataManager;
  }
}
