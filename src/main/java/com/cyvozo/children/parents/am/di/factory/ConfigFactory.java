/*
 * Lets NetworkModule.provideHeaderStore stand behind a Provider<HeaderStore>, the input
 * DataConverterFactory needs to build its interceptor.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.lib_common.network.HeaderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies HeaderStore from NetworkModule.provideHeaderStore on every get(). A null result
 * throws NullPointerException.
 */
public final class ConfigFactory implements Factory<HeaderStore> {
  private final NetworkModule module;

  public ConfigFactory(NetworkModule module) {
    this.module = module;
  }

  public static ConfigFactory create(NetworkModule module) {
    return new ConfigFactory(module);
  }

  /**
   * Static entry that calls the module directly, without a factory object.
   */
  public static HeaderStore provideHeaderStore(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHeaderStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HeaderStore get() {
    // No caching: a shared store needs a caching wrapper around this factory.
    return provideHeaderStore(module);
  }
}
