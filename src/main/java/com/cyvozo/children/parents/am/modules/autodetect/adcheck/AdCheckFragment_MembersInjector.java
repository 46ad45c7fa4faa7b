package com.cyvozo.children.parents.am.modules.autodetect.adcheck;

import f.g_2;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

/**
 * Supplies an AdCheckFragment with its presenter.
 */
public final class AdCheckFragment_MembersInjector implements g_2<AdCheckFragment> {
    private final Provider<AdCheckPresenterImpl> presenterProvider;

    public AdCheckFragment_MembersInjector(Provider<AdCheckPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<AdCheckFragment> create(
            Provider<AdCheckPresenterImpl> presenterProvider) {
        return new AdCheckFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AdCheckFragment instance) {
        // Calls presenterProvider.get() on every injection, so whether fragments share a presenter
        // depends only on the provider passed in.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }

}
