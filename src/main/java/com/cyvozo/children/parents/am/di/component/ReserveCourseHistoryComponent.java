/*
 * Declares an activity-scoped Dagger component that depends on AppComponent and injects
 * ReserveCourseHistoryActivity, with no modules of its own.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseHistoryActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ReserveCourseHistoryComponent {

    void inject(ReserveCourseHistoryActivity activity);
}
