/*
 * Dagger factory for ParentPresenter that keeps a provider of the concrete ParentInteractor. Each
 * get call takes an interactor from that provider and builds a new presenter, which passes it to
 * the base class as its model.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.model.ParentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 家长信息 presenter
 */
public final class ParentPresenterFactory implements Factory<ParentPresenter> {
    private final Provider<ParentInteractor> repositoryProvider;

    public ParentPresenterFactory(Provider<ParentInteractor> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ParentPresenterFactory create(Provider<ParentInteractor> repositoryProvider) {
        return new ParentPresenterFactory(repositoryProvider);
    }

    @Override
    public ParentPresenter get() {
        return new ParentPresenter(repositoryProvider.get());
    }
}
