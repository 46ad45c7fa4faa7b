/*
 * Dagger factory for MessageSwitchContracts.MessageSwitchModel. get resolves a
 * MessageSwitchModelImpl from its provider and returns it through
 * ItemBindingModule.provideBinding, which passes its argument straight back typed as the model
 * interface. The static provideBinding takes an implementation from the caller instead of the
 * provider.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.my.contract.MessageSwitchContracts;
import com.cyvozo.children.parents.am.modules.my.model.MessageSwitchModelImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemBindingFactory implements Factory<MessageSwitchContracts.MessageSwitchModel> {
  private final ItemBindingModule module;

  private final Provider<MessageSwitchModelImpl> provider;

  public ItemBindingFactory(ItemBindingModule module, Provider<MessageSwitchModelImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public MessageSwitchContracts.MessageSwitchModel get() {
    // The implementation is looked up again on every call. Because the module returns its input, a
    // null from the provider surfaces here as NullPointerException.
    return Preconditions.checkNotNull(module.provideBinding(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ItemBindingFactory create(ItemBindingModule module, Provider<MessageSwitchModelImpl> provider) {
    return new ItemBindingFactory(module, provider);
  }

  /** Proxies {@link ItemBindingModule#provideBinding(MessageSwitchModelImpl)}. */
  public static MessageSwitchContracts.MessageSwitchModel provideBinding(ItemBindingModule instance, MessageSwitchModelImpl model) {
    return Preconditions.checkNotNull(instance.provideBinding(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
