/*
 * Dagger module built around one MvpLoadingView, which serves as both the Android Context and the
 * loading view of the GeetestVerifier it creates. It also binds DeviceBindModelImpl as the
 * DeviceBindModel.
 */
package com.cyvozo.children.parents.am.di.factory;

import android.content.Context;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.DeviceBindContracts;
import com.cyvozo.children.parents.am.modules.my.model.DeviceBindModelImpl;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextModule {

    /**
     * Must also be a Context: provideSession casts it, and any other view type throws
     * ClassCastException there.
     */
    private MvpLoadingView context;

    public ContextModule(MvpLoadingView context) {
        this.context = context;
    }

    @Provides
    @ActivityScope
    public GeetestVerifier provideSession(KidsApiService service) {
        return new GeetestVerifier(((Context) context), service, context);
    }

    @ActivityScope
    @Provides
    public DeviceBindContracts.DeviceBindModel provideItemView(DeviceBindModelImpl deviceBindModel) {
        return deviceBindModel;
    }
}
