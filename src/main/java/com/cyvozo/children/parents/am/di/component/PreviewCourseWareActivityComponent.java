package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ReviewModule;
import com.cyvozo.children.parents.am.modules.accompany.ui.PreviewCourseWareActivity;
import com.cyvozo.children.parents.di.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReviewModule.class)
public interface PreviewCourseWareActivityComponent {
    void injectActivity(PreviewCourseWareActivity activity);
}
