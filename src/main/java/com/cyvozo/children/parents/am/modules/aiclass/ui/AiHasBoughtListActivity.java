/*
 * Shows a pull-to-refresh list of course items that an injected presenter loads. initData asks for
 * the first load, and the refresh layout's listener asks again with pullToRefresh true, so
 * loadData is the one path both take to the presenter. Results come back through setData, which
 * refills the shared courses list. The presenter then calls showContent or showError, and either
 * one ends the refresh on the layout.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.AiHasBoughtVAdapter;
import com.cyvozo.children.parents.am.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.am.di.component.AiHasBoughtListComponent;
import com.cyvozo.children.parents.am.di.factory.AiHasBoughtVModule;
import com.cyvozo.children.parents.am.classroom.contract.AiCourseListContract;
import com.cyvozo.children.parents.am.classroom.presenter2.AiCourseListPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 课程列表
 */
public class AiHasBoughtListActivity extends BaseMvpLceActivity<ViewGroup, List<AiHasCourseBean.AiCourseItem>, AiCourseListContract.AiCourseListView, AiCourseListPresenter> implements AiCourseListContract.AiCourseListView {

    @BindView(R.id.contentView)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    CommonRefreshLayout mCommonRefreshLayout;

    @Inject
    AiHasBoughtVAdapter adapter;

    /**
     * The activity owns this list and hands it to the adapter once in initViews. setData changes
     * it in place instead of replacing it, so the adapter never has to be given a new list.
     */
    List<AiHasCourseBean.AiCourseItem> courses = new ArrayList<>();


    @Override
    public void showContent() {
        // showContent and showError both make the same finishRefresh() call after the base behaviour, so a
        // successful load and a failed load end alike on the refresh layout.
        super.showContent();
        mCommonRefreshLayout.finishRefresh();
    }


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_ai_has_bought_list;
    }

    @Override
    public void initInjector() {
        // This fills the @Inject adapter field, so it must run before initViews, which uses the
        // adapter.
        AiHasBoughtListComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .aiHasBoughtVModule(new AiHasBoughtVModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        RecyclerViewHelper.setupVerticalList(this, recyclerView, adapter);
        adapter.setNewData(courses);
    }

    @Override
    public void initData() {
        loadData(false);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
        });

        // A pull gesture reloads with pullToRefresh true, unlike the false that initData passes.
        mCommonRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            loadData(true);
        });
    }

    @Override
    public void setData(List<AiHasCourseBean.AiCourseItem> s) {
        // Clearing first makes each response replace the list rather than add to it. A null
        // response leaves it empty: three shown items followed by a null response give zero items.
        courses
                .clear();
        courses
                .addAll(s == null ? new ArrayList<AiHasCourseBean.AiCourseItem>() : s);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable throwable, boolean b) {
        super.showError(throwable, b);
        mCommonRefreshLayout.finishRefresh();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Every load, first or pulled, goes through this single call, and the result arrives later
        // through setData and showContent or showError.
        presenter.loadAiCourseList(pullToRefresh);
    }
}
