/*
 * Dagger component, scoped by ActivityScope, that fills ChangeCourseActivity's injected members
 * using the bindings AppComponent exposes together with those declared in ExtraBindingModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ExtraBindingModule;
import com.cyvozo.children.parents.am.modules.coursetable.ui.ChangeCourseActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ExtraBindingModule.class)
public interface ChangeCourseActivityComponent2 {
    void inject(ChangeCourseActivity activity);
}
