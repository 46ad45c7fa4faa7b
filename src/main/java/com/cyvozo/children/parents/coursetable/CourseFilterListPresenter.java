/*
 * Loads a filtered course map for the course-filter list screen and sends a make-up request for
 * one course. Both requests share one pattern: doOnSubscribe raises a loading state, a
 * ResponseSubscriber routes the outcome, and addDisposable registers the subscription. Every view
 * call runs inside ifViewAttached. A successful load stores the raw map in courseMap, which
 * getCurrentFilter returns, and gives the view the list built by flattenCourses.
 */
package com.cyvozo.children.parents.coursetable;

import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.schedule.contract.CourseFilterContract;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CourseFilterListPresenter extends BasePresenter<CourseFilterContract.View2, CourseFilterContract.Model>
        implements CourseFilterContract.Presenter {

    /**
     * Map from the last successful loadFilterCourses. It is null until then, and each later
     * success replaces it whole rather than merging into it.
     */
    Map<Long, List<FilterCourseInfo>> courseMap;

    @Inject
    public CourseFilterListPresenter(CourseFilterContract.Model mInteractor) {
        super(mInteractor);
    }

    /**
     * Sends the request for commentUID and courseId through fetchLessonAction. The action
     * indicator goes up on subscribe and comes down on both success and failure, so the view is
     * never left blocked.
     */
    @Override
    public void makeUpSmallCourse(int commentUID, int courseId) {
        addDisposable(mInteractor.fetchLessonAction(commentUID, courseId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseFilterContract.View2>() {
                            @Override
                            public void run(CourseFilterContract.View2 view) {
                                view.showActionLoading();

                            }
                        });

                    }
                })
                .subscribeWith(new ResponseSubscriber<CourseTableActionBean>() {
                    @Override
                    protected void onSuccess(final CourseTableActionBean courseTableActionBean) throws Exception {
                        ifViewAttached(new ViewAction<CourseFilterContract.View2>() {
                            @Override
                            public void run(CourseFilterContract.View2 view) {
                                view.showMakeUpResult(courseTableActionBean);
                                view.hideActionLoading();

                            }
                        });

                    }

                    // isNetError is not consulted, so network and server failures look the same to
                    // the user: a toast with the throwable's message.
                    @Override
                    protected void onFailure(final Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseFilterContract.View2>() {
                            @Override
                            public void run(CourseFilterContract.View2 view) {
                                view.toast(t.getMessage());
                                view.hideActionLoading();
                            }
                        });

                    }
                }));
    }

    /**
     * The clear flag is captured and forwarded unchanged to showLoading on subscribe and to
     * showError on failure, so both ends of one request see the same value.
     */
    @Override
    public void loadFilterCourses(final boolean clear, int courseTableID, int commentUID, String courseFilterId) {
        addDisposable(mInteractor.fetchFilteredCourses(courseTableID, commentUID, courseFilterId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ifViewAttached(new ViewAction<CourseFilterContract.View2>() {
                            @Override
                            public void run(CourseFilterContract.View2 view) {
                                view.showLoading(clear);
                            }
                        });
                    }
                })
                .subscribeWith(new ResponseSubscriber<Map<Long, List<FilterCourseInfo>>>() {
                    @Override
                    protected void onSuccess(final Map<Long, List<FilterCourseInfo>> courseInfoMap) throws Exception {
                        ifViewAttached(new ViewAction<CourseFilterContract.View2>() {
                            @Override
                            public void run(CourseFilterContract.View2 view) {
                                // courseMap is assigned only inside the attached-view action, so a
                                // response that arrives after the view has gone leaves the old map
                                // in place. The view gets the flattened list, not the map.
                                courseMap = courseInfoMap;
                                view.showContent();
                                view.setData(flattenCourses(courseMap));
                                view.hideActionLoading();

                            }
                        });

                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetError) throws Exception {
                        ifViewAttached(new ViewAction<CourseFilterContract.View2>() {
                            @Override
                            public void run(CourseFilterContract.View2 view) {
                                view.toast(t.getMessage());
                                view.showError(t, clear);
                            }
                        });
                    }
                }));
    }

    /**
     * Returns the stored map itself, or null if no load has succeeded while a view was attached.
     */
    @Override
    public Map<Long, List<FilterCourseInfo>> getCurrentFilter() {
        return courseMap;
    }

    /**
     * 将Map转成List
     */
    public List<FilterCourseInfo> flattenCourses(Map<Long, List<FilterCourseInfo>> courseMap) {
        // Concatenates the value lists in the map's iteration order and drops the keys. A null map
        // gives an empty list, and null or empty value lists are skipped. For example, a map
        // iterating as {1:[a,b], 2:null, 3:[c]} yields [a, b, c].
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
