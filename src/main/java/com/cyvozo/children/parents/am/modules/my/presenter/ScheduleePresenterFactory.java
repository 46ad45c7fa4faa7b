/*
 * Dagger Factory that builds an ExpressDeliveryPresenter from the ExpressDeliveryInteractor its
 * Provider supplies.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.model.ExpressDeliveryInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleePresenterFactory implements Factory<ExpressDeliveryPresenter> {
  private final Provider<ExpressDeliveryInteractor> provider;

  public ScheduleePresenterFactory(Provider<ExpressDeliveryInteractor> provider) {
    this.provider = provider;
  }

  @Override
  public ExpressDeliveryPresenter get() {
    // Calls the provider again on every call and returns a new presenter each time.
    return new ExpressDeliveryPresenter(provider.get());
  }

  public static ScheduleePresenterFactory create(Provider<ExpressDeliveryInteractor> provider) {
    // Static shortcut to the constructor.
    return new ScheduleePresenterFactory(provider);
  }
}
