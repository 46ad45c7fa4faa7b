/*
 * Supplies AutoDetectContract.Interactor for Dagger through
 * SocketIoModule.bindAutoDetectInteractor, which returns the AutoDetectInteractorImpl it receives
 * unchanged. get() pulls that implementation from a Provider on every call, while the static
 * provideInstance takes one directly, and neither path keeps a result.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectContract;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoDetectFactory2 implements Factory<AutoDetectContract.Interactor> {
    private final SocketIoModule module;
    /**
     * Consulted on each get(); whether the same AutoDetectInteractorImpl comes back depends on
     * this provider.
     */
    private final Provider<AutoDetectInteractorImpl> provider;

    public AutoDetectFactory2(SocketIoModule socketIoModule, Provider<AutoDetectInteractorImpl> provider2) {
        this.module = socketIoModule;
        this.provider = provider2;
    }

    public static AutoDetectFactory2 create(SocketIoModule socketIoModule, Provider<AutoDetectInteractorImpl> provider2) {
        return new AutoDetectFactory2(socketIoModule, provider2);
    }

    public static AutoDetectContract.Interactor provideInstance(SocketIoModule socketIoModule, AutoDetectInteractorImpl autoDetectInteractorImpl) {
        return Preconditions.checkNotNull(socketIoModule.bindAutoDetectInteractor(autoDetectInteractorImpl), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AutoDetectContract.Interactor get() {
        // A null from the module makes checkNotNull throw NullPointerException with the message
        // shown.
        return Preconditions.checkNotNull(this.module.bindAutoDetectInteractor(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
