/*
 * Drives a lesson record screen over CourseDataRepository. It loads the record path and then its
 * base info, caches partner info and a give-good count, submits give-good requests, and fetches a
 * courseware lesson followed by its download manifest. Most requests go to addDisposable, but the
 * courseware chain is held in coursewareRequest so it can be cancelled on its own and in destroy.
 * Network errors on the path and courseware flows go to the LocalDialogManager singleton rather
 * than to the view.
 */
package com.cyvozo.children.parents.am.classroom.presenter2;

import android.text.TextUtils;

import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.RecordPathBean;
import com.cyvozo.children.parents.am.classroom.contract.LessonRecordContract;
import com.cyvozo.children.parents.am.classroom.presenter.CourseDataRepository;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;
import com.cyvozo.lib_common.util.RxSchedulers;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ClassroomPresenter extends BasePresenter<LessonRecordContract.LessonRecordView, LessonRecordContract.LessonRecordInteractor> implements LessonRecordContract.LessonRecordPresenter {


    @Inject
    public ClassroomPresenter(CourseDataRepository dataRepository) {
        super(dataRepository);
    }

    /**
     * Disposes whichever courseware request was stored last: either the lesson fetch or the
     * manifest fetch that replaces it.
     */
    public void cancelCoursewareRequest() {
        if (coursewareRequest != null) {
            coursewareRequest.dispose();
        }
    }

    @Override
    public void destroy() {
        // The courseware request is not held by addDisposable, so it has to be cancelled here
        // before the base teardown.
        cancelCoursewareRequest();
        super.destroy();
    }

    @Override
    public void loadRecordPath(String lessonUId) {
        // Two dependent steps: the path result supplies the address used to fetch the record base
        // info.
        addDisposable(mInteractor.fetchRecordPath(lessonUId).subscribeWith(new ResponseSubscriber<RecordPathBean>() {
            @Override
            protected void onSuccess(RecordPathBean recordPathBean) throws Exception {
                // A null bean or an empty path counts as an interface error, the same as a request
                // failure.
                if (recordPathBean != null && !TextUtils.isEmpty(recordPathBean.getPath())) {
                    // The nested request is also passed to addDisposable so destroy releases it.
                    // ioToMain moves its result to the main thread before the view is called. The
                    // percentage shown comes from the path bean, not from the base info.
                    addDisposable(mInteractor.fetchRecordBaseInfo(recordPathBean.getPath()).compose(RxSchedulers.ioToMain()).subscribe(recordBaseInfo -> ifViewAttached(view -> view.showRecordInfo(recordBaseInfo, recordPathBean.getPercentage())), e -> ifViewAttached(view -> LocalDialogManager.getInstance().onNetInterfaceError())));

                } else {
                    ifViewAttached(view -> LocalDialogManager.getInstance().onNetInterfaceError());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> LocalDialogManager.getInstance().onNetInterfaceError());
            }
        }));
    }

    @Override
    public void getPartnerInfo() {
        addDisposable(mInteractor.getPartnerInfo().subscribeWith(new ResponseSubscriber<PartnerInfo>() {
            @Override
            protected void onSuccess(PartnerInfo partnerInfo) throws Exception {
                // Cached only while a view is attached. submitGiveGood later passes it to the
                // view, so it is null there if this request failed or has not yet finished.
                ifViewAttached(view -> ClassroomPresenter.this.partnerInfo = partnerInfo);
            }

            // Failures are ignored; partnerInfo simply keeps its previous value.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void giveGood() {
        // Only reads a count with the fixed key MAKE_UP_LESSON and stores it in giveGoodNum;
        // nothing is submitted here.
        addDisposable(mInteractor.queryPlayCount("MAKE_UP_LESSON").subscribeWith(new ResponseSubscriber<Integer>() {
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> {
                    LogUtils.logDefault("request give good error e:"+e.getMessage());
                });
            }

            @Override
            protected void onSuccess(Integer integer) throws Exception {
                ifViewAttached(view -> {
                    LogUtils.logDefault("request give good success data:"+integer);
                    giveGoodNum = integer;
                });

            }
        }));
    }

    @Override
    public void updateGiveGoodScale(int scaleNum, String coursewareId) {
        // Cancelling first means a second call drops the earlier courseware fetch, so that fetch's
        // results cannot reach the view after the new one starts.
        cancelCoursewareRequest();
        // scaleNum is not read. Only coursewareId selects the lesson.
        this.coursewareRequest = mInteractor.fetchZmlLesson(coursewareId).subscribeWith(new ResponseSubscriber<ZmlBean>() {

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> LocalDialogManager.getInstance().onNetInterfaceError());
            }

            @Override
            protected void onSuccess(ZmlBean zmlBean) throws Exception {
                // The lesson is shown before the manifest check, so the view receives it even when
                // the manifest is missing.
                ifViewAttached(view -> view.showZmlLesson(zmlBean));
                List<GameCoursewareBean> coursewareBeans = new ArrayList<>();
                if (zmlBean != null && !TextUtils.isEmpty(zmlBean.getManifest())) {
                    // The current time in milliseconds is appended as a time query parameter, so
                    // every call builds a different URL, for example manifest plus ?time= plus the
                    // millisecond count.
                    String url = zmlBean.getManifest() + "?time=" + System.currentTimeMillis();
                    // After this assignment cancelCoursewareRequest disposes the manifest request,
                    // so destroy still stops the chain at its second step.
                    ClassroomPresenter.this.coursewareRequest = mInteractor.getZmgDownloadInfo(url).subscribe(maniFest -> {
                        GameCoursewareBean coursewareBean = new GameCoursewareBean();
                        coursewareBean.setGameId(maniFest.getId());
                        coursewareBean.setTrId(zmlBean.getCouresewareId());
                        coursewareBean.setName(zmlBean.getName());
                        coursewareBean.setUrl(maniFest.getUrl());
                        coursewareBean.setVersion(maniFest.getVersion());
                        coursewareBean.setVideos(maniFest.getVideos());
                        coursewareBeans.add(coursewareBean);
                        ifViewAttached(view -> {
                            // The list was created in this onSuccess and has just received one
                            // bean, so on this path get(0) returns that bean and the null branch
                            // is not taken.
                            view.showGameCourseware(coursewareBeans.isEmpty() ? null : coursewareBeans.get(0));
                            LocalDialogManager.getInstance().startDownLoadInit(coursewareBeans);
                        });
                    }, e -> LocalDialogManager.getInstance().onNetInterfaceError());
                } else {
                    LocalDialogManager.getInstance().onNetInterfaceError();
                }
            }
        });
    }


    @Override
    public int getGiveGoodScaleNum() {
        // Falls back to 1 until giveGood has stored a count. This also avoids unboxing a null
        // Integer.
        return giveGoodNum == null ? 1 : giveGoodNum;
    }

    @Override
    public void submitGiveGood(String toStudent, String num) {
        // Action loading is shown on subscribe and hidden in both outcomes. A failure reports null
        // values with a false flag.
        addDisposable(mInteractor.submitGiveGood(toStudent, num).doOnSubscribe(disposable -> {
            ifViewAttached(LoadingToastView::showActionLoading);
        }).subscribeWith(new ResponseSubscriber<Integer>() {
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> {
                    LogUtils.logDefault("lesson end request fruit error e:"+e.getMessage());
                    view.hideActionLoading();
                    view.showGiveGoodResult(null, null, false);
                });
            }

            @Override
            protected void onSuccess(Integer num) throws Exception {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    LogUtils.logDefault("lesson end request fruit success data:"+new Gson().toJson(num));
                    // Passes the cached partnerInfo, which may be null if getPartnerInfo never
                    // succeeded.
                    view.showGiveGoodResult(num, partnerInfo, true);
                });
            }
        }));
    }

    /**
     * Set only by a successful giveGood while a view is attached; read by getGiveGoodScaleNum.
     */
    private Integer giveGoodNum;
    private PartnerInfo partnerInfo;
    private String lessonId;
    /**
     * Last courseware or manifest subscription, kept outside addDisposable so it can be cancelled
     * separately.
     */
    private Disposable coursewareRequest;
}
