/*
 * Dagger factory that exposes a BehaviorValidateInteractorImpl as the BehaviorValidateContract
 * interactor. get() resolves the implementation from a Provider and hands it to the module, and
 * the static provideInstance does the same for an implementation passed in.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.account.contract.BehaviorValidateContract;
import com.cyvozo.children.parents.account.interactor.BehaviorValidateInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies BehaviorValidateContract.BehaviorValidateInteractor through RouterBindingModule, which also provides
 * GeetestVerifier. Only bindBehaviorValidateInteractor is used here, so the module's view is never cast on
 * this path.
 */
public final class ClassBindingFactoryC implements Factory<BehaviorValidateContract.BehaviorValidateInteractor> {
    private final RouterBindingModule module;
    /**
     * Queried on every get(); this class keeps none of the objects it returns.
     */
    private final Provider<BehaviorValidateInteractorImpl> provider;

    public ClassBindingFactoryC(RouterBindingModule routerBindingModule, Provider<BehaviorValidateInteractorImpl> provider2) {
        this.module = routerBindingModule;
        this.provider = provider2;
    }

    public static ClassBindingFactoryC create(RouterBindingModule routerBindingModule, Provider<BehaviorValidateInteractorImpl> provider2) {
        return new ClassBindingFactoryC(routerBindingModule, provider2);
    }

    public static BehaviorValidateContract.BehaviorValidateInteractor provideInstance(RouterBindingModule routerBindingModule, BehaviorValidateInteractorImpl classRoomReportInteractor) {
        // For callers that already have the implementation; the module returns it unchanged, and a
        // null throws NullPointerException.
        return Preconditions.checkNotNull(routerBindingModule.bindBehaviorValidateInteractor(classRoomReportInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BehaviorValidateContract.BehaviorValidateInteractor get() {
        // With no field for the result, each call's return value comes straight from that call's
        // provider.get().
        return Preconditions.checkNotNull(this.module.bindBehaviorValidateInteractor(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
