/*
 * Declares an activity-scoped Dagger component that injects SettingActivity from ItemViewModule
 * plus the bindings AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ItemViewModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.ui.SettingActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ItemViewModule.class)
public interface SettingActivityComponent {
    void inject(SettingActivity v);
}
