/*
 * Activity-scoped component that injects LatelyCourseActivity using LessonModule bindings together
 * with AppComponent's provision methods; AppComponent is a required dependency.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.LessonModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.coursetable.ui.LatelyCourseActivity;

import dagger.Component;

@ActivityScope
@Component(modules = LessonModule.class, dependencies = AppComponent.class)
public interface LatelyCourseActivityComponent {
    void inject(LatelyCourseActivity activity);
}
