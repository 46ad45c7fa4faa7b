/*
 * Dagger factory for the CourseTableListAdapterImp from
 * CourseTableModule.provideCourseTableAdapter. It holds only the module, because the adapter has
 * no constructor arguments.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.CourseTableListAdapterImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseTableAdapterFactory implements Factory<CourseTableListAdapterImp> {
    private final CourseTableModule module;

    public CourseTableAdapterFactory(CourseTableModule module) {
        this.module = module;
    }

    public static CourseTableAdapterFactory create(CourseTableModule module) {
        return new CourseTableAdapterFactory(module);
    }

    /**
     * Static variant that takes the module directly. A null from the module throws
     * NullPointerException rather than reaching the caller.
     */
    public static CourseTableListAdapterImp provideCourseTableAdapter(CourseTableModule module) {
        return Preconditions.checkNotNull(module.provideCourseTableAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CourseTableListAdapterImp get() {
        // Each call creates a new adapter.
        return Preconditions.checkNotNull(module.provideCourseTableAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
