/*
 * Shows a refreshable list of practice-center entries for one lesson and opens a tapped entry's
 * URL in WebPageActivity. initData reads the lesson id from the launching intent, and initInjector
 * has the Dagger component fill the adapter and the presenter. Every onResume and every
 * pull-to-refresh calls loadData, which asks the presenter for that lesson's entries; the results
 * come back through setData into the adapter. Pull-to-refresh is switched off while a refresh runs
 * and switched back on in hideActionLoading.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.PracticeCenterAdapterImp;
import com.cyvozo.children.parents.am.api.bean.PracticeCenterBean;
import com.cyvozo.children.parents.am.di.component.DaggerPracticeCenterComponent;
import com.cyvozo.children.parents.am.di.factory.PracticeCenterModule;
import com.cyvozo.children.parents.contract.PracticeCenterContract;
import com.cyvozo.children.parents.presenter2.PracticeCenterPresenter;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import java.util.List;

import javax.inject.Inject;

public class PracticeCenterActivity extends BaseMvpLceActivity<ViewGroup, List<PracticeCenterBean>, PracticeCenterContract.PracticeCenterView, PracticeCenterPresenter> implements PracticeCenterContract.PracticeCenterView {

    @Inject
    PracticeCenterAdapterImp adapter;

    @BindView(R.id.recycler_view)
    AppVRecyclerView mAppVRecyclerView;
    @BindView(R.id.contentView)
    CommonRefreshLayout mCommonRefreshLayout;

    /**
     * Stays 0 when the intent carries no "lessonId" extra, and that 0 is still sent to the
     * presenter.
     */
    int lessonId;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_lesson_details;
    }

    @Override
    public void hideActionLoading() {
        super.hideActionLoading();
        // Skipped when the refresh layout is not bound.
        if (mCommonRefreshLayout != null) {
            mCommonRefreshLayout.setEnableRefresh(true);
            mCommonRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void initData() {
        lessonId = getIntent().getIntExtra("lessonId", 0);
    }

    @Override
    public void initInjector() {
        DaggerPracticeCenterComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .practiceCenterModule(new PracticeCenterModule())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {

        // The lambda's adapter parameter shadows the field, so the item is read through
        // this.adapter; position indexes the adapter's current data.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", this.adapter.getItem(position).getUrl());
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
        });
        mCommonRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            // Disables further pulls until hideActionLoading turns them back on, so a second
            // refresh cannot start while one is in flight.
            mCommonRefreshLayout.setEnableRefresh(false);
            loadData(true);
        });
    }

    @Override
    public void initViews() {
        mAppVRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first included, with pullToRefresh false, so coming back from
        // the web page reloads the list.
        loadData(false);
    }

    @Override
    public void setData(List<PracticeCenterBean> data) {
        // Replaces the whole list each time; this screen does no paging.
        adapter.setNewData(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadPracticeCenters(pullToRefresh, lessonId);
    }
}
