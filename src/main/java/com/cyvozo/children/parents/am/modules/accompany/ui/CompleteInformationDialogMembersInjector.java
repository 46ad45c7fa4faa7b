/*
 * Gives CompleteInformationDialog its KidsApiService: create wraps a provider, and injectMembers
 * takes one instance from it on each call and writes it through injectApiService.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CompleteInformationDialog's apiService field from the provider each time injectMembers runs.
 */
public final class CompleteInformationDialogMembersInjector implements MembersInjector<CompleteInformationDialog> {
  private final javax.inject.Provider<KidsApiService> apiServiceProvider;

  public CompleteInformationDialogMembersInjector(
      javax.inject.Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<CompleteInformationDialog> create(
      Provider<KidsApiService> apiServiceProvider) {
    return new CompleteInformationDialogMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(CompleteInformationDialog instance) {
    // get() runs on every injection, so a second call replaces the field with whatever the
    // provider returns at that moment.
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Assigns the field directly, so apiService must stay non-private.
   */
  public static void injectApiService(CompleteInformationDialog instance, KidsApiService apiService) {
    instance.apiService = apiService;
  }
}
