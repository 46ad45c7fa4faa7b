/*
 * Drives the class attendance list. loadLessons fetches lessons and keeps them in the lessons
 * field. checkAttendClass checks in to the lesson at a given index and, on success, calls
 * attachStudents. attachStudents fetches that lesson's students and then passes the lesson to
 * onLessonLoaded. Both of the latter require lessons to be loaded first; with none loaded they do
 * nothing. Every request raises a loading state in doOnSubscribe, is registered with
 * addDisposable, and sends view calls through ifViewAttached. Check-in outcomes are recorded with
 * FullLinkHelper.trackSplitEvent.
 */
package com.cyvozo.children.parents.coursetable;

import android.text.TextUtils;

import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.schedule.contract.ClassAttendanceContract;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LateClassBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.StringUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class LessonListPresenter extends BasePresenter<ClassAttendanceContract.View2, ClassAttendanceContract.Model> implements ClassAttendanceContract.Presenter {

    /**
     * Last list from a successful loadLessons while a view was attached. It is null before that
     * and is read by index in checkAttendClass.
     */
    private List<LessonBean> lessons;

    @Inject
    public LessonListPresenter(ClassAttendanceContract.Model mInteractor) {
        super(mInteractor);
    }

    /**
     * Never returns null. Before any load it returns a new empty list; afterwards it returns the
     * stored list itself, not a copy.
     */
    public List<LessonBean> getLessons() {
        return lessons == null ? new ArrayList<LessonBean>() : lessons;
    }

    /**
     * Fetches the students for lessonBean's LessonUID, stores them on the bean and then reports
     * the bean through onLessonLoaded. It makes no request when no lessons are loaded or the bean
     * is null.
     */
    private void attachStudents(final LessonBean lessonBean) {
        if (lessons != null && lessons.size() > 0 && lessonBean != null) {
            addDisposable(mInteractor.fetchClassStudents(lessonBean.getLessonUID())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            ifViewAttached(new ViewAction<ClassAttendanceContract.View2>() {
                                @Override
                                public void run(ClassAttendanceContract.View2 view) {
                                    view.showActionLoading();
                                }
                            });
                        }
                    })
                    .subscribeWith(new ResponseSubscriber<List<ClassStudent>>() {
                        @Override
                        protected void onSuccess(final List<ClassStudent> students) throws Exception {
                            ifViewAttached(new ViewAction<ClassAttendanceContract.View2>() {
                                @Override
                                public void run(ClassAttendanceContract.View2 view) {
                                    view.hideActionLoading();
                                    // setStudents runs inside the attached-view action, so if the
                                    // view is gone, the bean does not get the new students.
                                    lessonBean.setStudents(students);
                                    view.onLessonLoaded(lessonBean);
                                }
                            });
                        }

                        @Override
                        protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                            ifViewAttached(new ViewAction<ClassAttendanceContract.View2>() {
                                @Override
                                public void run(ClassAttendanceContract.View2 view) {
                                    view.hideActionLoading();
                                    // A failed student fetch still completes the flow: the bean
                                    // gets an empty list, not null, and onLessonLoaded still
                                    // fires, so the view receives the lesson without students.
                                    lessonBean.setStudents(new ArrayList<ClassStudent>());
                                    view.onLessonLoaded(lessonBean);
                                }
                            });
                        }
                    }));
        }
    }


    /**
     * clear is captured and forwarded unchanged to showLoading on subscribe and to showError on
     * failure.
     */
    @Override
    public void loadLessons(final boolean clear) {
        addDisposable(mInteractor.fetchLessons()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<ClassAttendanceContract.View2>() {
                            @Override
                            public void run(ClassAttendanceContract.View2 view) {
                                view.showLoading(clear);
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<List<LessonBean>>() {

                    @Override
                    protected void onSuccess(List<LessonBean> items) throws Exception {
                        ifViewAttached(new ViewAction<ClassAttendanceContract.View2>() {
                            @Override
                            public void run(ClassAttendanceContract.View2 view) {
                                view.showContent();
                                // lessons is replaced only while a view is attached; a response
                                // that arrives after detach leaves the previous list in place.
                                lessons = items;
                                view.setData(lessons);
                            }
                        });
                    }

                    @Override
                    protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<ClassAttendanceContract.View2>() {
                            @Override
                            public void run(ClassAttendanceContract.View2 view) {
                                view.toast(t.getMessage());
                                view.showError(t, clear);
                                // Failure also hides the action indicator in addition to showing
                                // the error state.
                                view.hideActionLoading();
                            }
                        });
                    }
                }));
    }

    /**
     * Precondition: index must lie between 0 and lessons.size() - 1; otherwise List.get throws.
     * Nothing happens when lessons is null or empty. The bean supplies the LessonUID, class type
     * and lesson type, while attendNote, checkTime and userAction pass through unchanged.
     */
    @Override
    public void checkAttendClass(int index, String attendNote, long checkTime, boolean userAction) {
        if(lessons != null && lessons.size() > 0){
            final LessonBean bean = lessons.get(index);
            addDisposable(mInteractor.checkAttendClass(bean.getLessonUID(),bean.getClassType(),attendNote,checkTime,userAction,bean.getLessonType())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            ifViewAttached(new ViewAction<ClassAttendanceContract.View2>() {
                                @Override
                                public void run(ClassAttendanceContract.View2 view) {
                                    view.showActionLoading();
                                }
                            });
                        }
                    })
                    .subscribeWith(new ResponseSubscriber<LateClassBean>() {
                        // This success callback is not wrapped in ifViewAttached, so the bean is
                        // updated and attachStudents starts even without a view. The action
                        // indicator raised on subscribe stays up until the student request hides
                        // it on either of its outcomes.
                        @Override
                        protected void onSuccess(final LateClassBean lateClassBean) throws Exception {
                            // The late message is copied only when present, so an empty one leaves
                            // any value the bean already held.
                            if(lateClassBean != null && !StringUtils2.isEmpty(lateClassBean.getMessage())){
                                bean.setLateToastMsg(lateClassBean.getMessage());
                            }
                            attachStudents(bean);
                            // The two tracking events differ only in their last segment: 1 here
                            // and -1 on failure.
                            FullLinkHelper.trackSplitEvent("lesson_enter_status&enter&1");
                        }

                        @Override
                        protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                            ifViewAttached(new ViewAction<ClassAttendanceContract.View2>() {
                                @Override
                                public void run(ClassAttendanceContract.View2 view) {
                                    FullLinkHelper.trackSplitEvent("lesson_enter_status&enter&-1");

                                    view.hideActionLoading();
                                    // The dialog appears only for a non-empty message; otherwise
                                    // the indicator is simply hidden.
                                    if(!TextUtils.isEmpty(t.getMessage())){
                                        view.showTipDialog("知道了",t.getMessage(), true, 1);
                                    }
                                }
                            });
                        }

                        // For coded failures, the message and the bean's head teacher phone go to
                        // showContactTeacherDialog, again only when the message is non-empty. The
                        // code itself is not used in this body.
                        @Override
                        public void onFailureWithCode(final int code, final String message) {
                            ifViewAttached(new ViewAction<ClassAttendanceContract.View2>() {
                                @Override
                                public void run(ClassAttendanceContract.View2 view) {
                                    view.hideActionLoading();
                                    if(!TextUtils.isEmpty(message)){
                                        view.showContactTeacherDialog(message,bean.getHeadTeacherPhone());
                                    }
                                }
                            });
                        }
                    }));

        }

    }

}
