/*
 * Supplies an AdCheckFragment with its presenter through Dagger's MembersInjector. create wraps a
 * provider, and injectMembers asks it for an AdCheckPresenter and passes that to the shared
 * MVP-fragment injector.
 */
package com.cyvozo.children.parents.am.modules.autodetect.adcheck;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class AdCheckFragment_MembersInjector implements MembersInjector<AdCheckFragment> {
    private final Provider<AdCheckPresenter> presenterProvider;

    public AdCheckFragment_MembersInjector(Provider<AdCheckPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AdCheckFragment> create(
            Provider<AdCheckPresenter> presenterProvider) {
        return new AdCheckFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AdCheckFragment instance) {
        // get is called on every injection, so the provider alone decides whether fragments share
        // one presenter.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }

}
