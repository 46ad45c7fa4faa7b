/*
 * Declares an activity-scoped Dagger component that injects ReviewLessonActivity from
 * ReportModule's bindings and those AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ReportModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.playback.ReviewLessonActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReportModule.class)
public interface ReviewLessonActivityComponent {
    void inject(ReviewLessonActivity v);
}
