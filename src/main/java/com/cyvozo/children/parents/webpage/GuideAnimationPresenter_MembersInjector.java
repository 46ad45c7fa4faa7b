package com.cyvozo.children.parents.webpage;

import com.cyvozo.lib_common.network.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets WebPagePresenter.headerStore after construction, from the HeaderStore provider.
 */
public final class GuideAnimationPresenter_MembersInjector implements MembersInjector<WebPagePresenter> {
    private final Provider<HeaderStore> provider;

    public GuideAnimationPresenter_MembersInjector(Provider<HeaderStore> provider) {
        this.provider = provider;
    }

    @Override
    public void injectMembers(WebPagePresenter instance) {
        injectHeaderStore(instance, this.provider.get());
    }

    public static MembersInjector<WebPagePresenter> create(Provider<HeaderStore> provider) {
        return new GuideAnimationPresenter_MembersInjector(provider);
    }

    /**
     * Writes the field directly, so headerStore must stay non-private and reachable from this
     * package.
     */
    public static void injectHeaderStore(WebPagePresenter instance, HeaderStore headerStore) {
        instance.headerStore = headerStore;
    }

}
