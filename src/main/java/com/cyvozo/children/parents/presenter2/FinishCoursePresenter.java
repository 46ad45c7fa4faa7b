/*
 * Presents a finished-course screen by turning five model requests into view calls. Each request
 * method takes a stream from the injected model, sets a loading indicator on subscribe where it
 * uses one, and subscribes a ResponseSubscriber whose onSuccess and onFailure drive the
 * LessonViewCallback. Every subscription is handed to addDisposable, and every view call goes
 * through ifViewAttached. The presenter keeps no fields of its own, so requests share no state.
 * The bottom card given to requestClassCheck or requestBottomCard is captured by the callbacks and
 * handed back to the view with the response.
 */
package com.cyvozo.children.parents.presenter2;

import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.api.bean.FinishCourseIdBean;
import com.cyvozo.children.parents.am.api.bean.FinishCourseTime;
import com.cyvozo.children.parents.am.api.bean.LessonFinishedBottomCard;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.contract.FinishCourseContract;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * Bound to FinishCourseContract's view callback and model types, and the requests below read that
 * model through mInteractor from BasePresenter.
 */
@AppScope
public class FinishCoursePresenter extends BasePresenter<FinishCourseContract.LessonViewCallback, FinishCourseContract.Model> implements FinishCourseContract.Presenter {
    /**
     * The model comes from the injection graph, as FinishCoursePresenter_Factory shows, and is
     * passed straight to BasePresenter.
     */
    @Inject
    public FinishCoursePresenter(FinishCourseContract.Model interactor) {
        super(interactor);
    }

    /**
     * Fetches one page of finished-course ids for a source type and lesson. showLoading goes to
     * the view when the request starts and again to showError on failure, so a caller that passes
     * false for a quiet refresh also asks for a quiet error state.
     */
    @Override
    public void requestFinishCourseIds(boolean showLoading, int pageIndex, String sourceType, int lessonId) {
        addDisposable(
                mInteractor.fetchFinishCourseIds(pageIndex, sourceType, lessonId)
                        .doOnSubscribe(disposable -> ifViewAttached(view -> view.showLoading(showLoading)))
                        .subscribeWith(new ResponseSubscriber<FinishCourseIdBean>() {
                            @Override
                            protected void onSuccess(FinishCourseIdBean bean) {
                                // The content state is switched on before the page data is
                                // delivered to showFinishCourseIds.
                                ifViewAttached(view -> {
                                    view.showContent();
                                    view.showFinishCourseIds(bean);
                                });
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) {
                                // On failure the action loading is hidden, then the error state
                                // and a toast are shown. The toast text is whatever getMessage
                                // returns, which can be null.
                                ifViewAttached(view -> {
                                    view.hideActionLoading();
                                    view.showError(e, showLoading);
                                    view.toast(e.getMessage());
                                });
                            }
                        })
        );
    }

    /**
     * Fetches the time entries for one course id with no loading indicator. Success forwards the
     * list as received, and failure only shows a toast, leaving the screen state unchanged.
     */
    @Override
    public void requestFinishCourseTimes(String courseId) {
        addDisposable(
                mInteractor.fetchFinishCourseTimes(courseId)
                        .subscribeWith(new ResponseSubscriber<List<FinishCourseTime>>() {
                            @Override
                            protected void onSuccess(List<FinishCourseTime> finishCourseTimes) {
                                ifViewAttached(view -> view.showFinishCourseTimes(finishCourseTimes));
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean retry) {
                                ifViewAttached(view -> view.toast(e.getMessage()));
                            }
                        })
        );
    }

    /**
     * Requests playback data for a course, theme and lesson within a source type.
     */
    @Override
    public void requestCourseBackPlay(boolean showLoading, int courseId, int themeId, int lessonId, String sourceType) {
        addDisposable(
                mInteractor.fetchCourseBackPlay(courseId, themeId, lessonId, sourceType)
                        .doOnSubscribe(disposable -> ifViewAttached(FinishCourseContract.LessonViewCallback::showActionLoading))
                        .subscribeWith(new ResponseSubscriber<CourseBackPlayBean>() {
                            @Override
                            protected void onSuccess(CourseBackPlayBean courseBackPlayBean) {
                                ifViewAttached(view -> {
                                    view.hideActionLoading();
                                    view.showCourseBackPlay(courseBackPlayBean);
                                });
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) {
                                ifViewAttached(view -> {
                                    view.hideActionLoading();
                                    view.toast(e.getMessage());
                                });
                            }
                        })
        );
    }

    /**
     * Checks the class identified by name. bottomCard is not sent to the model; the success
     * callback captures it and passes it back with the result in showClassCheck.
     */
    @Override
    public void requestClassCheck(final String name, final LessonFinishedBottomCard bottomCard) {
        addDisposable(
                mInteractor.checkClass(name)
                        .doOnSubscribe(disposable -> ifViewAttached(FinishCourseContract.LessonViewCallback::showActionLoading))
                        .subscribeWith(new ResponseSubscriber<ClassCheckBean>() {
                            @Override
                            protected void onSuccess(ClassCheckBean classCheckBean) throws Exception {
                                ifViewAttached(view -> {
                                    view.hideActionLoading();
                                    view.showClassCheck(classCheckBean, bottomCard);
                                });
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean retry) throws Exception {
                                ifViewAttached(view -> {
                                    view.hideActionLoading();
                                    view.toast(e.getMessage());
                                });
                            }
                        })
        );
    }

    /**
     * Loads the address list for a bottom card. The card only goes to the view, paired with the
     * fetched addresses in showAddressList; the model call takes no arguments.
     */
    @Override
    public void requestBottomCard(final LessonFinishedBottomCard card) {
        addDisposable(
                mInteractor.fetchAddressList()
                        .doOnSubscribe(disposable -> ifViewAttached(FinishCourseContract.LessonViewCallback::showActionLoading))
                        .subscribeWith(new ResponseSubscriber<List<AddressItemBean>>() {
                            @Override
                            protected void onFailure(Throwable e, boolean retry) throws Exception {
                                ifViewAttached(view -> {
                                    view.hideActionLoading();
                                    view.toast(e.getMessage());
                                });
                            }

                            @Override
                            protected void onSuccess(List<AddressItemBean> addressItemBeanS) throws Exception {
                                // The list is forwarded as received, so an empty or null result is
                                // left for the view to handle.
                                ifViewAttached(view -> {
                                    view.hideActionLoading();
                                    view.showAddressList(card, addressItemBeanS);
                                });
                            }
                        })
        );
    }

}
