/*
 * Supplies a new WebViewPresenter on every get, built with an interactor taken from the injected
 * provider at call time. create is a static shorthand for the constructor.
 */
package com.cyvozo.children.parents.am.lessonpreview;

import com.cyvozo.children.parents.am.mvp.supervise.contract.CalculateEnergyContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewPresenterFactory  implements Factory<WebViewPresenter> {

    /**
     * Queried once per get, so each presenter gets whatever interactor the provider returns at
     * that moment.
     */
    private final Provider<CalculateEnergyContract.Interactor> interactorProvider;

    public WebViewPresenterFactory(Provider<CalculateEnergyContract.Interactor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static WebViewPresenterFactory create(
            Provider<CalculateEnergyContract.Interactor> interactorProvider) {
        return new WebViewPresenterFactory(interactorProvider);
    }

    @Override
    public WebViewPresenter get() {
        return new WebViewPresenter(interactorProvider.get());
    }

}
