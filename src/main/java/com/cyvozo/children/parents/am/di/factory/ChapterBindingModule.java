/*
 * Dagger module that binds CourseFilterContract.Model to CourseFilterRepository in ActivityScope,
 * so code that asks for the model interface gets the repository the graph builds.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.schedule.contract.CourseFilterContract;
import com.cyvozo.children.parents.am.schedule.impl.CourseFilterRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ChapterBindingModule {
    /**
     * 绑定CourseFilterRepository的实例
     */
    @Provides
    @ActivityScope
    public CourseFilterContract.Model provideBinding(CourseFilterRepository model) {
        return model;
    }
}
