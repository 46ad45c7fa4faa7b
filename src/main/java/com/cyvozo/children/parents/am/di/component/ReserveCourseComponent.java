package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ContextRouterModule;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseActivity;
import com.cyvozo.children.parents.di.ActivityScope;

import dagger.Component;

/**
 * Graph of ReserveCourseActivity: ContextRouterModule's captcha verifier beside AppComponent's.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ContextRouterModule.class)
public interface ReserveCourseComponent {
    void inject(ReserveCourseActivity reserveCourseActivity);
}
