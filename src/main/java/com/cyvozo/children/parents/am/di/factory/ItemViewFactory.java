/*
 * Adapts CourseTableModule to Dagger's Factory interface. get() reads a CourseTableRepository from
 * the provider, lets the module expose it as the model and checks the result for null. create()
 * and the static method give the same result without that wiring.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.schedule.contract.CourseTableContract;
import com.cyvozo.children.parents.am.schedule.impl.CourseTableRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CourseTableContract.Model through CourseTableModule.provideCourseTableModel, which
 * returns the repository unchanged.
 */
public final class ItemViewFactory implements Factory<CourseTableContract.Model> {
    private final CourseTableModule module;
    /**
     * Read once per get() call. This class keeps nothing between calls, so any sharing of the
     * repository comes from the provider.
     */
    private final Provider<CourseTableRepository> provider;

    public ItemViewFactory(CourseTableModule module, Provider<CourseTableRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ItemViewFactory create(CourseTableModule module, Provider<CourseTableRepository> provider) {
        return new ItemViewFactory(module, provider);
    }

    /**
     * A null repository passes straight through provideCourseTableModel and fails this check with
     * NullPointerException.
     */
    public static CourseTableContract.Model provideCourseTableModel(CourseTableModule module, CourseTableRepository courseTableRepository) {
        return Preconditions.checkNotNull(module.provideCourseTableModel(courseTableRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CourseTableContract.Model get() {
        // If the provider yields null, the module hands that null back and this line throws
        // NullPointerException with the @Provides message.
        return Preconditions.checkNotNull(module.provideCourseTableModel(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
