/*
 * Dagger factory for CommitInfoContracts.CommitInfoModel. get resolves a PasswordInteractor from
 * its provider and passes it through QuestionBindingModule.provideBinding, which returns it typed
 * as the model interface. The static provideBinding does the same with an interactor the caller
 * passes in.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.my.contract.CommitInfoContracts;
import com.cyvozo.children.parents.am.modules.my.model.PasswordInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuestionBindingFactory implements Factory<CommitInfoContracts.CommitInfoModel> {
  private final QuestionBindingModule module;

  private final Provider<PasswordInteractor> provider;

  public QuestionBindingFactory(QuestionBindingModule module, Provider<PasswordInteractor> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CommitInfoContracts.CommitInfoModel get() {
    // The provider is queried again on every get. Because the module returns its input, a null
    // interactor throws NullPointerException here.
    return Preconditions.checkNotNull(module.provideBinding(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static QuestionBindingFactory create(QuestionBindingModule module, Provider<PasswordInteractor> provider) {
    return new QuestionBindingFactory(module, provider);
  }

  /** Proxies {@link QuestionBindingModule#provideBinding(PasswordInteractor)}. */
  public static CommitInfoContracts.CommitInfoModel provideBinding(QuestionBindingModule instance, PasswordInteractor model) {
    return Preconditions.checkNotNull(instance.provideBinding(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
