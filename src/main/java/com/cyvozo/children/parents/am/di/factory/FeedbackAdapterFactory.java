/*
 * Dagger factory that wraps FeedbackModule.provideFeedbackAdapter and adds the non-null check to
 * each adapter it returns.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.FeedbackAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackAdapterFactory implements Factory<FeedbackAdapter> {
    private final FeedbackModule module;

    public FeedbackAdapterFactory(FeedbackModule module) {
        this.module = module;
    }

    public static FeedbackAdapterFactory create(FeedbackModule module) {
        return new FeedbackAdapterFactory(module);
    }

    /**
     * Static path that needs no factory instance. The module builds the adapter from
     * item_feedback_question_layout, and a null result throws NullPointerException.
     */
    public static FeedbackAdapter provideFeedbackAdapter(FeedbackModule module) {
        return Preconditions.checkNotNull(module.provideFeedbackAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FeedbackAdapter get() {
        return Preconditions.checkNotNull(module.provideFeedbackAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
