package com.cyvozo.children.parents.webpage;

import com.cyvozo.children.parents.webpage.contract.WebPageContract;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds WebPagePresenter with the Model and then field-injects userStorage. Each get() returns a
 * new instance.
 */
public final class GuideAnimationPresenter_Factory implements Factory<WebPagePresenter> {
    private final Provider<WebPageContract.Model> presenterProvider;
    private final Provider<HeaderStore> dataManagerProvider;

    public GuideAnimationPresenter_Factory(Provider<WebPageContract.Model> presenterProvider, Provider<HeaderStore> dataManagerProvider) {
        this.presenterProvider = presenterProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public WebPagePresenter get() {
        // The constructor runs before injection, so userStorage is still null inside the
        // WebPagePresenter constructor.
        WebPagePresenter instance = newInstance(presenterProvider.get());
        GuideAnimationPresenter_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        return instance;
    }

    public static GuideAnimationPresenter_Factory create(Provider<WebPageContract.Model> presenterProvider, Provider<HeaderStore> dataManagerProvider) {
        return new GuideAnimationPresenter_Factory(presenterProvider, dataManagerProvider);
    }

    public static WebPagePresenter newInstance(WebPageContract.Model model) {
        return new WebPagePresenter(model);
    }
}
