/*
 * Declares an activity-scoped Dagger component that combines AppComponent with AddressModule
 * bindings to inject AddressManagerListActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.AddressModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AddressModule.class)
public interface AddressManagerListComponent {

    void inject(AddressManagerListActivity activity);

    /**
     * Returns the builder of AddressManagerListComponentImpl, so callers can build that class
     * through this interface.
     */
    static AddressManagerListComponentImpl.Builder builder() {
        return AddressManagerListComponentImpl.builder();
    }
}
