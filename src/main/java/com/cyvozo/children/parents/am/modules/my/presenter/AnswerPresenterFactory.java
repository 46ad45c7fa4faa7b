/*
 * Dagger factory for AnswerPresenter that keeps a provider of the region display model. Every get
 * call fetches a model from that provider and builds a fresh presenter with it, with no caching in
 * the factory itself.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.modules.my.contract.RegionDisplayContracts;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 呈现 presenter
 */
public final class AnswerPresenterFactory implements Factory<AnswerPresenter> {
    private final Provider<RegionDisplayContracts.RegionDisplayModel> interactorProvider;

    public AnswerPresenterFactory(Provider<RegionDisplayContracts.RegionDisplayModel> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static AnswerPresenterFactory create(Provider<RegionDisplayContracts.RegionDisplayModel> interactorProvider) {
        return new AnswerPresenterFactory(interactorProvider);
    }

    @Override
    public AnswerPresenter get() {
        return new AnswerPresenter(interactorProvider.get());
    }
}
