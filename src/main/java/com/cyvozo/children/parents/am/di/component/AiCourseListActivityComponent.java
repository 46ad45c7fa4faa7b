/*
 * Declares an activity-scoped Dagger component that injects AiCourseListActivity, using bindings
 * from AiCourseModule together with those AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.AiCourseModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiCourseListActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class}, modules = AiCourseModule.class)
public interface AiCourseListActivityComponent {
    void inject(AiCourseListActivity activity);
}
