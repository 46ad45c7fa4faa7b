/*
 * Presenter for a paged course list. requestCourses resets paging and the month marker, then loads
 * page 1. loadMore fetches the next page unless the pages already fetched cover the server total.
 * Each successful page is appended to one list held by the presenter, the first course of each new
 * month is flagged, and the whole list is handed to the view. selectTab only changes the grade
 * used by the next request.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.CourseExplicitBean;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.my.contract.CourseExplicitContracts;
import com.cyvozo.children.parents.am.modules.my.model.CourseExplicitModelImpl;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AppScope
public class CoursePresenter extends BasePresenter<CourseExplicitContracts.CourseExplicitView,
        CourseExplicitContracts.CourseExplicitModel> implements CourseExplicitContracts.CourseExplicitPresenter {
    private int grade = 0;
    private int page = 1;
    private int pageSize = 10;
    private List<CourseExplicitBean> courses = new ArrayList<>();
    /**
     * Total from the last reply; it is 0 before any reply, which makes loadMore stop at once.
     */
    private int total = 0;
    /**
     * Month key of the last course processed, kept across pages so that a month continuing onto
     * the next page is not flagged a second time.
     */
    private String lastMonthKey = "";

    @Inject
    public CoursePresenter(CourseExplicitModelImpl model) {
        super(model);
    }


    private void loadCourses(final boolean silent) {
        addDisposable(mInteractor.fetchCourses(page, grade, pageSize)
                .subscribeWith(new ResponseSubscriber<CommonList<CourseExplicitBean>>() {
                    @Override
                    protected void onSuccess(final CommonList<CourseExplicitBean> list) throws Exception {
                        ifViewAttached(view -> {
                            // page, total and the list change only when this view callback body
                            // runs; after it, page holds the number of the next page to request.
                            page++;
                            total = list.getTotal();
                            for (CourseExplicitBean bean : list.getList()) {
                                long time = 0;
                                // When time is 0, startTime is used instead for the month
                                // grouping.
                                if (bean.getTime() == 0) {
                                    time = bean.getStartTime();
                                } else {
                                    time = bean.getTime();
                                }
                                // mark the first course of each month
                                if (!DateUtils.formatWithPattern(time, DateUtils.YEAR_MONTH_CN).equals(lastMonthKey)) {
                                    bean.setShowMonth(true);
                                    lastMonthKey = DateUtils.formatWithPattern(time, DateUtils.YEAR_MONTH_CN);
                                }
                            }

                            courses.addAll(list.getList());

                            // The view gets the presenter's own list object rather than a copy, so
                            // the clear in requestCourses empties that same list.
                            view.setData(courses);
                            view.showContent();
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> view.showError(e, silent));
                    }
                }));
    }

    @Override
    public void selectTab(int tabIndex) {
        // Does not reload; the new grade takes effect on the next loadCourses call.
        this.grade = tabIndex;
    }

    @Override
    public void loadMore(final boolean isSilent) {
        ifViewAttached(view -> {
            // Example with pageSize 10 and total 25: after page 1 loads, page is 2 and (2-1)*10 =
            // 10 < 25, so a load runs; after page 3 loads, page is 4 and 30 >= 25, so the toast
            // and empty state are shown instead.
            if (((page - 1) * pageSize) >= total) {
                view.toast("没有更多数据！");
                view.showEmptyState();
                return;
            }
            loadCourses(isSilent);
        });
    }

    @Override
    public void requestCourses(boolean isSilent) {
        // Paging and the month key are reset before the load, so the first page is requested and
        // its first course is always flagged.
        page = 1;
        courses.clear();
        ifViewAttached(view -> view.showLoading(isSilent));
        lastMonthKey = "";
        loadCourses(isSilent);
    }
}
