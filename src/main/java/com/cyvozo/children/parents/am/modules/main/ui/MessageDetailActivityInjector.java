/*
 * Injects MessageDetailActivity's presenter for Dagger: each injectMembers call takes a
 * MessageListPresenter from its provider and hands it to
 * BaseMvpLceActivityMembersInjector.injectPresenter, so the detail screen receives the list
 * presenter type.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import com.cyvozo.children.parents.home.presenter.MessageListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageDetailActivityInjector implements MembersInjector<MessageDetailActivity> {
  private final Provider<MessageListPresenter> presenterProvider;

  public MessageDetailActivityInjector(Provider<MessageListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageDetailActivity> create(
      Provider<MessageListPresenter> presenterProvider) {
    return new MessageDetailActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageDetailActivity instance) {
    // This injector sets no other members of the activity.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
