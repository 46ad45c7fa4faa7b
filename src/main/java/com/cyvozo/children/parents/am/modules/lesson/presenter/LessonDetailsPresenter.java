package com.cyvozo.children.parents.am.modules.lesson.presenter;

import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.api.bean.CourseReportBean;
import com.cyvozo.children.parents.am.modules.lesson.contract.LessonDetailsContract;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Loads the report of one lesson and, on request, its playback.
 */
public class LessonDetailsPresenter extends BasePresenter<LessonDetailsContract.View, LessonDetailsContract.Model> {

    @Inject
    public LessonDetailsPresenter(LessonDetailsContract.Model model) {
        super(model);
    }

    public void loadReport(boolean pullToRefresh, String courseId) {
        ifViewAttached(view -> view.showLoading(pullToRefresh));
        addDisposable(mInteractor.getCourseReport(courseId)
                .subscribeWith(new ResponseSubscriber<CourseReportBean>() {
                    @Override
                    protected void onSuccess(CourseReportBean report) {
                        ifViewAttached(view -> {
                            view.showReport(report);
                            view.setData(report);
                            view.showContent();
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkException) {
                        ifViewAttached(view -> view.showError(e, pullToRefresh));
                    }
                }));
    }

    public void loadBackPlay(boolean showLoading, String courseId, String courseType) {
        if (showLoading) {
            ifViewAttached(LessonDetailsContract.View::showActionLoading);
        }
        addDisposable(mInteractor.getCoursePlayBack(courseId, courseType)
                .subscribeWith(new ResponseSubscriber<CourseBackPlayBean>() {
                    @Override
                    protected void onSuccess(CourseBackPlayBean bean) {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.navigateToPlayback(bean);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkException) {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }
                }));
    }

    /** Records that the report was shared, with how long the screen had been open (ms). */
    public void reportShare(long duration, String courseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lessonId", courseId);
        params.put("duration", String.valueOf(duration));
        AnalyticsUtils.trackTimedEvent("study_kechengbaogao_fenxiang", params, System.currentTimeMillis());
    }
}
