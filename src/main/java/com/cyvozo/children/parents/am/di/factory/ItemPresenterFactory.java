/*
 * Dagger factory for DeviceBindContracts.DeviceBindModel, built from
 * ContextModule.provideItemView, which returns the injected DeviceBindModelImpl unchanged.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.my.contract.DeviceBindContracts;
import com.cyvozo.children.parents.am.modules.my.model.DeviceBindModelImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemPresenterFactory implements Factory<DeviceBindContracts.DeviceBindModel> {
    private final ContextModule module;
    /**
     * Yields the implementation that provideItemView passes through; it is read once per get().
     */
    private final Provider<DeviceBindModelImpl> provider;

    public ItemPresenterFactory(ContextModule module, Provider<DeviceBindModelImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ItemPresenterFactory create(ContextModule module, Provider<DeviceBindModelImpl> provider) {
        return new ItemPresenterFactory(module, provider);
    }

    /**
     * Static form that takes the implementation directly. A null argument comes back from
     * provideItemView and fails the check with NullPointerException.
     */
    public static DeviceBindContracts.DeviceBindModel provideItemPresenter(ContextModule module, DeviceBindModelImpl deviceBindModel) {
        return Preconditions.checkNotNull(module.provideItemView(deviceBindModel), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeviceBindContracts.DeviceBindModel get() {
        // No caching here; each call asks the provider again.
        return Preconditions.checkNotNull(module.provideItemView(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
