/*
 * Dagger factory that builds a MessageSwitchPresenter from a provider of the message-switch model.
 * Each get call asks the provider for a model and wraps it in a new presenter, so this factory
 * never hands out the same presenter instance twice.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.contract.MessageSwitchContracts;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 消息设置 presenter
 */
public final class AccountPresenterFactory implements Factory<MessageSwitchPresenter> {
    private final Provider<MessageSwitchContracts.MessageSwitchModel> interactorProvider;

    public AccountPresenterFactory(Provider<MessageSwitchContracts.MessageSwitchModel> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static AccountPresenterFactory create(Provider<MessageSwitchContracts.MessageSwitchModel> interactorProvider) {
        return new AccountPresenterFactory(interactorProvider);
    }

    @Override
    public MessageSwitchPresenter get() {
        return new MessageSwitchPresenter(interactorProvider.get());
    }
}
