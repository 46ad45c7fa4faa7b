/*
 * Shows a test-center screen with a header (title and remarks) above a RecyclerView of banner
 * items, all loaded through the injected presenter. Data is requested with pullToRefresh false on
 * every onResume and true on a pull gesture. The presenter answers through setData, showContent or
 * showError, and the last two also stop the refresh animation. Tapping a banner opens
 * WebPageActivity with that banner's link in the extras.
 */
package com.cyvozo.children.parents.am.modules.testcenter.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.TestCenterAdapter;
import com.cyvozo.children.parents.am.api.bean.TestCenterBannersBean;
import com.cyvozo.children.parents.am.api.bean.TestCenterBean;
import com.cyvozo.children.parents.am.di.component.TestCenterActivityComponentImpl;
import com.cyvozo.children.parents.am.di.factory.TestCenterModule;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.testcenter.contract.TestCenterContract;
import com.cyvozo.children.parents.testcenter.presenter.TestCenterPresenterImpl;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import javax.inject.Inject;

public class TestCenterActivity extends BaseMvpLceActivity<ViewGroup, TestCenterBean, TestCenterContract.TestCenterView, TestCenterPresenterImpl> implements TestCenterContract.TestCenterView {

    @BindView(R.id.toolbar)
    CommonToolBar mToolbar;
    @BindView(R.id.refresh_layout)
    CommonRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;


    @Inject
    TestCenterAdapter adapter;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_test_center;
    }

    @Override
    public void showContent() {
        super.showContent();
        // mRefreshLayout is set to null by the view binding's unbind, so a presenter callback that
        // arrives late must not touch it.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void initData() {
        setStatusBar(true,getResources().getColor(R.color.color_7390FF));
    }

    @Override
    public void initInjector() {
        TestCenterActivityComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .testCenterModule(new TestCenterModule())
                .build().inject(this);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Position i indexes the adapter's current list, which setData replaces with the
            // latest banners, so the click reads the banner at that row.
            TestCenterBannersBean bean = adapter.getData().get(i);
            Bundle bundle = new Bundle();
            // The web page gets the banner link under linkUrl, plus two integer extras that
            // WebPageActivity reads.
            bundle.putString("linkUrl",bean.getLink());
            bundle.putInt("in_page", 10);
            bundle.putInt("in_page_select_class", 1);
            go2Next(WebPageActivity.class,NavigationMode.CAN_BACK.setExtras(bundle));
        });

        //下拉刷新
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshlayout -> {
            // A pull passes true, unlike the false passed from onResume, so the presenter can tell
            // a refresh from an ordinary load.
            loadData(true);
        });
    }

    @Override
    public void initViews() {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, including coming back from the web page, so the list is fetched
        // again every time the screen becomes visible.
        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadTestCenter(pullToRefresh);
    }

    @Override
    public void setData(TestCenterBean data) {
        // A null bean leaves the screen unchanged. A missing header leaves the two texts as they
        // were, while the banners are still replaced.
        if (data != null) {
            if(data.getHeader() != null){
                tvName.setText(data.getHeader().getTitle());
                tvDes.setText(data.getHeader().getRemarks());
            }
            // setNewData swaps the whole list, so the positions the click listener uses follow
            // this list.
            adapter.setNewData(data.getBanners());
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }
}
