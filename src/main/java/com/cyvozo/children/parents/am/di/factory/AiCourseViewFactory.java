/*
 * Dagger factory that wraps AiCourseModule.provideAiHasCourseInteractor. get() pulls a
 * FakeAiCourseDataSource from the provider, hands it to the module and rejects a null result.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.classroom.contract.AiHasCourseContract;
import com.cyvozo.children.parents.am.classroom.presenter.FakeAiCourseDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiCourseViewFactory implements Factory<AiHasCourseContract.AiHasCourseInteractor> {
    private final AiCourseModule module;
    private final Provider<FakeAiCourseDataSource> provider;

    public AiCourseViewFactory(AiCourseModule module, Provider<FakeAiCourseDataSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AiCourseViewFactory create(AiCourseModule module, Provider<FakeAiCourseDataSource> provider) {
        return new AiCourseViewFactory(module, provider);
    }

    /**
     * Static path for a caller that already holds the data source. It skips the provider but keeps
     * the same null check, so a null argument ends in NullPointerException.
     */
    public static AiHasCourseContract.AiHasCourseInteractor provideAiHasCourseInteractor(AiCourseModule module, FakeAiCourseDataSource fakeAiCourseDataSource) {
        return Preconditions.checkNotNull(module.provideAiHasCourseInteractor(fakeAiCourseDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AiHasCourseContract.AiHasCourseInteractor get() {
        // Asks the provider again on each call; this class stores nothing between calls.
        return Preconditions.checkNotNull(module.provideAiHasCourseInteractor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
