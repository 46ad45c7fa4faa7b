/*
 * Dagger factory that builds AppConfigPresenter instances. get() takes a SettingsModel from the
 * stored provider and passes it to the presenter's constructor, and create() wraps a provider in a
 * new factory.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.mvp.contract.SettingsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifyPresenterFactory implements Factory<AppConfigPresenter> {
  private final Provider<SettingsContract.SettingsModel> settingsModelProvider;

  public NotifyPresenterFactory(Provider<SettingsContract.SettingsModel> settingsModelProvider) {
    this.settingsModelProvider = settingsModelProvider;
  }

  @Override
  public AppConfigPresenter get() {
    // The presenter type built here is AppConfigPresenter, taking a SettingsModel, and each call
    // builds a new one.
    return new AppConfigPresenter(settingsModelProvider.get());
  }

  public static NotifyPresenterFactory create(
      Provider<SettingsContract.SettingsModel> settingsModelProvider) {
    return new NotifyPresenterFactory(settingsModelProvider);
  }
}
