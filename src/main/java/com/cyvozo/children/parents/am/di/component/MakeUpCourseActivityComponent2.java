package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ChapterBindingModule;
import com.cyvozo.children.parents.am.modules.coursetable.ui.MakeUpCourseActivity;
import com.cyvozo.children.parents.di.ActivityScope;

import dagger.Component;

/**
 * Activity-scoped graph of the make-up screen; MakeUpCourseActivityComponent is its generated form.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ChapterBindingModule.class)
public interface MakeUpCourseActivityComponent2 {
    void inject(MakeUpCourseActivity activity);
}
