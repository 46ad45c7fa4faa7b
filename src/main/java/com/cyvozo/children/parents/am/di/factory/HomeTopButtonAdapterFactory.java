/*
 * Dagger factory for HomeTopButtonAdapter, backed by AdapterModule. get and the static proxy both
 * call provideHomeTopButtonAdapter, which builds a new adapter with the item_home_top_button
 * layout.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.HomeTopButtonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeTopButtonAdapterFactory implements Factory<HomeTopButtonAdapter> {
  private final AdapterModule module;

  public HomeTopButtonAdapterFactory(AdapterModule module) {
    this.module = module;
  }

  @Override
  public HomeTopButtonAdapter get() {
    // The module method constructs an adapter each time, so each call here creates a new instance.
    // A null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideHomeTopButtonAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeTopButtonAdapterFactory create(AdapterModule module) {
    return new HomeTopButtonAdapterFactory(module);
  }

  /** Proxies {@link AdapterModule#provideHomeTopButtonAdapter()}. */
  public static HomeTopButtonAdapter provideHomeTopButtonAdapter(AdapterModule instance) {
    return Preconditions.checkNotNull(instance.provideHomeTopButtonAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
