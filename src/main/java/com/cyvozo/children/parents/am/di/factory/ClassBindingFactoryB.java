/*
 * Dagger factory for FinishCourseContract.Model, built from a LessonAdapterModule and a Provider
 * of FinishCourseModel; the module marks this binding AppScope, yet this class only forwards calls
 * and stores no model.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.contract.FinishCourseContract;
import com.cyvozo.children.parents.presenter.FinishCourseModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies FinishCourseContract.Model through LessonAdapterModule.bindFinishCourseModel, which
 * returns the FinishCourseModel unchanged. Nothing is cached here.
 */
public final class ClassBindingFactoryB implements Factory<FinishCourseContract.Model> {
    private final LessonAdapterModule module;
    /**
     * Source of the FinishCourseModel passed to the module; called once per get() and never from
     * provideInstance.
     */
    private final Provider<FinishCourseModel> provider;

    public ClassBindingFactoryB(LessonAdapterModule lessonAdapterModule, Provider<FinishCourseModel> provider2) {
        this.module = lessonAdapterModule;
        this.provider = provider2;
    }

    public static ClassBindingFactoryB create(LessonAdapterModule lessonAdapterModule, Provider<FinishCourseModel> provider2) {
        // Only wraps the two arguments; nothing is resolved until get() runs.
        return new ClassBindingFactoryB(lessonAdapterModule, provider2);
    }

    public static FinishCourseContract.Model provideInstance(LessonAdapterModule lessonAdapterModule, FinishCourseModel finishCourseModel) {
        // Takes an already-built FinishCourseModel; a null from the module throws
        // NullPointerException with the message shown.
        return Preconditions.checkNotNull(lessonAdapterModule.bindFinishCourseModel(finishCourseModel), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FinishCourseContract.Model get() {
        // Each call resolves a FinishCourseModel from the provider first; a null result
        // throws NullPointerException.
        return Preconditions.checkNotNull(this.module.bindFinishCourseModel(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
