/*
 * Declares an activity-scoped Dagger component that combines AppComponent with ReportRouterModule
 * bindings to inject members into RetrievePwdSecondActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ReportRouterModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdSecondActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReportRouterModule.class)
public interface RetrievePwdSecondComponent {

    void inject(RetrievePwdSecondActivity activity);
}
