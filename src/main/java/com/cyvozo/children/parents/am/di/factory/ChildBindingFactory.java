/*
 * Dagger factory for the LessonViewPagerContract.Model binding that ChildBindingModule marks
 * AppScope; it stores only the module and the provider and holds no built model, so every get()
 * reaches the provider again.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.contract.LessonViewPagerContract;
import com.cyvozo.children.parents.presenter.LessonViewPagerModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LessonViewPagerContract.Model through ChildBindingModule. Each get() takes a
 * LessonViewPagerModel from the provider and returns it unchanged after a null check.
 */
public final class ChildBindingFactory implements Factory<LessonViewPagerContract.Model> {
    private final ChildBindingModule module;
    /**
     * Source of the LessonViewPagerModel; its own caching, if any, decides whether repeated get()
     * calls share one object.
     */
    private final Provider<LessonViewPagerModel> provider;

    public ChildBindingFactory(ChildBindingModule childBindingModule, Provider<LessonViewPagerModel> provider2) {
        this.module = childBindingModule;
        this.provider = provider2;
    }

    public static ChildBindingFactory create(ChildBindingModule childBindingModule, Provider<LessonViewPagerModel> provider2) {
        return new ChildBindingFactory(childBindingModule, provider2);
    }

    public static LessonViewPagerContract.Model provideInstance(ChildBindingModule childBindingModule, LessonViewPagerModel lessonViewPagerModel) {
        // Static path for callers that already hold a LessonViewPagerModel; same null check, and
        // no provider is involved.
        return Preconditions.checkNotNull(childBindingModule.bindLessonViewPagerModel(lessonViewPagerModel), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LessonViewPagerContract.Model get() {
        return Preconditions.checkNotNull(this.module.bindLessonViewPagerModel(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
