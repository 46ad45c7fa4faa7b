/*
 * Dagger module that, given an MvpLoadingView at construction, provides a SocketIOManager built
 * from KidsApiService and that view, and exposes CourseDataRepository as the lesson-record
 * interactor; both bindings are ActivityScope.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.classroom.contract.LessonRecordContract;
import com.cyvozo.children.parents.am.classroom.presenter.CourseDataRepository;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.Module;
import dagger.Provides;

@Module
public class ChatModule {

    /**
     * Kept for the module's life and handed to every SocketIOManager this module builds.
     */
    private MvpLoadingView baseContext;

    public ChatModule(MvpLoadingView mvpLoadingView) {
        this.baseContext = mvpLoadingView;
    }

    @Provides
    @ActivityScope
    public SocketIOManager createChatSocketIOManager(KidsApiService kidsApiService) {
        return new SocketIOManager(kidsApiService, this.baseContext);
    }

    @Provides
    @ActivityScope
    public LessonRecordContract.LessonRecordInteractor bindLessonRecordInteractor(CourseDataRepository courseDataRepository){
        // Returned unchanged, so the repository is the interactor.
        return courseDataRepository;
    }

}
