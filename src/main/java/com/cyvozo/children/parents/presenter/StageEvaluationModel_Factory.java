/*
 * Dagger factory that builds StageEvaluationModel from a provider of KidsApiService.
 */
package com.cyvozo.children.parents.presenter;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class StageEvaluationModel_Factory implements dagger.internal.Factory<StageEvaluationModel> {
    private final Provider<KidsApiService> providerApiService;

    public StageEvaluationModel_Factory(Provider<KidsApiService> providerApiService) {
        this.providerApiService = providerApiService;
    }

    @Override
    public StageEvaluationModel get() {
        // A new model is created on every get() call, with the service taken fresh from the
        // provider.
        return new StageEvaluationModel(providerApiService.get());
    }

    public static StageEvaluationModel_Factory create(
            Provider<KidsApiService> providerApiService) {
        return new StageEvaluationModel_Factory(providerApiService);
    }
}
