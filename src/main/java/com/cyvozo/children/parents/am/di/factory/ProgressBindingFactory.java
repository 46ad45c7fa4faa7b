/*
 * Dagger factory for RegionDisplayContracts.RegionDisplayModel. get resolves a ReservedInteractor
 * from its provider and passes it through VideoBindingModule.provideBinding, which returns it as
 * the model interface. The static provideBinding makes the same module call for an interactor the
 * caller supplies.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.my.contract.RegionDisplayContracts;
import com.cyvozo.children.parents.am.modules.my.model.ReservedInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProgressBindingFactory implements Factory<RegionDisplayContracts.RegionDisplayModel> {
  private final VideoBindingModule module;

  private final Provider<ReservedInteractor> provider;

  public ProgressBindingFactory(VideoBindingModule module, Provider<ReservedInteractor> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public RegionDisplayContracts.RegionDisplayModel get() {
    // The interactor is looked up again on every call. A null from the provider passes through the
    // module and throws NullPointerException at this check.
    return Preconditions.checkNotNull(module.provideBinding(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProgressBindingFactory create(VideoBindingModule module, Provider<ReservedInteractor> provider) {
    return new ProgressBindingFactory(module, provider);
  }

  /** Proxies {@link VideoBindingModule#provideBinding(ReservedInteractor)}. */
  public static RegionDisplayContracts.RegionDisplayModel provideBinding(VideoBindingModule instance, ReservedInteractor model) {
    return Preconditions.checkNotNull(instance.provideBinding(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
