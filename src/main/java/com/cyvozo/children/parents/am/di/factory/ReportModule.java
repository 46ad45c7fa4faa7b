/*
 * Dagger module that binds CourseDataRepository as LessonRecordContract.LessonRecordInteractor and
 * hands the repository through unchanged. ReportViewFactory is the factory that calls it.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.classroom.contract.LessonRecordContract;
import com.cyvozo.children.parents.am.classroom.presenter.CourseDataRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ReportModule {

    @Provides
    @ActivityScope
    public LessonRecordContract.LessonRecordInteractor provideLessonRecordInteractor(CourseDataRepository courseDataRepository) {
        return courseDataRepository;
    }
}
