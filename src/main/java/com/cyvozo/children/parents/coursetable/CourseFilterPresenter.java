/*
 * Both requests raise a loading state on subscribe, pass success to the view and show a toast with
 * the error message on failure. Each subscription is registered through addDisposable.
 * showSwapResult uses the screen-level showLoading/showError pair, driven by its cancel flag.
 * showSwapLessons uses the action indicator instead. flattenCourses is a standalone helper with
 * the same logic as the one in CourseFilterListPresenter.
 */
package com.cyvozo.children.parents.coursetable;

import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.schedule.contract.CourseSwapContract;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Presenter for the course swap screen. It loads the filtered course map and swaps two lessons,
 * reporting each step to a CourseSwapContract.View2. Every view call goes through ifViewAttached,
 * and the presenter keeps no view reference of its own.
 */
@ActivityScope
public class CourseFilterPresenter extends BasePresenter<CourseSwapContract.View2, CourseSwapContract.Model>
        implements CourseSwapContract.Presenter {

    @Inject
    public CourseFilterPresenter(CourseSwapContract.Model mInteractor) {
        super(mInteractor);
    }


    /**
     * Fetches the course map through getFilteredCourses with courseTableID, classTeacherID and
     * courseFilerId. cancel is captured and forwarded unchanged to showLoading on subscribe and to
     * showError on failure.
     */
    @Override
    public void showSwapResult(final boolean cancel, int courseTableID, int classTeacherID, String courseFilerId) {
        addDisposable(mInteractor.getFilteredCourses(courseTableID, classTeacherID, courseFilerId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseSwapContract.View2>() {
                            @Override
                            public void run(CourseSwapContract.View2 view) {
                                view.showLoading(cancel);
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<Map<Long, List<FilterCourseInfo>>>() {
                    @Override
                    protected void onSuccess(final Map<Long, List<FilterCourseInfo>> courseMap) throws Exception {
                        ifViewAttached(new ViewAction<CourseSwapContract.View2>() {
                            @Override
                            public void run(CourseSwapContract.View2 view) {
                                // The map goes to the view whole, not flattened, and the presenter
                                // keeps no copy of it.
                                view.setData(courseMap);
                                view.showContent();
                                view.hideActionLoading();
                            }
                        });
                    }

                    // Failure both shows a toast and switches the view to its error state, using
                    // the same cancel value as the loading call.
                    @Override
                    protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseSwapContract.View2>() {
                            @Override
                            public void run(CourseSwapContract.View2 view) {
                                view.toast(t.getMessage());
                                view.showError(t, cancel);
                            }
                        });
                    }
                }));
    }

    /**
     * Sends actionLessonID and targetLessonID to swapLesson. The action indicator is raised on
     * subscribe and hidden on success and on failure alike. On success the returned
     * CourseTableActionBean goes to onSwapSuccess.
     */
    @Override
    public void showSwapLessons(int actionLessonID, int targetLessonID) {
        addDisposable(mInteractor.swapLesson(actionLessonID, targetLessonID)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseSwapContract.View2>() {
                            @Override
                            public void run(CourseSwapContract.View2 view) {
                                view.showActionLoading();
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<CourseTableActionBean>() {
                    @Override
                    protected void onSuccess(final CourseTableActionBean actionBean) throws Exception {
                        ifViewAttached(new ViewAction<CourseSwapContract.View2>() {
                            @Override
                            public void run(CourseSwapContract.View2 view) {
                               view.onSwapSuccess(actionBean);
                                view.hideActionLoading();
                            }
                        });
                    }

                    // isNetError is ignored; any failure is reported only as a toast, and the
                    // screen's content state is left alone.
                    @Override
                    protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseSwapContract.View2>() {
                            @Override
                            public void run(CourseSwapContract.View2 view) {
                                view.toast(t.getMessage());
                                view.hideActionLoading();
                            }
                        });
                    }
                }));
    }

    /**
     * 将Map转成List
     */
    public List<FilterCourseInfo> flattenCourses(Map<Long, List<FilterCourseInfo>> courseMap) {
        // Concatenates the value lists in the map's iteration order and drops the keys. A null map
        // gives an empty list, and null or empty lists are skipped. For example, {1:[a,b], 2:[],
        // 3:[c]} gives [a, b, c].
        List<FilterCourseInfo> tactions = new ArrayList<>();
        if (courseMap != null) {
            for (Map.Entry<Long, List<FilterCourseInfo>> entry : courseMap.entrySet()) {
                List<FilterCourseInfo> filters = entry.getValue();
                if (filters != null && filters.size() > 0) {
                    for (FilterCourseInfo filter : filters) {
                        tactions.add(filter);
                    }
                }
            }
        }
        return tactions;
    }

}
