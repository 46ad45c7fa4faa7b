/*
 * Dagger module that, given an MvpLoadingView, builds an ActivityScope SocketIOManager from that
 * view and a KidsApiService, and exposes AutoDetectInteractorImpl as
 * AutoDetectContract.Interactor.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectContract;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectInteractorImpl;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.Module;
import dagger.Provides;

@Module
public class SocketIoModule {
    /**
     * Passed into every SocketIOManager this module makes.
     */
    private MvpLoadingView baseContext;

    public SocketIoModule(MvpLoadingView mvpLoadingView) {
        this.baseContext = mvpLoadingView;
    }

    @Provides
    @ActivityScope
    public SocketIOManager createSocketIOManager(KidsApiService kidsApiService) {
        // A new manager per call; this module keeps no reference to it.
        return new SocketIOManager(kidsApiService, this.baseContext);
    }

    @Provides
    @ActivityScope
    public AutoDetectContract.Interactor bindAutoDetectInteractor(AutoDetectInteractorImpl interactor) {
        // Returned as is; AutoDetectFactory2 calls this method for its binding.
        return interactor;
    }

}
