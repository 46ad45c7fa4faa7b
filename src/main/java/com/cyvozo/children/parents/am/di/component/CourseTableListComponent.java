package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.CourseTableModule;
import com.cyvozo.children.parents.am.modules.coursetable.ui.CourseTableListActivity;
import com.cyvozo.children.parents.di.ActivityScope;

import dagger.Component;

/**
 * Activity-scoped graph of the timetable; CourseTableListComponentImpl is its generated form.
 */
@ActivityScope
@Component(modules = CourseTableModule.class, dependencies = AppComponent.class)
public interface CourseTableListComponent {
    void inject(CourseTableListActivity activity);
}
