/*
 * Activity-scoped component that injects PracticeCenterActivity from PracticeCenterModule bindings
 * together with AppComponent's provision methods; AppComponent must be supplied as its dependency.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.PracticeCenterModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.lesson.ui.PracticeCenterActivity;

import dagger.Component;

@ActivityScope
@Component(modules = PracticeCenterModule.class, dependencies = AppComponent.class)
public interface PracticeCenterActivityComponent {
    void inject(PracticeCenterActivity activity);
}
