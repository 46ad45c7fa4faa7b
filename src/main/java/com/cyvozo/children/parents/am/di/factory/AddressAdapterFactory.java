/*
 * Creates AddressListAdapter instances for Dagger by calling
 * AddressModule.createAddressListAdapter, either through get() on the stored module or through the
 * static provideInstance with a module passed in.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.AddressListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressAdapterFactory implements Factory<AddressListAdapter> {
    private final AddressModule module;

    public AddressAdapterFactory(AddressModule addressModule) {
        this.module = addressModule;
    }

    public static AddressAdapterFactory create(AddressModule addressModule) {
        return new AddressAdapterFactory(addressModule);
    }

    public static AddressListAdapter provideInstance(AddressModule addressModule) {
        return Preconditions.checkNotNull(addressModule.createAddressListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AddressListAdapter get() {
        // No instance is kept here, and AddressModule as written builds a new adapter on each
        // call, so two get() calls yield two adapters.
        return Preconditions.checkNotNull(this.module.createAddressListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
