/*
 * Dagger factory that produces AiHasBoughtVAdapter by calling
 * AiHasBoughtVModule.provideAiHasBoughtVAdapter on each get. The static proxy makes the same call
 * on a module instance the caller supplies.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtVAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiHasBoughtAdapterFactory2 implements Factory<AiHasBoughtVAdapter> {
  private final AiHasBoughtVModule module;

  public AiHasBoughtAdapterFactory2(AiHasBoughtVModule module) {
    this.module = module;
  }

  @Override
  public AiHasBoughtVAdapter get() {
    // If the module returns null, this throws NullPointerException with this message, so null
    // never reaches the injection site.
    return Preconditions.checkNotNull(module.provideAiHasBoughtVAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AiHasBoughtAdapterFactory2 create(AiHasBoughtVModule module) {
    return new AiHasBoughtAdapterFactory2(module);
  }

  /** Proxies {@link AiHasBoughtVModule#provideAiHasBoughtVAdapter()}. */
  public static AiHasBoughtVAdapter provideAdapter(AiHasBoughtVModule instance) {
    return Preconditions.checkNotNull(instance.provideAiHasBoughtVAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
