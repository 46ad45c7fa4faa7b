/*
 * Fills a WebPageActivity's injected members from three providers: the presenter through the base
 * MVP activity injector, then the header store and the API service. create only wraps the
 * providers. injectMembers pulls one value from each provider per call, so the providers' scoping
 * decides whether activities share instances. The static setters assign the activity fields
 * directly, so those fields must stay non-private and in this package.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui;

import com.cyvozo.children.parents.webpage.WebPagePresenter;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebPageActivity_MembersInjector implements MembersInjector<WebPageActivity> {
    private final Provider<WebPagePresenter> presenterProvider;
    private final Provider<HeaderStore> headerStoreProvider;
    private final Provider<KidsApiService> apiServiceProvider;

    public WebPageActivity_MembersInjector(
            Provider<WebPagePresenter> presenterProvider,
            Provider<HeaderStore> headerStoreProvider,
            Provider<KidsApiService> apiServiceProvider) {
        this.presenterProvider = presenterProvider;
        this.headerStoreProvider = headerStoreProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<WebPageActivity> create(
            Provider<WebPagePresenter> presenterProvider,
            Provider<HeaderStore> headerStoreProvider,
            Provider<KidsApiService> apiServiceProvider) {
        return new WebPageActivity_MembersInjector(
                presenterProvider, headerStoreProvider, apiServiceProvider);
    }

    @Override
    public void injectMembers(WebPageActivity instance) {
        // The presenter is injected first, then the header store, then the API service; each
        // provider is asked once per call.
        BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
        injectHeaderStore(instance, headerStoreProvider.get());
        injectApiService(instance, apiServiceProvider.get());
    }

    public static void injectHeaderStore(WebPageActivity instance, HeaderStore headerStore) {
        instance.headerStore = headerStore;
    }

    public static void injectApiService(WebPageActivity instance, KidsApiService apiService) {
        instance.apiService = apiService;
    }
}
