/*
 * Dagger factory that supplies AccountBindContracts.AccountBindModel. It passes a
 * DeviceTokenInteractor through ItemViewModule.provideItemView, which returns it unchanged, and
 * then checks for null.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.my.contract.AccountBindContracts;
import com.cyvozo.children.parents.am.modules.my.model.DeviceTokenInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemViewFactory2 implements Factory<AccountBindContracts.AccountBindModel> {
    private final ItemViewModule module;
    private final Provider<DeviceTokenInteractor> provider;

    public ItemViewFactory2(ItemViewModule module, Provider<DeviceTokenInteractor> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ItemViewFactory2 create(ItemViewModule module, Provider<DeviceTokenInteractor> provider) {
        return new ItemViewFactory2(module, provider);
    }

    /**
     * Static route for a caller that already has the interactor. A null argument is returned by
     * the module and then throws NullPointerException here.
     */
    public static AccountBindContracts.AccountBindModel provideItemView(ItemViewModule module, DeviceTokenInteractor deviceTokenInteractor) {
        return Preconditions.checkNotNull(module.provideItemView(deviceTokenInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AccountBindContracts.AccountBindModel get() {
        // Pulls a value from the provider on every call; the factory keeps nothing.
        return Preconditions.checkNotNull(module.provideItemView(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
