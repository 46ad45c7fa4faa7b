/*
 * Declares an activity-scoped Dagger component that combines AppComponent with the bindings of
 * LessonBindingModule to inject members into AddAndEditAddressActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.LessonBindingModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.address.ui.AddAndEditAddressActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = LessonBindingModule.class)
public interface AddAndEditAddressComponent {

    void inject(AddAndEditAddressActivity activity);
}
