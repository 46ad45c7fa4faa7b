/*
 * Declares an activity-scoped Dagger component that combines AppComponent with RouterBindingModule
 * bindings to inject members into RetrievePwdFirstActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.RouterBindingModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdFirstActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = RouterBindingModule.class)
public interface RetrievePwdFirstComponent {

    void inject(RetrievePwdFirstActivity activity);
}
