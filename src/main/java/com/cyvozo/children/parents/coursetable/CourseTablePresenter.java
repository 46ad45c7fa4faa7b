/*
 * Drives the course table calendar screen. It loads month markers, one lesson's schedule card, a
 * count bean per lesson and a rule time string. It also sends the per-lesson requests
 * cancelSmallCourseMakeUp, cancelSmallVacate, cancelSmallExchange and vacateSmallCourse. Each
 * request method wraps one model call with doOnSubscribe to raise a loading state, subscribes a
 * ResponseSubscriber and registers it with addDisposable. Every view call goes through
 * ifViewAttached. loadMonthSchemes uses the screen-level showLoading/showError pair driven by its
 * clear flag. The lesson methods use the action indicator and report failures only as a toast.
 * getMonthRange is a plain date calculation that makes no request.
 */
package com.cyvozo.children.parents.coursetable;

import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableCalendarBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableItemBean;
import com.cyvozo.children.parents.am.schedule.contract.CourseTableContract;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CourseTablePresenter extends BasePresenter<CourseTableContract.View2, CourseTableContract.Model> implements CourseTableContract.Presenter {


    @Inject
    public CourseTablePresenter(CourseTableContract.Model mInteractor) {
        super(mInteractor);
    }

    /**
     * Passes courseId and lessonId to cancelSmallCourseMakeUp, and success goes to
     * showCancelMakeUpResult. As in the other lesson methods, the view is updated before the
     * indicator is hidden, and the indicator is hidden on failure too, so it cannot stay up after
     * an error.
     */
    @Override
    public void changeLesson(int courseId, int lessonId) {
        addDisposable(mInteractor.cancelSmallCourseMakeUp(courseId, lessonId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.showActionLoading();
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<CourseTableActionBean>() {
                    @Override
                    protected void onSuccess(final CourseTableActionBean actionBean) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.showCancelMakeUpResult(actionBean);
                                view.hideActionLoading();
                            }
                        });
                    }

                    // isNetError is discarded here and in every other failure path of this class;
                    // the user sees only the throwable's message.
                    @Override
                    protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.toast(t.getMessage());
                                view.hideActionLoading();
                            }
                        });
                    }
                }));
    }

    @Override
    public void cancelLesson(final int status) {
        // status is passed unchanged to cancelSmallVacate. The result goes to showLessonAction.
        addDisposable(mInteractor.cancelSmallVacate(status)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.showActionLoading();
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<CourseTableActionBean>() {
                    // Success goes to showLessonAction, a different view method from the one
                    // loadLesson reports through, so the view can react to each request
                    // separately.
                    @Override
                    protected void onSuccess(final CourseTableActionBean actionBean) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.showLessonAction(actionBean);
                                view.hideActionLoading();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.toast(t.getMessage());
                                view.hideActionLoading();
                            }
                        });
                    }
                }));
    }

    @Override
    public void rescheduleLesson(int courseId, int lessonId) {
        // Follows the same pattern as changeLesson, but reports through showChangeResult.
        addDisposable(mInteractor.cancelSmallExchange(courseId, lessonId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.showActionLoading();
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<CourseTableActionBean>() {
                    @Override
                    protected void onSuccess(final CourseTableActionBean actionBean) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                               view.showChangeResult(actionBean);
                                view.hideActionLoading();
                            }
                        });
                    }

                    // Failure leaves the table untouched: only a toast, then the indicator is
                    // hidden.
                    @Override
                    protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.toast(t.getMessage());
                                view.hideActionLoading();
                            }
                        });
                    }
                }));
    }


    /**
     * Requests course state markers for reqStart to reqEnd, passed to getCourseStates exactly as
     * given. clear is captured and reused for showLoading on subscribe and for showError on
     * failure.
     */
    @Override
    public void loadMonthSchemes(final boolean clear, long reqStart, long reqEnd) {
        addDisposable(mInteractor.getCourseStates(reqStart, reqEnd)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.showLoading(clear);
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<List<CourseTableCalendarBean>>() {
                    @Override
                    protected void onSuccess(List<CourseTableCalendarBean> mlist) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                // A null or empty list skips setData entirely, so the view keeps
                                // whatever markers it already had. showContent still runs in that
                                // case.
                                if (mlist != null && mlist.size() > 0) {
                                    // Markers are keyed by each scheme calendar's toString(). Two
                                    // entries whose calendars print the same collapse into one,
                                    // and the later one in list order wins because HashMap.put
                                    // replaces the earlier value.
                                    Map<String, Calendar> calendarMap = new HashMap<>();
                                    for (CourseTableCalendarBean calendar : mlist) {
                                        Calendar schemeCalendar = calendar.getSchemeCalendar();
                                        calendarMap.put(schemeCalendar.toString(), schemeCalendar);
                                    }
                                    view.setData(calendarMap);
                                }
                                // showContent runs after setData, so the markers are already in
                                // place when the content state is shown.
                                view.showContent();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.toast(t.getMessage());
                                view.showError(t, clear);
                            }
                        });
                    }
                }));
    }

    /**
     * Fetches a time string through getSmallVacateExchangeRule while the action indicator is up.
     */
    @Override
    public void loadRule() {
        addDisposable(mInteractor.getSmallVacateExchangeRule()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.showActionLoading();
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<String>() {
                    @Override
                    protected void onSuccess(final String timeStr) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                // TextUtils.isEmpty treats null and an empty string alike, so
                                // either one skips showServerTime. The indicator is hidden in
                                // every success case.
                                if(!TextUtils.isEmpty(timeStr)){
                                    view.showServerTime(timeStr);
                                }
                                view.hideActionLoading();

                            }
                        });
                    }

                    // On failure the currently shown time is left unchanged; only a toast appears.
                    @Override
                    protected void onFailure(Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {

                                view.toast(t.getMessage());
                                view.hideActionLoading();

                            }
                        });
                    }
                }));
    }


    /**
     * Fetches a CourseTableActionBean for lessonID through getSmallVacateNum and hands it back
     * together with the same lessonID, so the view can match the bean to its lesson. lessonID is
     * effectively final, which lets the inner class capture it.
     */
    @Override
    public void loadLeaveInfo(int lessonID) {
        addDisposable(mInteractor.getSmallVacateNum(lessonID)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.showActionLoading();
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<CourseTableActionBean>() {
                    @Override
                    protected void onSuccess(final CourseTableActionBean bean) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                // Unlike the other lesson methods, this one hides the indicator
                                // before the view receives the result.
                                view.hideActionLoading();
                                view.showLesson(lessonID,bean);
                            }
                        });
                    }

                    @Override
                    protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.toast(t.getMessage());
                                view.hideActionLoading();
                            }
                        });
                    }
                }));
    }

    @Override
    public void loadLesson(int lessonID) {
        // Sends the leave request and reports through showCancelResult.
        addDisposable(mInteractor.vacateSmallCourse(lessonID)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.showActionLoading();
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<CourseTableActionBean>() {
                    @Override
                    protected void onSuccess(final CourseTableActionBean lesson) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.showCancelResult(lesson);
                                view.hideActionLoading();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 view) {
                                view.toast(t.getMessage());
                                view.hideActionLoading();
                            }
                        });
                    }
                }));
    }

    /**
     * Loads one schedule card through getCourseScheduleCard(lessonID). key is not sent to the
     * model; it is captured and echoed back to showCourseItem so the view can place the result.
     * lessonID is a long here, while the other lesson methods take an int.
     */
    @Override
    public void loadCourseList(final long key,long lessonID) {
        addDisposable(mInteractor.getCourseScheduleCard(lessonID)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 View) {
                                View.showActionLoading();
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<CourseTableItemBean>() {
                    @Override
                    protected void onSuccess(final CourseTableItemBean lesson) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 View) {

                                View.showCourseItem(key ,lesson);

                                View.hideActionLoading();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseTableContract.View2>() {
                            @Override
                            public void run(CourseTableContract.View2 View) {
                                View.toast(t.getMessage());
                                // On failure, showCourseItem still runs for the same key but with
                                // a null item, so the view's showCourseItem must accept null.
                                View.showCourseItem(key ,null);
                                View.hideActionLoading();
                            }
                        });
                    }
                }));
    }


    /**
     * Moves the calendar to the 20th of the previous month and then to the 15th of the
     * following month, returning both points in milliseconds.
     */
    public long[] getMonthRange(java.util.Calendar currentCalendar) {
        // The passed calendar is changed in place, not copied, so afterwards it sits on the end
        // point. getTime().getTime() reads each point as epoch milliseconds, and the time of day
        // is left as it was. Worked example from 10 March: minus one month gives 10 February, and
        // day 20 gives 20 February for result[0]. Plus two months gives 20 April, and day 15 gives
        // 15 April for result[1].
        long[] result = new long[2];
        // When the target month is shorter, add clamps the day: 31 March minus one month lands on
        // the last day of February. The following set(DAY_OF_MONTH, 20) overrides that day anyway.
        currentCalendar.add(java.util.Calendar.MONTH, -1);
        currentCalendar.set(java.util.Calendar.DAY_OF_MONTH, 20);
        result[0] = currentCalendar.getTime().getTime();
        // The step is two months because the calendar already sits one month back; the net result
        // is the month after the original one.
        currentCalendar.add(java.util.Calendar.MONTH, 2);
        currentCalendar.set(java.util.Calendar.DAY_OF_MONTH, 15);
        result[1] = currentCalendar.getTime().getTime();
        return result;
    }



}
