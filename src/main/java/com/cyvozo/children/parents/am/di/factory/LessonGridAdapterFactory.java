/*
 * Builds LessonIdGridTimeAdapter instances for Dagger through
 * LessonAdapterModule.createLessonIdGridTimeAdapter, using the stored module in get() or a module
 * passed to the static provideInstance.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.LessonIdGridTimeAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonGridAdapterFactory implements Factory<LessonIdGridTimeAdapter> {
    /**
     * The same module class also backs LessonAdapterFactory and ClassBindingFactoryB.
     */
    private final LessonAdapterModule module;

    public LessonGridAdapterFactory(LessonAdapterModule lessonAdapterModule) {
        this.module = lessonAdapterModule;
    }

    public static LessonGridAdapterFactory create(LessonAdapterModule lessonAdapterModule) {
        return new LessonGridAdapterFactory(lessonAdapterModule);
    }

    public static LessonIdGridTimeAdapter provideInstance(LessonAdapterModule lessonAdapterModule) {
        return Preconditions.checkNotNull(lessonAdapterModule.createLessonIdGridTimeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LessonIdGridTimeAdapter get() {
        // Each call reaches the module, which in LessonAdapterModule constructs a new adapter, so
        // two get() calls give two adapters.
        return Preconditions.checkNotNull(this.module.createLessonIdGridTimeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
