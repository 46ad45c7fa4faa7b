/*
 * Dagger factory that builds LessonViewPagerModel from a provider of KidsApiService.
 */
package com.cyvozo.children.parents.presenter;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class LessonViewPagerModel_Factory implements dagger.internal.Factory<LessonViewPagerModel> {
    private final Provider<KidsApiService> providerApiService;

    public LessonViewPagerModel_Factory(Provider<KidsApiService> providerApiService) {
        this.providerApiService = providerApiService;
    }

    @Override
    public LessonViewPagerModel get() {
        // A new model is created on every get() call, with the service taken fresh from the
        // provider.
        return new LessonViewPagerModel(providerApiService.get());
    }

    public static LessonViewPagerModel_Factory create(
            Provider<KidsApiService> providerApiService) {
        return new LessonViewPagerModel_Factory(providerApiService);
    }
}
