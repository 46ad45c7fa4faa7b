package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.classroom.contract.LessonRecordContract;
import com.cyvozo.children.parents.am.classroom.presenter.CourseDataRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes CourseDataRepository as LessonRecordContract.LessonRecordInteractor through
 * ChatModule.bindLessonRecordInteractor. ReportModule.provideLessonRecordInteractor binds the same type unqualified, so
 * only one of these modules can go into a component.
 */
public final class ReportPresenterFactory implements Factory<LessonRecordContract.LessonRecordInteractor> {
    private final ChatModule module;
    private final Provider<CourseDataRepository> provider;

    public ReportPresenterFactory(ChatModule module, Provider<CourseDataRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ReportPresenterFactory create(ChatModule module, Provider<CourseDataRepository> provider) {
        return new ReportPresenterFactory(module, provider);
    }

    /**
     * Static form that takes the repository directly. A null from bindLessonRecordInteractor becomes
     * NullPointerException.
     */
    public static LessonRecordContract.LessonRecordInteractor provideReportPresenter(ChatModule module, CourseDataRepository courseDataRepository) {
        return Preconditions.checkNotNull(module.bindLessonRecordInteractor(courseDataRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LessonRecordContract.LessonRecordInteractor get() {
        return Preconditions.checkNotNull(module.bindLessonRecordInteractor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
