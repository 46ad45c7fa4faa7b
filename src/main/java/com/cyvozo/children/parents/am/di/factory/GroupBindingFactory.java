/*
 * Dagger factory for SettingsContract.SettingsModel. get resolves a SettingsModelImpl from its
 * provider, passes it to ReportItemModule.provideSettingsModel and returns that method's result
 * after a null check. The static provideBinding makes the same module call with a
 * SettingsModelImpl the caller supplies.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.mvp.contract.SettingsContract;
import com.cyvozo.children.parents.am.data.SettingsModelImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupBindingFactory implements Factory<SettingsContract.SettingsModel> {
  private final ReportItemModule module;

  private final Provider<SettingsModelImpl> provider;

  public GroupBindingFactory(ReportItemModule module, Provider<SettingsModelImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SettingsContract.SettingsModel get() {
    // Nothing is cached here. Each call looks up a SettingsModelImpl and calls the module again,
    // and a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideSettingsModel(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GroupBindingFactory create(ReportItemModule module, Provider<SettingsModelImpl> provider) {
    return new GroupBindingFactory(module, provider);
  }

  /** Proxies {@link ReportItemModule#provideSettingsModel(SettingsModelImpl)}. */
  public static SettingsContract.SettingsModel provideBinding(ReportItemModule instance, SettingsModelImpl model) {
    return Preconditions.checkNotNull(instance.provideSettingsModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
