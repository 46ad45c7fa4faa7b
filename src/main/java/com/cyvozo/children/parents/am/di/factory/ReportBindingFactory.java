/*
 * Adapts FeedbackModule.provideFeedbackModel to Dagger's Factory interface. get draws a
 * FeedbackModelImpl from its provider and hands it to that method. The static provideBinding makes
 * the same call with an implementation the caller passes in. Both paths throw NullPointerException
 * with a fixed message if the module returns null.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.my.contract.FeedbackContracts;
import com.cyvozo.children.parents.am.modules.my.model.FeedbackModelImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for FeedbackContracts.FeedbackModel backed by FeedbackModule. It stores nothing
 * between calls.
 */
public final class ReportBindingFactory implements Factory<FeedbackContracts.FeedbackModel> {
  private final FeedbackModule module;

  /**
   * Supplies the FeedbackModelImpl argument. It is read only inside get, so the lookup happens
   * lazily on each call.
   */
  private final Provider<FeedbackModelImpl> provider;

  public ReportBindingFactory(FeedbackModule module, Provider<FeedbackModelImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public FeedbackContracts.FeedbackModel get() {
    // The provider lookup runs before the module call, and the null check applies to whatever the
    // module returns.
    return Preconditions.checkNotNull(module.provideFeedbackModel(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReportBindingFactory create(FeedbackModule module, Provider<FeedbackModelImpl> provider) {
    return new ReportBindingFactory(module, provider);
  }

  /** Proxies {@link FeedbackModule#provideFeedbackModel(FeedbackModelImpl)}. */
  public static FeedbackContracts.FeedbackModel provideBinding(FeedbackModule instance, FeedbackModelImpl model) {
    return Preconditions.checkNotNull(instance.provideFeedbackModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
