/*
 * Remote data source for the AI classroom that turns each interactor call into one KidsApiService
 * request. Every method wraps its arguments in a request body or parameter map, calls the API
 * once, and applies RxSchedulers.applySchedulers() before returning, so callers get a scheduled
 * Observable. It is held in AppScope and keeps no state besides the injected service, so onDestroy
 * has nothing to release.
 */
package com.cyvozo.children.parents.am.classroom.presenter;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.body.CheckAIAttendClassBody;
import com.cyvozo.children.parents.am.classroom.contract.LessonStudentContract;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiClassStudentBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiLateClassRecordIdBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@AppScope
public class AiClassRemoteDataSource implements LessonStudentContract.LessonStudentInteractor {
    /**
     * Sole dependency; every request goes through this service.
     */
    private KidsApiService apiService;

    @Inject
    public AiClassRemoteDataSource(KidsApiService kidsApiService) {
        this.apiService = kidsApiService;
    }

    @Override
    public Observable<BaseResponseBean<List<ClassStudent>>> fetchClassStudents(String zmgLessonId) {
        // The lesson id is passed unchanged inside an AiClassStudentBody.
        AiClassStudentBody studentBody = new AiClassStudentBody(zmgLessonId);
        return apiService.getAiClassroomStudents(studentBody)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<String>> queryLessonCode(int lessonId, int type) {
        CheckAIAttendClassBody aiClassBody = new CheckAIAttendClassBody(lessonId, type);
        return apiService.checkAiClassIn(aiClassBody)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<AiLateClassRecordIdBean>> fetchLateClassRecordId(String uid, int type) {
        // Query map with the keys "uid" and "type"; the int type is boxed to Integer when stored
        // because the map holds Object values.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        return apiService.checkAndGetResId(params)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void onDestroy() {

    }

}
