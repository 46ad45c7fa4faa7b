/*
 * AppScope-scoped component that injects LessonFragment from ChildBindingModule bindings and
 * AppComponent's provision methods, taking AppComponent as a dependency.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ChildBindingModule;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragment;

import dagger.Component;

@AppScope
@Component(modules = ChildBindingModule.class, dependencies = AppComponent.class)
public interface LessonFragmentComponent {
    void inject(LessonFragment fragment);
}
