/*
 * Dagger injector for SplashActivity: create wraps a KidsApiService provider, and injectMembers
 * takes one instance from it and writes it into the activity's apiService field through the static
 * injectApiService.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector; it assigns apiService directly, so that field must not be private.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<KidsApiService> apiServiceProvider;

  public SplashActivity_MembersInjector(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<KidsApiService> apiServiceProvider) {
    return new SplashActivity_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Asks the provider on every injection; whether that gives a new or a shared instance depends
    // on how the service is bound.
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(SplashActivity instance, KidsApiService apiService) {
    instance.apiService = apiService;
  }
}
