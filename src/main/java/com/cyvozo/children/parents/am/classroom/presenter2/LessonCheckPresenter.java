/*
 * Opens a lesson through three chained remote calls, each started from the previous one's success.
 * First it resolves the lesson UID, then the record id, start time and teacher name, then the
 * class students. All three steps write into the same LessonBean, which reaches the view through
 * showLesson. Action loading is shown when each step subscribes and hidden on any failure or at
 * the end. The presenter is app scoped, and its subscriptions all go through addDisposable.
 */
package com.cyvozo.children.parents.am.classroom.presenter2;

import android.text.TextUtils;

import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.contract.LessonStudentContract;
import com.cyvozo.children.parents.am.classroom.presenter.AiClassRemoteDataSource;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiLateClassRecordIdBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;


import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AppScope
public class LessonCheckPresenter extends BasePresenter<LessonStudentContract.LessonStudentView, LessonStudentContract.LessonStudentInteractor> implements LessonStudentContract.LessonStudentPresenter {


    @Inject
    public LessonCheckPresenter(AiClassRemoteDataSource interactor) {
        super(interactor);
    }

    @Override
    public void openLesson(LessonBean lessonBean) {
        // A null bean does nothing: no request is made and no loading is shown.
        if (lessonBean != null) {
            addDisposable(mInteractor.queryLessonCode(lessonBean.getLessonId(), lessonBean.getAiLessonType()).doOnSubscribe(disposable -> {
                ifViewAttached(LoadingToastView::showActionLoading);
            }).subscribeWith(new ResponseSubscriber<String>() {
                @Override
                protected void onSuccess(String lessonUId) throws Exception {
                    // Mutates the caller's bean. fetchLateClassRecord reads this UID back from the
                    // bean.
                    lessonBean.setLessonUID(lessonUId);
                    fetchLateClassRecord(lessonBean);
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    ifViewAttached(view -> {
                        // The failure event is tracked only here and in fetchLateClassRecord. The
                        // code-based failure path below hides loading and toasts, but tracks
                        // nothing.
                        FullLinkHelper.trackSplitEvent("ai_lesson_check_status_-1");
                        view.hideActionLoading();
                        // Empty messages are not toasted, so a silent failure only hides the
                        // loading indicator.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            view.toast(e.getMessage());
                        }
                    });
                }

                @Override
                public void onFailureWithCode(int code, String msg) {
                    ifViewAttached(view -> {
                        view.hideActionLoading();
                        if (!TextUtils.isEmpty(msg)) {
                            view.toast(msg);
                        }
                    });
                }
            }));
        }
    }

    /**
     * Public, so it can also be called directly with a bean that already holds its UID, which
     * skips the code lookup.
     */
    public void fetchLateClassRecord(LessonBean lessonBean) {
        if (lessonBean != null) {
            addDisposable(mInteractor.fetchLateClassRecordId(lessonBean.getLessonUID(), lessonBean.getAiLessonType()).doOnSubscribe(disposable -> {
                ifViewAttached(LoadingToastView::showActionLoading);
            }).subscribeWith(new ResponseSubscriber<AiLateClassRecordIdBean>() {
                @Override
                protected void onSuccess(AiLateClassRecordIdBean aiLateClassRecordIdBean) throws Exception {
                    // The record id, start time and teacher name are copied onto the bean before
                    // the students are loaded, so showLesson receives a fully filled bean.
                    lessonBean.setRecordId(aiLateClassRecordIdBean.getRecordId());
                    lessonBean.setLessonStartTime(aiLateClassRecordIdBean.getStartTime());
                    lessonBean.setTeacherName(aiLateClassRecordIdBean.getTeacherName());
                    // The success event is tracked here, before the student list is known, so it
                    // is recorded even if loading the students later fails.
                    FullLinkHelper.trackSplitEvent("ai_lesson_check_status");
                    loadStudents(lessonBean.getLessonUID(), lessonBean);
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    ifViewAttached(view -> {
                        FullLinkHelper.trackSplitEvent("ai_lesson_check_status_-1");
                        view.hideActionLoading();
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            view.toast(e.getMessage());
                        }
                    });
                }
            }));
        }
    }

    /**
     * Last step of the chain. It always ends in showLesson, whether the student fetch succeeds or
     * fails.
     */
    private void loadStudents(String lessonUid, LessonBean lessonBean) {
        addDisposable(mInteractor.fetchClassStudents(lessonUid).doOnSubscribe(disposable -> {
            ifViewAttached(LoadingToastView::showActionLoading);
        }).subscribeWith(new ResponseSubscriber<List<ClassStudent>>() {
            @Override
            protected void onSuccess(List<ClassStudent> classStudents) throws Exception {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    lessonBean.setStudents(classStudents);
                    view.showLesson(lessonBean);
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> {
                    view.hideActionLoading();
                    // On failure the lesson still opens, with an empty list rather than null, so
                    // the view need not handle a missing student list.
                    lessonBean.setStudents(new ArrayList<>());
                    view.showLesson(lessonBean);
                });

            }
        }));
    }

}
