/*
 * Displays a paged, refreshable list of stage evaluations, opens an item's link in WebPageActivity
 * and refreshes just that item on return. page holds the page being requested and loadedPage holds
 * the last page that returned items. setData replaces the list when page is 1 and appends
 * otherwise, and the total it stores decides in hideActionLoading whether load-more stays enabled.
 * clickedPosition and itemId carry the tapped item across the trip to the web page, so onResume
 * can ask the presenter for that one item and showStageEvaluationItem swaps it in place.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.StageEvaluationAdapterImp;
import com.cyvozo.children.parents.am.api.bean.StageEvaluationBean;
import com.cyvozo.children.parents.am.di.component.StageEvaluationActivityComponentImpl;
import com.cyvozo.children.parents.am.di.factory.StageEvaluationModule;
import com.cyvozo.children.parents.contract.StageEvaluationContract;
import com.cyvozo.children.parents.presenter2.StageEvaluationPresenter;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import javax.inject.Inject;

/**
 * 阶段评估页面
 */
public class StageEvaluationActivity extends BaseMvpLceActivity<ViewGroup, StageEvaluationBean, StageEvaluationContract.StageEvaluationView, StageEvaluationPresenter> implements StageEvaluationContract.StageEvaluationView {

    @Inject
    StageEvaluationAdapterImp adapter;

    @BindView(R.id.recycler_view)
    AppVRecyclerView mAppVRecyclerView;
    @BindView(R.id.contentView)
    CommonRefreshLayout mCommonRefreshLayout;

    /**
     * Id of the last item whose link was opened; it is only read while clickedPosition is not -1.
     */
    private long itemId;
    private int page = 1;
    /**
     * Load-more counts from here, not from page, so an empty page is asked for again rather than
     * skipped: if page 3 comes back empty, loadedPage stays 2 and the next load-more requests 3
     * again.
     */
    private int loadedPage = 1;
    private int total = 0;
    /**
     * -1 means no single-item refresh is pending.
     */
    private int clickedPosition = -1;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_stage_evaluation;
    }

    @Override
    public void hideActionLoading() {
        super.hideActionLoading();
        if (mCommonRefreshLayout != null) {
            mCommonRefreshLayout.finishRefresh();
            mCommonRefreshLayout.finishLoadMore();
            mCommonRefreshLayout.setEnableRefresh(true);
            // With a total of 25 and 20 rows shown, 20 < 25 keeps load-more on; once all 25 rows
            // are shown it turns off.
            mCommonRefreshLayout.setEnableLoadMore(adapter.getItemCount() < total);
        }
    }

    @Override
    public void initData() {
        // Start at the first page so setData replaces the list rather than appending to it.
        page = 1;
        loadData(false);
    }

    @Override
    public void initInjector() {
        StageEvaluationActivityComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .stageEvaluationModule(new StageEvaluationModule())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {
        // A view other than btn_left or btn_right leaves linkUrl null, so that click does nothing.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            StageEvaluationBean.Item item = StageEvaluationActivity.this.adapter.getItem(position);

            String linkUrl = null;
            switch (view.getId()) {
                case R.id.btn_left:
                    linkUrl = item.getReLink();
                    break;
                case R.id.btn_right:
                    linkUrl = item.getLink();
                    break;
            }

            if (!TextUtils.isEmpty(linkUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("linkUrl", linkUrl);
                go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));

                // 记录Id
                itemId = item.getId();
                // Recorded only when a page is actually opened, so onResume refreshes only an item
                // whose link was followed.
                clickedPosition = position;
            }
        });
        mCommonRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            page = 1;
            mCommonRefreshLayout.setEnableRefresh(false);
            loadData(true);
        });
        mCommonRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            if (adapter.getItemCount() < total) {
                // Example: with loadedPage 2 and 40 of 55 rows shown, this requests page 3.
                page = loadedPage + 1;
                mCommonRefreshLayout.setEnableRefresh(false);
                presenter.requestStageEvaluation(true, page);
            }
        });
    }

    @Override
    public void initViews() {
        // Inflated with the recycler view as its parent for layout params but not attached, then
        // handed to the adapter as its empty view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_stage_evaluation, mAppVRecyclerView, false);
        mAppVRecyclerView.setAdapter(adapter);
        // Refresh and load-more both start disabled; hideActionLoading turns them on once the
        // first load finishes.
        mCommonRefreshLayout.setEnableRefresh(false);
        mCommonRefreshLayout.setEnableLoadMore(false);
        mCommonRefreshLayout.setEnableOverScrollBounce(false);
        mCommonRefreshLayout.setEnableOverScrollDrag(false);
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter check keeps a resume that arrives before injection from calling through
        // null.
        if (clickedPosition != -1 && presenter != null) {
            presenter.requestStageEvaluationItem(itemId, clickedPosition);
        }
        // Reset on every resume, so a later return without a new click does not ask for the same
        // item again.
        clickedPosition = -1;
    }

    @Override
    public void setData(StageEvaluationBean data) {
        if (data != null) {
            // total is taken from every response, appended pages included.
            total = data.getTotal();
            if (page == 1) {
                adapter.setNewData(data.getList());
                loadedPage = 1;
            } else {
                adapter.addData(data.getList());
                // A null or empty page leaves loadedPage as it was.
                if (data.getList() != null && !data.getList().isEmpty()) {
                    loadedPage = page;
                }
            }
        }
    }

    @Override
    public void showStageEvaluationItem(StageEvaluationBean.Item item, int position) {
        if (item != null) {
            // Writes into the adapter's backing list and notifies that one row; position has to be
            // valid in the current list, which may have been reloaded while the web page was open.
            adapter.getData().set(position, item);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Sends the current page, so after a pull-to-refresh resets it this requests page 1.
        presenter.requestStageEvaluation(pullToRefresh, page);
    }
}
