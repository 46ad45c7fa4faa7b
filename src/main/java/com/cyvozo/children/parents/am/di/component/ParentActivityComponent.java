/*
 * Declares an activity-scoped component that takes its bindings from AppComponent and injects
 * ParentActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.ui.ParentActivity;

import dagger.Component;

@ActivityScope
@Component(
    dependencies = {AppComponent.class}
)
public interface ParentActivityComponent {
  void inject(ParentActivity activity);
}
