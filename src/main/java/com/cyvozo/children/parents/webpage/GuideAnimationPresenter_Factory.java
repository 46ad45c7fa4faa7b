package com.cyvozo.children.parents.webpage;

import com.cyvozo.children.parents.webpage.contract.WebPageContract;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds WebPagePresenter with the Model and then field-injects headerStore. Each get() returns a
 * new instance.
 */
public final class GuideAnimationPresenter_Factory implements Factory<WebPagePresenter> {
    private final Provider<WebPageContract.Model> modelProvider;
    private final Provider<HeaderStore> headerStoreProvider;

    public GuideAnimationPresenter_Factory(Provider<WebPageContract.Model> modelProvider, Provider<HeaderStore> headerStoreProvider) {
        this.modelProvider = modelProvider;
        this.headerStoreProvider = headerStoreProvider;
    }

    @Override
    public WebPagePresenter get() {
        // The constructor runs before injection, so headerStore is still null inside the
        // WebPagePresenter constructor.
        WebPagePresenter instance = newInstance(modelProvider.get());
        GuideAnimationPresenter_MembersInjector.injectHeaderStore(instance, headerStoreProvider.get());
        return instance;
    }

    public static GuideAnimationPresenter_Factory create(Provider<WebPageContract.Model> modelProvider, Provider<HeaderStore> headerStoreProvider) {
        return new GuideAnimationPresenter_Factory(modelProvider, headerStoreProvider);
    }

    public static WebPagePresenter newInstance(WebPageContract.Model model) {
        return new WebPagePresenter(model);
    }
}
