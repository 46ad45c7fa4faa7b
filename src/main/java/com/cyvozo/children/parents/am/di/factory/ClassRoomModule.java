/*
 * Dagger module for the classroom that builds a SocketIOManager from KidsApiService and the
 * MvpLoadingView given at construction, and exposes ClassRoomInteractor as
 * ClassRoomContract.Interactor; both bindings are ActivityScope.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomContract;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomInteractor;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.Module;
import dagger.Provides;

@Module
public class ClassRoomModule{
    /**
     * Set once in the constructor and shared by every SocketIOManager this module creates.
     */
    private MvpLoadingView baseContext;

    public ClassRoomModule(MvpLoadingView baseContext) {
        this.baseContext = baseContext;
    }

    @Provides
    @ActivityScope
    public SocketIOManager createSocketIOManager(KidsApiService baseService) {
        return new SocketIOManager(baseService, baseContext);
    }

    @Provides
    @ActivityScope
    public ClassRoomContract.Interactor bindInteractor(ClassRoomInteractor classRoomInteractor){
        // Returned unchanged, with no wrapper.
        return classRoomInteractor;
    }


}
