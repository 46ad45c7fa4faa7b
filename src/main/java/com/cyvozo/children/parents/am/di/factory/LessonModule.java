/*
 * Binds ClassAttendanceRepository as ClassAttendanceContract.Model in activity scope.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.schedule.contract.ClassAttendanceContract;
import com.cyvozo.children.parents.am.schedule.impl.ClassAttendanceRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class LessonModule {
    @ActivityScope
    @Provides
    public ClassAttendanceContract.Model provideLesson(ClassAttendanceRepository model){
        // Consumers of the contract receive the repository object itself, at most once per scope.
        return model;
    }
}
