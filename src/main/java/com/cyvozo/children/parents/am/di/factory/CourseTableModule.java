/*
 * Dagger module for the course table screen. It exposes CourseTableRepository as
 * CourseTableContract.Model and creates the list adapter; ItemViewFactory and
 * CourseTableAdapterFactory wrap these two methods.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.CourseTableListAdapterImp;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.schedule.contract.CourseTableContract;
import com.cyvozo.children.parents.am.schedule.impl.CourseTableRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class CourseTableModule {

    @ActivityScope
    @Provides
    public CourseTableContract.Model provideCourseTableModel(CourseTableRepository courseTableRepository) {
        return courseTableRepository;
    }

    @ActivityScope
    @Provides
    public CourseTableListAdapterImp provideCourseTableAdapter() {
        // Unlike the adapters in the other modules, this one is built without a layout resource.
        return new CourseTableListAdapterImp();
    }
}
