/*
 * Dagger Factory for MessageSwitchModelImpl. Each get() builds a new model around the
 * KidsApiService from the stored Provider, and the static create() wraps that Provider in a new
 * factory.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageSwitchModelImpl_Factory implements Factory<MessageSwitchModelImpl> {
  private final Provider<KidsApiService> provider;

  public MessageSwitchModelImpl_Factory(Provider<KidsApiService> provider) {
    this.provider = provider;
  }

  @Override
  public MessageSwitchModelImpl get() {
    return new MessageSwitchModelImpl(provider.get());
  }

  public static MessageSwitchModelImpl_Factory create(Provider<KidsApiService> provider) {
    return new MessageSwitchModelImpl_Factory(provider);
  }
}
