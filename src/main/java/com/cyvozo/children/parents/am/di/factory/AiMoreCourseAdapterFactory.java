/*
 * Dagger factory for the AiMoreCourseAdapter built by AiCourseModule.provideAiMoreCourseAdapter;
 * apart from the module it has no inputs.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.AiMoreCourseAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiMoreCourseAdapterFactory implements Factory<AiMoreCourseAdapter> {
    private final AiCourseModule module;

    public AiMoreCourseAdapterFactory(AiCourseModule module) {
        this.module = module;
    }

    public static AiMoreCourseAdapterFactory create(AiCourseModule module) {
        return new AiMoreCourseAdapterFactory(module);
    }

    /**
     * Static form used when no factory instance is wanted. It runs the same module call and null
     * check as get().
     */
    public static AiMoreCourseAdapter provideAiMoreCourseAdapter(AiCourseModule module) {
        return Preconditions.checkNotNull(module.provideAiMoreCourseAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AiMoreCourseAdapter get() {
        // Builds a fresh adapter with the item_ai_more_course layout each time; the factory keeps
        // no instance.
        return Preconditions.checkNotNull(module.provideAiMoreCourseAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
