/*
 * Dagger factory for StageEvaluationAdapterImp, backed by StageEvaluationModule. get and the
 * static proxy both call provideStageEvaluationAdapter, which constructs a new adapter with its
 * no-argument constructor.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.StageEvaluationAdapterImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StageEvaluationAdapterFactory implements Factory<StageEvaluationAdapterImp> {
  private final StageEvaluationModule module;

  public StageEvaluationAdapterFactory(StageEvaluationModule module) {
    this.module = module;
  }

  @Override
  public StageEvaluationAdapterImp get() {
    // Each call here yields a new adapter, because the module method constructs one every time. A
    // null return throws NullPointerException with the fixed message.
    return Preconditions.checkNotNull(module.provideStageEvaluationAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StageEvaluationAdapterFactory create(StageEvaluationModule module) {
    return new StageEvaluationAdapterFactory(module);
  }

  /** Proxies {@link StageEvaluationModule#provideStageEvaluationAdapter()}. */
  public static StageEvaluationAdapterImp provideStageEvaluationAdapter(StageEvaluationModule instance) {
    return Preconditions.checkNotNull(instance.provideStageEvaluationAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
