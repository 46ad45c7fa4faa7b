package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.lib_common.network.HeaderStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies HeaderStore from NetworkModule.provideHeaderStore on every get(). A null result
 * throws NullPointerException.
 */
public final class ConfigFactory implements Factory<HeaderStore> {
  private final NetworkModule appModule;

  public ConfigFactory(NetworkModule appModule) {
    this.appModule = appModule;
  }

  public static ConfigFactory create(NetworkModule appModule) {
    return new ConfigFactory(appModule);
  }

  public static HeaderStore provideHeaderStore(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHeaderStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HeaderStore get() {
    return provideHeaderStore(appModule);
  }
}
