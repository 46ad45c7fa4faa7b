/*
 * Supplies the SuperviseContract2.Interactor for Dagger by passing a SuperviseInteractor2 through
 * AccompanyModule.provideAccompany. get() fetches the SuperviseInteractor2 from the stored
 * Provider each time, while the static provideInstance accepts one from the caller. Neither path
 * stores the result.
 */
package com.cyvozo.children.parents.am.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassBindingFactory implements Factory<com.cyvozo.children.parents.am.mvp.supervise.contract.SuperviseContract2.Interactor> {
    private final AccompanyModule module;
    /**
     * Read once per get(); no value from it is kept here.
     */
    private final Provider<com.cyvozo.children.parents.am.mvp.supervise.model.SuperviseInteractor2> provider;

    public ClassBindingFactory(AccompanyModule accompanyModule, Provider<com.cyvozo.children.parents.am.mvp.supervise.model.SuperviseInteractor2> provider2) {
        this.module = accompanyModule;
        this.provider = provider2;
    }

    public static ClassBindingFactory create(AccompanyModule accompanyModule, Provider<com.cyvozo.children.parents.am.mvp.supervise.model.SuperviseInteractor2> provider2) {
        return new ClassBindingFactory(accompanyModule, provider2);
    }

    public static com.cyvozo.children.parents.am.mvp.supervise.contract.SuperviseContract2.Interactor provideInstance(AccompanyModule accompanyModule, com.cyvozo.children.parents.am.mvp.supervise.model.SuperviseInteractor2 superviseInteractor2) {
        // Same null rule as get(), without touching the provider.
        return Preconditions.checkNotNull(accompanyModule.provideAccompany(superviseInteractor2), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public com.cyvozo.children.parents.am.mvp.supervise.contract.SuperviseContract2.Interactor get() {
        // Whatever provideAccompany returns is passed on; null makes checkNotNull throw
        // NullPointerException carrying the message shown.
        return Preconditions.checkNotNull(this.module.provideAccompany(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
