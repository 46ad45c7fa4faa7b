/*
 * Dagger Factory that builds an ExpressDetailPresenter from the ExpressDetailInteractor its
 * Provider supplies.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.model.ExpressDetailInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingPresenterFactory implements Factory<ExpressDetailPresenter> {
  private final Provider<ExpressDetailInteractor> provider;

  public SettingPresenterFactory(Provider<ExpressDetailInteractor> provider) {
    this.provider = provider;
  }

  @Override
  public ExpressDetailPresenter get() {
    // Calls the provider again on every call and returns a new presenter.
    return new ExpressDetailPresenter(provider.get());
  }

  public static SettingPresenterFactory create(Provider<ExpressDetailInteractor> provider) {
    // Static shortcut to the constructor.
    return new SettingPresenterFactory(provider);
  }
}
