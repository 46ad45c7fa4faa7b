/*
 * Dagger module, built with an MvpLoadingView, that supplies an ActivityScope SocketIOManager and
 * binds SuperviseContract.Interactor to SuperviseInteractor. The SocketIOManager is built from the
 * graph's KidsApiService plus that view.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseContract;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseInteractor;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.Module;
import dagger.Provides;

@Module
public class SuperviseModule {
    /**
     * Set once in the constructor and passed to each SocketIOManager this module creates. A null
     * value is not checked.
     */
    private MvpLoadingView dependency;

    public SuperviseModule(MvpLoadingView dependency) {
        this.dependency = dependency;
    }

    @Provides
    @ActivityScope
    public SocketIOManager provideSocketIOManager(KidsApiService kidsApiService) {
        return new SocketIOManager(kidsApiService, dependency);
    }

    @Provides
    @ActivityScope
    public SuperviseContract.Interactor provideSuperviseContract(SuperviseInteractor model) {
        return model;
    }
}
