/*
 * Implements the classroom's network calls on top of KidsApiService. Most methods pass their
 * arguments straight through or pack them into a parameter map, then apply the
 * RxSchedulers.ioToMain() transformer. getZmlLesson also adds a stored courseware level.
 * getZmlLessonBefore does more work: on the io scheduler it converts the lesson's zmg entries that
 * carry a manifest into GameCoursewareBean items before the transformer is applied.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import com.cyvozo.children.parents.am.api.bean.AddFruitBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.TencentSingBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonCourseRequest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonZmgInfo;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.lib_common.util.SpUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ClassRoomInteractor implements ClassRoomContract.Interactor {

    /**
     * Every request in this class goes through this service.
     */
    private KidsApiService apiService;

    @Inject
    public ClassRoomInteractor(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<AddFruitBean>> addFruit(String lessonUid, String uid, String strategyType) {
        // Keys are the server field names: lessonUid, uid and strategyType are sent as lessonUid,
        // partnerId and strategy.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("lessonUid", lessonUid);
        hashMap.put("partnerId", uid);
        hashMap.put("strategy", strategyType);
        return apiService.addFruit(hashMap).compose(RxSchedulers.ioToMain());
    }

    public KidsApiService getApiService() {
        return apiService;
    }

    @Override
    public Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo() {
        return apiService.getPartnerInfo().compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<TencentSingBean>> getTencentSign(String source) {
        return apiService.getTencentSign(source).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<ZmlBean>> getZmlLesson(ZmlBody zmlBody) {
        // courseware_level is read from SpUtils and defaults to 0 when it was never stored; it is
        // sent along with the zml id, courseware type and bu taken from the body.
        return apiService.getContentForStudent(zmlBody.getZmlId(), zmlBody.getCoursewareType(), zmlBody.getBu(), SpUtils.getInstance().getInt("courseware_level", 0)).compose(RxSchedulers.ioToMain());
    }

    /**
     * Turns the lesson's zmg entries into GameCoursewareBean items, pairing each entry with its
     * manifest. Entries without a manifest are dropped. The server's own response is passed on
     * only when it carries no data.
     */
    @Override
    public Observable<BaseResponseBean<List<GameCoursewareBean>>> getZmlLessonBefore(LessonCourseRequest params) {
        // subscribeOn puts both the request and the mapping below on the io scheduler.
        return apiService.getZmlLessonBefore(params).subscribeOn(Schedulers.io()).map(listBaseResponseBean -> {
            List<GameCoursewareBean> list = new ArrayList<>();
            // A response without data is passed on as it came. An empty list skips straight to an
            // empty result.
            if (listBaseResponseBean.getData() == null) {
                // The raw double cast only changes the generic type; the data inside still holds
                // the server's items, not GameCoursewareBean objects.
                return (BaseResponseBean<List<GameCoursewareBean>>) (BaseResponseBean) listBaseResponseBean;
            }
            if(!listBaseResponseBean.getData().isEmpty()) {
                List<ManiFest> maniFests = new ArrayList<>();
                List<LessonZmgInfo> zmgInfoList = new ArrayList<>();
                // This inner stream has no scheduler, so it completes before subscribe returns,
                // and the list is filled by the time the response below is built.
                Observable.fromIterable(listBaseResponseBean.getData())
                        .filter(lessonZmgInfo -> lessonZmgInfo.getManiFest() != null)
                        .map(lessonZmgInfo -> {
                    // Each surviving entry is added here and its manifest in onNext, so both lists
                    // grow in the same order and index i pairs them.
                    zmgInfoList.add(lessonZmgInfo);
                    return lessonZmgInfo.getManiFest();
                }).subscribe(new Observer<ManiFest>() {
                    @Override
                    public void onSubscribe(Disposable  d) {

                    }

                    @Override
                    public void onNext(ManiFest maniFest) {
                        maniFests.add(maniFest);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (!zmgInfoList.isEmpty()) {
                            // Each entry adds exactly one manifest, so the sizes match; the check
                            // guards the pairing by index.
                            if (zmgInfoList.size() == maniFests.size()) {
                                for (int i = 0; i < zmgInfoList.size(); i++) {
                                    GameCoursewareBean gameCoursewareBean = new GameCoursewareBean();
                                    ManiFest maniFest = maniFests.get(i);
                                    LessonZmgInfo zmgInfo = zmgInfoList.get(i);
                                    // Fields come from two sources: gameId, url, version and
                                    // videos from the manifest, trId and name from the entry. For
                                    // example, entry id E with manifest id M gives gameId M and
                                    // trId E.
                                    gameCoursewareBean.setGameId(maniFest.getId());
                                    gameCoursewareBean.setTrId(zmgInfo.getId());
                                    gameCoursewareBean.setName(zmgInfo.getName());
                                    gameCoursewareBean.setUrl(maniFest.getUrl());
                                    gameCoursewareBean.setVersion(maniFest.getVersion());
                                    gameCoursewareBean.setVideos(maniFest.getVideos());
                                    list.add(gameCoursewareBean);
                                }
                            }
                        }
                    }
                });

            }
            // Whenever data is present, even as an empty list, a new response is built with only
            // code 0 and the list set.
            BaseResponseBean<List<GameCoursewareBean>> listBaseResponseBean1 = new BaseResponseBean<>();
            listBaseResponseBean1.setCode(0);
            listBaseResponseBean1.setData(list);
            return listBaseResponseBean1;
        }).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Integer>> giveGood() {
        return apiService.giveGood().compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Object>> onlinehelp(String lessonUid, String imageURL, String questionDescription) {
        Map<String,Object> onlineMap=new HashMap<>();
        // Server keys differ from the parameter names: questionDescription is sent as
        // questionDesc.
        onlineMap.put("imageURL",imageURL);
        onlineMap.put("questionDesc",questionDescription);
        onlineMap.put("lessonUid",lessonUid);
        return apiService.getWorkOrderRecord(onlineMap).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Object>> uploadScreenShotUrl(String lessonUid, String imgUrl, int fileType) {
        Map<String, Object> params = new HashMap<>();
        // fileType goes into the map as an Integer; the other two values go in as strings.
        params.put("lessonUid", lessonUid);
        params.put("fileUrl", imgUrl);
        params.put("fileType", fileType);
        return apiService.uploadScreenshotUrl(params).compose(RxSchedulers.ioToMain());
    }

    @Override
    public void onDestroy() {

    }
}
