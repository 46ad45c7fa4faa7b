/*
 * Supplies an OnlineHelpFragment with its presenter through Dagger's MembersInjector. create wraps
 * a provider, and injectMembers takes an OnlineHelpPresenter from it and passes it to the shared
 * MVP-fragment injector.
 */
package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp;

import dagger.MembersInjector;

import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import javax.inject.Provider;

public final class OnlineHelpFragment_MembersInjector implements MembersInjector<OnlineHelpFragment> {
    private final Provider<OnlineHelpPresenter> presenterProvider;

    public OnlineHelpFragment_MembersInjector(Provider<OnlineHelpPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OnlineHelpFragment> create(Provider<OnlineHelpPresenter> presenterProvider) {
        return new OnlineHelpFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OnlineHelpFragment instance) {
        // The provider is queried on every injection, so its own scoping decides whether fragments
        // share a presenter.
        BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
