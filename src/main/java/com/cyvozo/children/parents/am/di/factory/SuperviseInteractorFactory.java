/*
 * Dagger factory that supplies SuperviseContract.Interactor: each get() takes a
 * SuperviseInteractor from a Provider, passes it to SuperviseModule.provideSuperviseContract and
 * rejects a null result.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseContract;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseInteractor;

import javax.inject.Provider;

public final class SuperviseInteractorFactory implements dagger.internal.Factory<SuperviseContract.Interactor> {
    private final SuperviseModule module;
    /**
     * Queried once per get(), so whether the same concrete interactor comes back each time depends
     * on how this Provider is scoped.
     */
    private final Provider<SuperviseInteractor> provider;

    public SuperviseInteractorFactory(SuperviseModule superviseModule, Provider<SuperviseInteractor> provider2) {
        this.module = superviseModule;
        this.provider = provider2;
    }

    public static SuperviseInteractorFactory create(SuperviseModule superviseModule, Provider<SuperviseInteractor> provider2) {
        return new SuperviseInteractorFactory(superviseModule, provider2);
    }

    /**
     * Binds the concrete type to its contract interface through the module; callers get the
     * module's return value, and a null there throws a NullPointerException.
     */
    public static SuperviseContract.Interactor provideSuperviseInteractor(SuperviseModule superviseModule, SuperviseInteractor superviseInteractor) {
        SuperviseContract.Interactor provideSuperviseContract = superviseModule.provideSuperviseContract(superviseInteractor);
        dagger.internal.Preconditions.checkNotNull(provideSuperviseContract, "Cannot return null from a non-@Nullable @Provides method");
        return provideSuperviseContract;
    }

    @Override
    public SuperviseContract.Interactor get() {
        return provideSuperviseInteractor(this.module, this.provider.get());
    }
}
