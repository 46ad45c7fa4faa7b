/*
 * Shows the other-course balances in a CourseLinearLayout filled by OtherCoursePresenter. initData
 * starts loadCourses, the presenter passes the results to setData, and pull-to-refresh calls
 * refreshCourses. showEmptyState only stops the refresh spinner, and onDestroy clears the layout's
 * collected view lists.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.CourseOtherBean;
import com.cyvozo.children.parents.am.di.component.CourseOtherComponentImpl;
import com.cyvozo.children.parents.am.modules.my.contract.CourseOtherContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.OtherCoursePresenter;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;

import java.util.List;

/**
 * 其他课程
 */

public class CourseOtherActivity extends BaseMvpActivity<CourseOtherContracts.CourseOtherView, OtherCoursePresenter>
        implements CourseOtherContracts.CourseOtherView {


    @BindView(R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.content)
    CourseLinearLayout content;
    @BindView(com.cyvozo.children.parents.am.R.id.refreshLayout)
    CommonRefreshLayout refreshLayout;

    @Override
    public void initData() {
        // setData later resets the layout, which also sets this flag to true.
        content.setSetCount(true);
        mPresenter.loadCourses();
    }

    @Override
    public void setData(List<CourseOtherBean> courseOtherBeans) {
        // Rebuilds the whole layout from the list, removing the previous children first.
        content.setData(courseOtherBeans);
    }

    @Override
    public void initInjector() {
        CourseOtherComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.am.R.layout.activity_course_other;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void showEmptyState() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void initListener() {
        // The lambda parameter shadows the field of the same name.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            mPresenter.refreshCourses();
        });
    }

    @Override
    public void onDestroy() {
        // Releases the layout's TextView lists before the activity is torn down, and is skipped if
        // the field is null.
        if (content != null) {
            content.reset();
        }
        super.onDestroy();
    }
}
