/*
 * Dagger module that binds DeviceTokenInteractor as the AccountBindModel, so code asking for the
 * account binding model receives the device token interactor itself.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.AccountBindContracts;
import com.cyvozo.children.parents.am.modules.my.model.DeviceTokenInteractor;

import dagger.Module;
import dagger.Provides;

@Module
public class ItemViewModule {

    @ActivityScope
    @Provides
    public AccountBindContracts.AccountBindModel provideItemView(DeviceTokenInteractor deviceTokenInteractor) {
        return deviceTokenInteractor;
    }
}
