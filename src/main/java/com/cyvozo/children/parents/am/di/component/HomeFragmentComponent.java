/*
 * Declares an app-scoped Dagger component that injects HomeFragment, combining AdapterModule's
 * bindings with those AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.AdapterModule;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.main.ui.HomeFragment;

import dagger.Component;

@AppScope
@Component(dependencies = AppComponent.class, modules = AdapterModule.class)
public interface HomeFragmentComponent {
    void inject(HomeFragment v);
}
