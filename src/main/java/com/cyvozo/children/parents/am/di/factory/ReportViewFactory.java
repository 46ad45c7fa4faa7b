/*
 * Dagger factory for the LessonRecordInteractor. get() takes a CourseDataRepository from its
 * provider, passes it through ReportModule and rejects a null result. The static method does the
 * same for a caller that already holds a repository.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.classroom.contract.LessonRecordContract;
import com.cyvozo.children.parents.am.classroom.presenter.CourseDataRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Same LessonRecordInteractor type as ReportPresenterFactory, but obtained through
 * ReportModule.provideLessonRecordInteractor.
 */
public final class ReportViewFactory implements Factory<LessonRecordContract.LessonRecordInteractor> {
    private final ReportModule module;
    /**
     * Read on every get(). This factory stores no repository, so whether calls share one depends
     * on the provider.
     */
    private final Provider<CourseDataRepository> provider;

    public ReportViewFactory(ReportModule module, Provider<CourseDataRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Only stores the arguments; nothing is resolved until get() runs.
     */
    public static ReportViewFactory create(ReportModule module, Provider<CourseDataRepository> provider) {
        return new ReportViewFactory(module, provider);
    }

    /**
     * provideLessonRecordInteractor returns its argument unchanged. A null repository therefore comes straight
     * back and fails this check with NullPointerException.
     */
    public static LessonRecordContract.LessonRecordInteractor provideLessonRecordInteractor(ReportModule module, CourseDataRepository courseDataRepository) {
        return Preconditions.checkNotNull(module.provideLessonRecordInteractor(courseDataRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LessonRecordContract.LessonRecordInteractor get() {
        // A null from the provider passes through the module unchanged and is rejected here with
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideLessonRecordInteractor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
