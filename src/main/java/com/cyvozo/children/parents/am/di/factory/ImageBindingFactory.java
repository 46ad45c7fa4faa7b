/*
 * Dagger factory for HomeContract.HomeModel. get resolves a HomeModelImpl from its provider and
 * passes it through AdapterModule.provideBinding, which returns that same object as the interface
 * type. The static provideBinding does this for a HomeModelImpl the caller already has.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.mvp.contract.HomeContract;
import com.cyvozo.children.parents.am.data.HomeModelImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageBindingFactory implements Factory<HomeContract.HomeModel> {
  private final AdapterModule module;

  private final Provider<HomeModelImpl> provider;

  public ImageBindingFactory(AdapterModule module, Provider<HomeModelImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public HomeContract.HomeModel get() {
    // The module returns its argument unchanged, so this null check fails only when the provider
    // yields null.
    return Preconditions.checkNotNull(module.provideBinding(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageBindingFactory create(AdapterModule module, Provider<HomeModelImpl> provider) {
    return new ImageBindingFactory(module, provider);
  }

  /** Proxies {@link AdapterModule#provideBinding(HomeModelImpl)}. */
  public static HomeContract.HomeModel provideBinding(AdapterModule instance, HomeModelImpl model) {
    return Preconditions.checkNotNull(instance.provideBinding(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
