/*
 * Shows one category of news as a pull-to-refresh, load-more list, and sends item taps either to a
 * lock callback or to an in-app web page. The category travels in the fragment arguments written
 * by newInstance; initData reads it, hands it to the presenter and starts the first load.
 * Pull-to-refresh, load-more and item clicks go to the presenter, which answers through the view
 * methods: setData replaces the adapter contents, and showContent, showEmpty and showError each
 * end any running refresh or load-more animation. The login flag read at init picks which
 * analytics event name an opened item records.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.NewsSingleAdapter;
import com.cyvozo.children.parents.am.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.di.component.NewsSingleFragmentComponentImpl;
import com.cyvozo.children.parents.am.mvp.contract.NewsContract;
import com.cyvozo.children.parents.home.presenter.NewsListPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.CommonEmptyView;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Description:News Fragment
 */

public class NewsSingleFragment extends BaseMvpLceFragment<CommonRefreshLayout, List<NewsSingleBean>, NewsContract.NewsView, NewsListPresenter> implements NewsContract.NewsView {


    /**
     * Argument key shared by newInstance and initData; if it is missing, getInt yields 0 as the
     * type.
     */
    public static final String NEWS_TYPE_KEY = "NEWS_TYPE";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.contentView)
    CommonRefreshLayout refreshLayout;

    /**
     * Filled by initInjector, and must be set before initViews attaches it to the list.
     */
    @Inject
    NewsSingleAdapter adapter;

    private int newsType;
    /**
     * Snapshot of the token state taken once in initData; it only selects analytics event names
     * and is not re-read afterwards.
     */
    private boolean loggedIn;
    /**
     * Optional; while null, taps on locked items do nothing.
     */
    private NewsLockListener lockListener;

    /**
     * 构建fragment，参数为新闻类型
     *
     * @param newsType 新闻类型
     * @return NewsSingleFragment
     */
    public static NewsSingleFragment newInstance(int newsType) {
        // The type goes into arguments rather than a constructor so that a fragment recreated by
        // the system still carries it.
        Bundle bundle = new Bundle();
        bundle.putInt(NEWS_TYPE_KEY, newsType);
        NewsSingleFragment newsSingleFragment = new NewsSingleFragment();
        newsSingleFragment.setArguments(bundle);
        return newsSingleFragment;
    }

    @Override
    public void showContent() {
        super.showContent();
        // Both calls are made so that the header and footer animations stop, whichever gesture
        // started the load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmpty() {
        // The refresh layout is settled. The empty content itself comes from the adapter's empty
        // view set in initViews.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void hideActionLoading() {
        ((BaseActivity) activity).hideActionLoading();
    }

    @Override
    public void initData() {
        // Without arguments newsType stays 0 and loadNewsPage is skipped, but the first refresh
        // below still runs.
        if (getArguments() != null) {
            newsType = getArguments().getInt(NEWS_TYPE_KEY);
            presenter.loadNewsPage(newsType);
        }
        loggedIn = UserInfoStore.hasAccessToken();
        // The first load passes false, while the pull-to-refresh handler passes true.
        presenter.refreshNews(false);

    }

    @Override
    public void initInjector() {
        NewsSingleFragmentComponentImpl.builder()
                .initialize(ZmChildParentsApplication.getAppComponent())
                .build().inject(this);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_news_single;
    }

    @Override
    public void initViews() {

        // The empty view is owned by the adapter, so an empty list from replaceData shows it
        // inside the RecyclerView.
        CommonEmptyView emptyViewCustom = new CommonEmptyView(context, getString(R.string.no_cotent), R.drawable.pic_class_nothing_x);
        adapter.setEmptyView(emptyViewCustom);
        RecyclerViewHelper.setupVerticalList(context, recyclerView, adapter);
        refreshLayout.setBackgroundColor(Color.WHITE);
        // 下拉刷新
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> presenter.refreshNews(true));

        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            // The presenter fetches the page after its last item, or says that no more is left.
            presenter.setLoadingMore(true);
        });
        adapter.setOnItemClickListener((adapter, view, position) -> presenter.openNews(position));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData(List<NewsSingleBean> newsList) {
        // Replaces the whole list, so any list delivered here must already hold the earlier items
        // for them to stay visible after load-more.
        adapter.replaceData(newsList);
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
     * 打开新闻
     *
     * @param newsBean 新闻
     */
    @Override
    public void showNewsItem(NewsSingleBean newsBean) {
        if (loggedIn) {
            // Event names encode login state, type and id; for example, type 3 and id 42 give
            // "list_log_3_42" when logged in and "list_nlog_zixun_3_42" otherwise.
            AnalyticsUtils.trackEvent(getContext(), "list_log_" + newsType + "_" + newsBean.getId());
        } else {
            AnalyticsUtils.trackEvent(getContext(), "list_nlog_zixun_" + newsType + "_" + newsBean.getId());

        }
        // Locked items never open the page here; only the listener, if set, learns the type and
        // id.
        if (newsBean.isLocked()) {
            if (lockListener != null) lockListener.onLockClick(newsType, newsBean.getId());
        } else {
            // No title is passed, so the web page receives a null linkTitle.
            openWebPage(newsBean.getLinkUrl(), null);
        }
    }


    private void openWebPage(String linkUrl, String linkTitle) {
        // A null or empty URL does nothing, without any message.
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", linkUrl);
        bundle.putString("linkTitle", linkTitle);
        // The bundle travels as the extras of the CAN_BACK navigation mode.
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    @Override
    public void showError(Throwable error, boolean pullToRefresh) {
        // Same refresh-layout calls as showContent, so an error also ends the pull or load-more
        // gesture.
        super.showError(error, pullToRefresh);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    @Override
    public void loadData(boolean refresh) {
        // Same presenter entry point as pull-to-refresh, with the refresh flag passed unchanged.
        presenter.refreshNews(refresh);
    }

    /**
     * 设置新闻锁定点击的listener
     *
     * @param lockListener 点击锁定的listener
     */
    public void setLockListener(NewsLockListener lockListener) {
        this.lockListener = lockListener;
    }


    public interface NewsLockListener {

        /**
         * 新闻锁定点击回调
         */
        void onLockClick(int newsType, int newsId);
    }

}
