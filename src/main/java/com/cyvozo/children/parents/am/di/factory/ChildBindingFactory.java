package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.contract.LessonViewPagerContract;
import com.cyvozo.children.parents.am.mvp.lesson.model.LessonViewPagerInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LessonViewPagerContract.Interactor through ChildBindingModule. Each get() takes a
 * LessonViewPagerInteractor from the provider and returns it unchanged after a null check.
 */
public final class ChildBindingFactory implements Factory<LessonViewPagerContract.Interactor> {
    private final ChildBindingModule module;
    private final Provider<LessonViewPagerInteractor> provider;

    public ChildBindingFactory(ChildBindingModule childBindingModule, Provider<LessonViewPagerInteractor> provider2) {
        this.module = childBindingModule;
        this.provider = provider2;
    }

    public static ChildBindingFactory create(ChildBindingModule childBindingModule, Provider<LessonViewPagerInteractor> provider2) {
        return new ChildBindingFactory(childBindingModule, provider2);
    }

    public static LessonViewPagerContract.Interactor provideInstance(ChildBindingModule childBindingModule, LessonViewPagerInteractor lessonViewPagerInteractor) {
        // Static path for a caller that already holds the interactor; a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(childBindingModule.bindChildBinding(lessonViewPagerInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LessonViewPagerContract.Interactor get() {
        return Preconditions.checkNotNull(this.module.bindChildBinding(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
