package com.cyvozo.children.parents.am.modules.accompany.ui;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CompleteInformationDialog's presenter field from the provider each time injectMembers runs.
 */
public final class CompleteInformationDialogMembersInjector implements MembersInjector<CompleteInformationDialog> {
  private final javax.inject.Provider<KidsApiService> presenterProvider;

  public CompleteInformationDialogMembersInjector(
      javax.inject.Provider<KidsApiService> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CompleteInformationDialog> create(
      Provider<KidsApiService> presenterProvider) {
    return new CompleteInformationDialogMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CompleteInformationDialog instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must stay non-private.
   */
  public static void injectPresenter(CompleteInformationDialog instance, KidsApiService presenter) {
    instance.presenter = presenter;
  }
}
