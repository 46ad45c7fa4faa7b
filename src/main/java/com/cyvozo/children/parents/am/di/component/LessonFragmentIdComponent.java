/*
 * AppScope-scoped component that injects LessonFragmentId from LessonAdapterModule bindings and
 * AppComponent's provision methods, taking AppComponent as a required dependency.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.LessonAdapterModule;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragmentId;

import dagger.Component;

@AppScope
@Component(modules = LessonAdapterModule.class, dependencies = AppComponent.class)
public interface LessonFragmentIdComponent {
    void inject(LessonFragmentId fragment);
}
