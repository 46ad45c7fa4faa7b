/*
 * Dagger factory that builds a new OnlineHelpPresenter on every get, passing it the
 * OnlineHelpInteractor that the held provider returns at that moment.
 */
package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp;

import javax.inject.Provider;

public final class OnlineHelpPresenter_Factory implements dagger.internal.Factory<OnlineHelpPresenter> {

    private final Provider<OnlineHelpInteractor> modelProvider;

    public OnlineHelpPresenter_Factory(Provider<OnlineHelpInteractor> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static OnlineHelpPresenter_Factory create(Provider<OnlineHelpInteractor> modelProvider) {
        return new OnlineHelpPresenter_Factory(modelProvider);
    }

    @Override
    public OnlineHelpPresenter get() {
        return new OnlineHelpPresenter(modelProvider.get());
    }
}
