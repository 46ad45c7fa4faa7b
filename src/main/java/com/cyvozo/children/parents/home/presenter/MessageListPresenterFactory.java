/*
 * Dagger factory for MessageListPresenter. get() builds a new presenter around the
 * MessageModelImpl the stored provider returns, and create() wraps a provider in a factory.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.data.MessageModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageListPresenterFactory implements Factory<MessageListPresenter> {
  private final Provider<MessageModelImpl> messageModelProvider;

  public MessageListPresenterFactory(Provider<MessageModelImpl> messageModelProvider) {
    this.messageModelProvider = messageModelProvider;
  }

  @Override
  public MessageListPresenter get() {
    // Each call yields a separate presenter with its own paging state.
    return new MessageListPresenter(messageModelProvider.get());
  }

  public static MessageListPresenterFactory create(
      Provider<MessageModelImpl> messageModelProvider) {
    return new MessageListPresenterFactory(messageModelProvider);
  }
}
