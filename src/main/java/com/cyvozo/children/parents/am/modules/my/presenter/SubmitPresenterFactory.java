/*
 * Dagger factory for SubmitPresenter that holds a provider of the commit-info model. Every get
 * call retrieves a model from the provider and constructs a new presenter with it, so this factory
 * keeps no presenter between calls.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.contract.CommitInfoContracts;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 提交信息  presenter
 */
public final class SubmitPresenterFactory implements Factory<SubmitPresenter> {
    private final Provider<CommitInfoContracts.CommitInfoModel> interactorProvider;

    public SubmitPresenterFactory(Provider<CommitInfoContracts.CommitInfoModel> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static SubmitPresenterFactory create(Provider<CommitInfoContracts.CommitInfoModel> interactorProvider) {
        return new SubmitPresenterFactory(interactorProvider);
    }

    @Override
    public SubmitPresenter get() {
        return new SubmitPresenter(interactorProvider.get());
    }
}
