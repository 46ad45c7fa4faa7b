/*
 * Dagger factory that exposes ClassRoomInteractor as ClassRoomContract.Interactor through
 * ClassRoomModule.bindInteractor. get() takes a ClassRoomInteractor from the provider, passes it
 * to the module and throws NullPointerException if the module returns null.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomContract;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorFactory implements Factory<ClassRoomContract.Interactor> {
    private final ClassRoomModule module;
    private final Provider<ClassRoomInteractor> provider;

    public InteractorFactory(ClassRoomModule module, Provider<ClassRoomInteractor> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static InteractorFactory create(ClassRoomModule module, Provider<ClassRoomInteractor> provider) {
        return new InteractorFactory(module, provider);
    }

    /**
     * Static form for a caller that already holds the interactor. It uses the same module call and
     * null check, with no provider involved.
     */
    public static ClassRoomContract.Interactor provideInteractor(ClassRoomModule module, ClassRoomInteractor classRoomInteractor) {
        return Preconditions.checkNotNull(module.bindInteractor(classRoomInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ClassRoomContract.Interactor get() {
        // The provider is asked on each call, so whether the same interactor comes back depends on
        // it.
        return Preconditions.checkNotNull(module.bindInteractor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
