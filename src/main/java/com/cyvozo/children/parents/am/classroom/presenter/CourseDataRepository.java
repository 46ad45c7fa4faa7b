/*
 * Activity-scoped implementation of LessonRecordContract.LessonRecordInteractor backed by
 * KidsApiService. Most methods forward one API call and apply RxSchedulers.applySchedulers().
 * fetchZmlLesson also maps the courseware DTO into a ZmlBean response. fetchRecordBaseInfo
 * downloads a JSON file into the app cache with FileDownloader and hands it to DownloadCallback,
 * which parses it and drives the emitter. Only the injected service is stored, so onDestroy has
 * nothing to release.
 */
package com.cyvozo.children.parents.am.classroom.presenter;

import android.annotation.SuppressLint;

import com.liulishuo.filedownloader.FileDownloader;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.RecordPathBean;
import com.cyvozo.children.parents.am.classroom.contract.LessonRecordContract;
import com.cyvozo.children.parents.am.db.entity.AiAddFruitDto;
import com.cyvozo.children.parents.am.db.entity.AiGiveGoodStrategyIdDto;
import com.cyvozo.children.parents.am.db.entity.CourseWareDTO;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.HashUtils;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

import javax.inject.Inject;

@ActivityScope
public class CourseDataRepository implements LessonRecordContract.LessonRecordInteractor {
    private KidsApiService apiService;

    @Inject
    public CourseDataRepository(KidsApiService kidsApiService) {
        this.apiService = kidsApiService;
    }

    @Override
    public Observable<BaseResponseBean<RecordPathBean>> fetchRecordPath(String lessonId) {
        return apiService.getRecordPath(lessonId)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo() {
        return apiService.getPartnerInfo()
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ManiFest> getZmgDownloadInfo(String lessonId) {
        return apiService.getZmgDownloadInfo(lessonId).compose(RxSchedulers.applySchedulers());
    }

    @Override
    @SuppressLint("CheckResult")
    public Observable<BaseResponseBean<ZmlBean>> fetchZmlLesson(String lessonId) {
        // The map runs once per response: the DTO's data becomes a ZmlBean inside a new response
        // whose code is always set to 0, so the upstream code is not carried over; if getData()
        // returns null, toZmlBean throws and RxJava routes that exception to onError.
        return apiService.fetchCourseware(lessonId)
                .map(courseWareDTOBaseResponseBean -> {
                    ZmlBean zmlBean = toZmlBean(courseWareDTOBaseResponseBean.getData());
                    BaseResponseBean<ZmlBean> response = new BaseResponseBean<>();
                    response.setCode(0);
                    response.setData(zmlBean);
                    return response;
                })
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Integer>> queryPlayCount(String lessonId) {
        // The lesson id travels inside an AiGiveGoodStrategyIdDto to giveGoodByStrategy, and the
        // response carries an Integer.
        AiGiveGoodStrategyIdDto strategyIdDto = new AiGiveGoodStrategyIdDto(lessonId);
        return apiService.giveGoodByStrategy(strategyIdDto)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<RecordBaseInfo> fetchRecordBaseInfo(String url) {
        // Nothing runs until subscription, and each subscriber starts its own download; unlike the
        // other methods no applySchedulers() is applied, so events arrive on whatever thread the
        // download listener calls back on.
        return Observable.create((ObservableOnSubscribe<RecordBaseInfo>) emitter ->
        {

            String saveDir = BaseApplication.getAppContext().getApplicationContext().getCacheDir().getAbsolutePath();
            // The file name is the hash of the URL, so the same URL always maps to the same file
            // under the cache directory and a later download targets that same path.
            String fileName = HashUtils.hash(url);
            // DownloadCallback receives the same directory and file name so it can read the result
            // back, plus the emitter it uses to deliver the parsed RecordBaseInfo or an error.
            FileDownloader.getImpl().create(url).setPath(saveDir + File.separator + fileName)
                    .setListener(new DownloadCallback(CourseDataRepository.this, saveDir, fileName, emitter))
                    .start();
        });
    }

    /**
     * Copies four fields by hand (id, OSS URL as content, manifest, name); a new CourseWareDTO
     * field reaches ZmlBean only if it is added here.
     */
    private ZmlBean toZmlBean(CourseWareDTO courseWareDTO) {
        ZmlBean zmlBean = new ZmlBean();
        zmlBean.setCouresewareId(courseWareDTO.getCoursewareId());
        zmlBean.setContent(courseWareDTO.getOssUrl());
        zmlBean.setManifest(courseWareDTO.getManifest());
        zmlBean.setName(courseWareDTO.getCoursewareName());
        return zmlBean;
    }

    @Override
    public void onDestroy() { }

    @Override
    public Observable<BaseResponseBean<Integer>> submitGiveGood(String coveredSessionId, String lessonUid) {
        // The covered session id is stored as the DTO's lessonId, next to the lesson uid, before
        // settleEnergyFruit is called.
        AiAddFruitDto addFruitDto = new AiAddFruitDto();
        addFruitDto.setLessonId(coveredSessionId);
        addFruitDto.setLessonUid(lessonUid);
        return apiService.settleEnergyFruit(addFruitDto)
                .compose(RxSchedulers.applySchedulers());
    }
}
