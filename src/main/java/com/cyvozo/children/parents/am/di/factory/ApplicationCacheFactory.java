/*
 * Dagger factory for OfflineCacheInterceptor. get takes the Application from its provider and
 * hands it to NetworkModule.provideCache. The static provideCache makes the same call with an
 * Application the caller passes in.
 */
package com.cyvozo.children.parents.am.di.factory;

import android.app.Application;

import com.cyvozo.lib_common.network.OfflineCacheInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationCacheFactory implements Factory<OfflineCacheInterceptor> {
  private final NetworkModule module;

  /**
   * Supplies the Application the interceptor is built with. It is read on every get, not at
   * construction.
   */
  private final Provider<Application> application;

  public ApplicationCacheFactory(NetworkModule module, Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  @Override
  public OfflineCacheInterceptor get() {
    // A null interceptor from the module throws NullPointerException with the fixed message.
    return Preconditions.checkNotNull(module.provideCache(application.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationCacheFactory create(NetworkModule module, Provider<Application> application) {
    return new ApplicationCacheFactory(module, application);
  }

  /** Proxies {@link NetworkModule#provideCache(Application)}. */
  public static OfflineCacheInterceptor provideCache(NetworkModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
