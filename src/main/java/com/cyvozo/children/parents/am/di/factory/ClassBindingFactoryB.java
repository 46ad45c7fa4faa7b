package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.contract.FinishCourseContract;
import com.cyvozo.children.parents.am.mvp.lesson.model.FinishCourseInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies FinishCourseContract.Interactor through LessonAdapterModule.bindLessonAdapter, which
 * returns the FinishCourseInteractor unchanged. Nothing is cached here.
 */
public final class ClassBindingFactoryB implements Factory<FinishCourseContract.Interactor> {
    private final LessonAdapterModule module;
    private final Provider<FinishCourseInteractor> provider;

    public ClassBindingFactoryB(LessonAdapterModule lessonAdapterModule, Provider<FinishCourseInteractor> provider2) {
        this.module = lessonAdapterModule;
        this.provider = provider2;
    }

    public static ClassBindingFactoryB create(LessonAdapterModule lessonAdapterModule, Provider<FinishCourseInteractor> provider2) {
        return new ClassBindingFactoryB(lessonAdapterModule, provider2);
    }

    public static FinishCourseContract.Interactor provideInstance(LessonAdapterModule lessonAdapterModule, FinishCourseInteractor finishCourseInteractor) {
        return Preconditions.checkNotNull(lessonAdapterModule.bindLessonAdapter(finishCourseInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FinishCourseContract.Interactor get() {
        // Each call resolves a FinishCourseInteractor from the provider first; a null result
        // throws NullPointerException.
        return Preconditions.checkNotNull(this.module.bindLessonAdapter(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
