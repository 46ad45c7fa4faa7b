/*
 * Dagger factory for EncryptInterceptor, backed by NetworkModule. get and the static proxy both
 * call provideEncryptInterceptor, which creates a new interceptor with no arguments.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.lib_common.network.EncryptInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilFactory implements Factory<EncryptInterceptor> {
  private final NetworkModule module;

  public UtilFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public EncryptInterceptor get() {
    // A fresh module call on every get. A null return throws NullPointerException with the fixed
    // message.
    return Preconditions.checkNotNull(module.provideEncryptInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UtilFactory create(NetworkModule module) {
    return new UtilFactory(module);
  }

  /** Proxies {@link NetworkModule#provideEncryptInterceptor()}. */
  public static EncryptInterceptor provideEncryptInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideEncryptInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
