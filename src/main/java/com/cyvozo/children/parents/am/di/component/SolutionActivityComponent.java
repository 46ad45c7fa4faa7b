/*
 * Declares an activity-scoped Dagger component that injects SolutionActivity using
 * VideoBindingModule alongside the bindings AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.VideoBindingModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.ui.SolutionActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = VideoBindingModule.class)
public interface SolutionActivityComponent {
    void inject(SolutionActivity solutionActivity);
}
