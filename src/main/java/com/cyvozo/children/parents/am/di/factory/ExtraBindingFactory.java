package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.schedule.contract.CourseSwapContract;
import com.cyvozo.children.parents.am.schedule.impl.CourseSwapRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies CourseSwapContract.Model by passing the provider's CourseSwapRepository through the module
 * unchanged. This class keeps no instance between calls.
 */
public final class ExtraBindingFactory implements Factory<CourseSwapContract.Model> {
    private final ExtraBindingModule module;
    private final Provider<CourseSwapRepository> provider;

    public ExtraBindingFactory(ExtraBindingModule extraBindingModule, Provider<CourseSwapRepository> provider2) {
        this.module = extraBindingModule;
        this.provider = provider2;
    }

    public static ExtraBindingFactory create(ExtraBindingModule extraBindingModule, Provider<CourseSwapRepository> provider2) {
        return new ExtraBindingFactory(extraBindingModule, provider2);
    }

    public static CourseSwapContract.Model provideInstance(ExtraBindingModule extraBindingModule, CourseSwapRepository courseSwapRepository) {
        // For callers that already hold an CourseSwapRepository; a null result throws
        // NullPointerException with the given message.
        return Preconditions.checkNotNull(extraBindingModule.bindCourseSwapModel(courseSwapRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CourseSwapContract.Model get() {
        return Preconditions.checkNotNull(this.module.bindCourseSwapModel(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
