/*
 * Yields CalculateEnergyContract.Interactor. get() takes a CalculateEnergyInteractor from its
 * provider and returns what ReviewModule.provideReview gives back, which is that same interactor.
 * Any single-instance behaviour must come from a wrapper, because this class re-queries its
 * provider on every call.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.mvp.supervise.contract.CalculateEnergyContract;
import com.cyvozo.children.parents.am.mvp.supervise.model.CalculateEnergyInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReviewFactory implements Factory<CalculateEnergyContract.Interactor> {

    private final ReviewModule module;

    /**
     * The concrete interactor. Whether one instance is reused depends on this provider.
     */
    private final Provider<CalculateEnergyInteractor> interactorProvider;

    public ReviewFactory(ReviewModule module,
                               Provider<CalculateEnergyInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static ReviewFactory create(ReviewModule module,
                                             Provider<CalculateEnergyInteractor> interactorProvider) {
        return new ReviewFactory(module, interactorProvider);
    }

    /**
     * A null from provideReview throws NullPointerException with this message.
     */
    public static CalculateEnergyContract.Interactor provideReviewPart(ReviewModule instance,
                                                             CalculateEnergyInteractor model) {
        return Preconditions.checkNotNull(instance.provideReview(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CalculateEnergyContract.Interactor get() {
        // The provider runs first, then the module.
        return provideReviewPart(module, interactorProvider.get());
    }
}
