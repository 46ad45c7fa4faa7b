package com.cyvozo.children.parents.am.modules.webpage.ui;

import com.cyvozo.children.parents.webpage.WebPagePresenter;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebPageActivity_MembersInjector implements MembersInjector<WebPageActivity> {
    private final Provider<WebPagePresenter> presenterProvider;
    private final Provider<HeaderStore> userInfoProvider;
    private final Provider<KidsApiService> loginHelperProvider;

    public WebPageActivity_MembersInjector(
            Provider<WebPagePresenter> presenterProvider,
            Provider<HeaderStore> userInfoProvider,
            Provider<KidsApiService> loginHelperProvider) {
        this.presenterProvider = presenterProvider;
        this.userInfoProvider = userInfoProvider;
        this.loginHelperProvider = loginHelperProvider;
    }

    public static MembersInjector<WebPageActivity> create(
            Provider<WebPagePresenter> presenterProvider,
            Provider<HeaderStore> userInfoProvider,
            Provider<KidsApiService> loginHelperProvider) {
        return new WebPageActivity_MembersInjector(
                presenterProvider, userInfoProvider, loginHelperProvider);
    }

    @Override
    public void injectMembers(WebPageActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
        injectUserInfo(instance, userInfoProvider.get());
        injectLoginHelper(instance, loginHelperProvider.get());
    }

    public static void injectUserInfo(WebPageActivity instance, HeaderStore userManager) {
        instance.userManager = userManager;
    }

    public static void injectLoginHelper(WebPageActivity instance, KidsApiService accountService) {
        instance.accountService = accountService;
    }
}
