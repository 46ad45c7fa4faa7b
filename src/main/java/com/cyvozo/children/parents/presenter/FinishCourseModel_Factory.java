/*
 * Dagger factory that builds FinishCourseModel from a provider of KidsApiService.
 */
package com.cyvozo.children.parents.presenter;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class FinishCourseModel_Factory implements dagger.internal.Factory<FinishCourseModel> {
    private final Provider<KidsApiService> providerApiService;

    public FinishCourseModel_Factory(Provider<KidsApiService> providerApiService) {
        this.providerApiService = providerApiService;
    }

    @Override
    public FinishCourseModel get() {
        // Each get() call builds a new model and fetches the service from the provider again; any
        // caching comes from the component's scoping.
        return new FinishCourseModel(providerApiService.get());
    }

    public static FinishCourseModel_Factory create(
            Provider<KidsApiService> providerApiService) {
        return new FinishCourseModel_Factory(providerApiService);
    }
}
