/*
 * Builds LessonIdAdapterImp instances for Dagger via LessonAdapterModule.createLessonIdAdapter,
 * either through get() on the stored module or through the static provideInstance with a module
 * argument.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.LessonIdAdapterImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonAdapterFactory implements Factory<LessonIdAdapterImp> {
    private final LessonAdapterModule module;

    public LessonAdapterFactory(LessonAdapterModule lessonAdapterModule) {
        this.module = lessonAdapterModule;
    }

    public static LessonAdapterFactory create(LessonAdapterModule lessonAdapterModule) {
        return new LessonAdapterFactory(lessonAdapterModule);
    }

    public static LessonIdAdapterImp provideInstance(LessonAdapterModule lessonAdapterModule) {
        return Preconditions.checkNotNull(lessonAdapterModule.createLessonIdAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LessonIdAdapterImp get() {
        // LessonAdapterModule as written makes a new adapter on each call and this class keeps
        // none, so repeated get() calls return distinct adapters.
        return Preconditions.checkNotNull(this.module.createLessonIdAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
