/*
 * Dagger factory for the AiHasBoughtHAdapter made by AiCourseModule.provideAiHasBoughtHAdapter. It
 * needs only the module, since the adapter takes no injected inputs.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtHAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiHasBoughtAdapterFactory implements Factory<AiHasBoughtHAdapter> {
    private final AiCourseModule module;

    public AiHasBoughtAdapterFactory(AiCourseModule module) {
        this.module = module;
    }

    public static AiHasBoughtAdapterFactory create(AiCourseModule module) {
        return new AiHasBoughtAdapterFactory(module);
    }

    public static AiHasBoughtHAdapter provideAiHasBoughtHAdapter(AiCourseModule module) {
        return Preconditions.checkNotNull(module.provideAiHasBoughtHAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AiHasBoughtHAdapter get() {
        // Calls the module on every get(), so each call builds a new adapter with the
        // item_ai_has_bought_h layout; this factory caches nothing.
        return Preconditions.checkNotNull(module.provideAiHasBoughtHAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
