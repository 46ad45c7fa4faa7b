/*
 * Shows one tab of course balance records in a refreshable list, following the loading, content
 * and error cycle of its base fragment. newInstance packs the tab index and unit flag into the
 * arguments, and initData hands them to the presenter and adapter before it starts the first load.
 * After that, pull-to-refresh reloads the list and reaching the end asks for more. The presenter
 * reports back through setData, showContent, showEmptyState and showError, and the last three stop
 * the refresh layout's spinners.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.CourseExplicitAdapter;
import com.cyvozo.children.parents.am.api.bean.CourseExplicitBean;
import com.cyvozo.children.parents.am.di.component.CourseExplicitFragmentComponentImpl;
import com.cyvozo.children.parents.am.modules.my.contract.CourseExplicitContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.CoursePresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.CommonEmptyView;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment;

import java.util.List;

import javax.inject.Inject;

public class CourseExplicitFragment extends
        BaseMvpLceFragment<CommonRefreshLayout, List<CourseExplicitBean>, CourseExplicitContracts.CourseExplicitView, CoursePresenter>
        implements CourseExplicitContracts.CourseExplicitView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Also serves as the content view type named first in the base fragment's type parameters.
     */
    @BindView(R.id.contentView)
    CommonRefreshLayout refreshLayout;
    @Inject
    CourseExplicitAdapter adapter;

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.requestCourses(pullToRefresh);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops both indicators, since either a pull-to-refresh or a load-more may have started
        // this load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmptyState() {
        // Only the load-more indicator is stopped here; a pull-to-refresh still in progress is not
        // finished by this method.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void hideActionLoading() {
        ((BaseActivity) activity).hideActionLoading();
    }

    @Override
    public void initData() {
        // Arguments exist when the fragment came from newInstance; without them no tab is selected
        // and the adapter keeps its own unit setting.
        if (getArguments() != null) {
            // A missing key gives 0, which is TAB_ALL.
            int inputType = getArguments().getInt("inputType");
            boolean unit = getArguments().getBoolean("unit", true);
            // The tab is set on the presenter before the first request below is made.
            presenter.selectTab(inputType);
            adapter.setShowCounts(unit);
        }
        presenter.requestCourses(false);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_course_explicit;
    }

    @Override
    public void initInjector() {
        CourseExplicitFragmentComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        CommonEmptyView emptyView = new
                CommonEmptyView(context, getString(R.string.no_cotent), R.drawable.pic_class_nothing_x);
        adapter.setEmptyView(emptyView);
        RecyclerViewHelper.setupVerticalList(context, recyclerView, adapter);
        // Pull-to-refresh calls requestCourses with true; the lambda parameter shadows the field
        // of the same name.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            ((CoursePresenter) presenter).requestCourses(true);
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            ((CoursePresenter) presenter).loadMore(true);
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData(List<CourseExplicitBean> courses) {
        adapter.replaceData(courses);
    }

    @Override
    public void showActionLoading() {
        ((BaseActivity) activity).showActionLoading();
    }

    @Override
    public void toast(String msg) {
        ((BaseActivity) activity).toast(msg);
    }

    /**
     * The keys "inputType" and "unit" must match the ones read back in initData.
     */
    public static CourseExplicitFragment newInstance(int inputType, boolean unit) {
        CourseExplicitFragment fragment = new CourseExplicitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("inputType", inputType);
        bundle.putBoolean("unit", unit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // Both indicators are stopped after the base class shows the error, so neither spinner
        // keeps running.
        super.showError(e, pullToRefresh);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
