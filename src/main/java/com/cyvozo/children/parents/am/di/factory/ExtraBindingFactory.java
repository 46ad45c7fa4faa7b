package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.mvp.extra.contract.ExtraContract;
import com.cyvozo.children.parents.am.mvp.extra.model.ExtraInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ExtraContract.Interactor by passing the provider's ExtraInteractor through the module
 * unchanged. This class keeps no instance between calls.
 */
public final class ExtraBindingFactory implements Factory<ExtraContract.Interactor> {
    private final ExtraBindingModule module;
    private final Provider<ExtraInteractor> provider;

    public ExtraBindingFactory(ExtraBindingModule extraBindingModule, Provider<ExtraInteractor> provider2) {
        this.module = extraBindingModule;
        this.provider = provider2;
    }

    public static ExtraBindingFactory create(ExtraBindingModule extraBindingModule, Provider<ExtraInteractor> provider2) {
        return new ExtraBindingFactory(extraBindingModule, provider2);
    }

    public static ExtraContract.Interactor provideInstance(ExtraBindingModule extraBindingModule, ExtraInteractor extraInteractor) {
        // For callers that already hold an ExtraInteractor; a null result throws
        // NullPointerException with the given message.
        return Preconditions.checkNotNull(extraBindingModule.bindExtraBinding(extraInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExtraContract.Interactor get() {
        return Preconditions.checkNotNull(this.module.bindExtraBinding(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
