/*
 * Lists the messages of one category with pull-to-refresh and load-more; the "type" extra chooses
 * the category. initViews reads the type, hands it to the presenter and builds a
 * MessageDetailAdapter whose title, empty text, item layout, divider and click behaviour depend on
 * it. initData then asks the presenter for the first page. The presenter reports back through the
 * MessageView methods: setData replaces the list, showContent, showEmpty and showError stop the
 * refresh layout's indicators, and showMessage opens a notice link. Leaving via the toolbar or the
 * back key posts a home refresh only when the screen was opened from a push.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.MessageDetailAdapter;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.di.component.MessageDetailActivityComponent;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.mvp.contract.MessageContract;
import com.cyvozo.children.parents.home.presenter.MessageListPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.CommonEmptyView;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.List;

public class MessageDetailActivity extends BaseMvpLceActivity<CommonRefreshLayout, List<MessageDetailBean>, MessageContract.MessageView, MessageListPresenter>
        implements MessageContract.MessageView {
    /**
     * Values of the "type" extra; MessageActivity passes the first two of them.
     */
    public static final int TYPE_COURSE_MESSAGE = 0;
    public static final int TYPE_COURSE_EVALUATE = 1;
    public static final int TYPE_NOTICE = 2;

    @BindView(R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.contentView)
    CommonRefreshLayout refreshLayout;

    MessageDetailAdapter adapter;
    /**
     * Set from the "isFromMessagePush" extra, and decides whether leaving posts a
     * HomeRefreshEvent.
     */
    boolean fromMessagePush = false;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_message_detail;
    }

    private void exitWithRefresh() {
        if (fromMessagePush) {
            EventBusUtils.post(new HomeRefreshEvent(true));
        }
        back2Pre();
    }

    @Override
    public void showContent() {
        // Both the refresh and the load-more indicators are stopped because this same callback
        // ends either kind of request.
        super.showContent();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmpty() {
        // Does not call super, and stops only the load-more footer.
        refreshLayout.finishLoadMore();
    }

    /**
     * 跳转到课程Tab
     */
    private void goToLessonTab() {
        //直接进入我的课程
        go2Next(com.cyvozo.children.parents.am.modules.main.ui.MainActivity.class, NavigationMode.JUST_FINISH);
        // Posted after the go2Next request for MainActivity with JUST_FINISH, asking the main
        // screen to switch to its lesson tab.
        EventBusUtils.post(new MainSelectTabEvent(MainSelectTabEvent.Tab.LESSON));
    }

    @Override
    public void initData() {
        // The first load is not a pull-to-refresh, so it passes false.
        loadData(false);
    }

    @Override
    public void initInjector() {
        // Injects this activity through a MessageDetailActivityComponent built on the application
        // component.
        MessageDetailActivityComponent.builder().initialize(ZmChildParentsApplication.getAppComponent()).build().inject(this);
    }

    @Override
    public void initListener() {
        // Pulling down reloads from the start through loadData(true), and pulling up asks the
        // presenter for the next page with loadMore(true). The lambda parameter is named
        // refreshLayout and hides the field of that name.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            loadData(true);
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            presenter.loadMore(true);
        });
    }

    @Override
    public void initViews() {
        toolbar.setLeftClickListener(v -> exitWithRefresh());
        CommonEmptyView emptyView = new CommonEmptyView(this, getString(R.string.no_course_message), R.drawable.pic_message_nothing);
        // A missing "type" defaults to TYPE_COURSE_MESSAGE. getExtras() is used directly, so the
        // Intent must carry extras.
        int type = getIntent().getExtras().getInt("type", TYPE_COURSE_MESSAGE);
        fromMessagePush = getIntent().getExtras().getBoolean("isFromMessagePush", false);

        // The presenter receives the type here, before the adapter for that type is built.
        presenter.setType(type);
        // Each type builds its own adapter and sets its own title, empty text, item layout and
        // divider.
        switch (type) {
            case TYPE_COURSE_MESSAGE: {
                toolbar.setLeftText(getResources().getString(R.string.course_message));
                emptyView.setEmptyViewContent(getString(R.string.no_course_message));
                adapter = new MessageDetailAdapter(R.layout.item_message_course, type);
                RecyclerViewHelper.setupVerticalList(this, recyclerView, true, adapter);
                // Course messages report a checked position to the presenter instead of
                // navigating. The list is set up with true as the third argument, and the toolbar
                // gets no divider.
                adapter.setOnPositionCheckedListener(position -> {
                    presenter.onPositionChecked(position);
                });
                toolbar.setDivider(0);
                break;
            }
            case TYPE_COURSE_EVALUATE: {
                toolbar.setLeftText(getResources().getString(R.string.course_evaluate));
                emptyView.setEmptyViewContent(getString(R.string.no_evalate_message));
                adapter = new MessageDetailAdapter(R.layout.item_message_activity, type);
                // Every evaluation item opens the main screen's lesson tab, whatever position was
                // tapped.
                adapter.setOnItemClickListener((adapter, view, position) -> {
                    goToLessonTab();
                });
                RecyclerViewHelper.setupVerticalList(this, recyclerView, false, adapter);
                toolbar.setDivider(8);
                break;
            }
            case TYPE_NOTICE: {
                toolbar.setLeftText(getResources().getString(R.string.activity_notice));
                emptyView.setEmptyViewContent(getString(R.string.no_activity_message));
                adapter = new MessageDetailAdapter(R.layout.item_message_activity, type);
                adapter.setOnItemClickListener((adapter, view, position) -> {
                    // Notice taps go to presenter.loadPage(position), which may lead to a
                    // showMessage call that opens the link.
                    presenter.loadPage(position);
                });
                RecyclerViewHelper.setupVerticalList(this, recyclerView, false, adapter);
                toolbar.setDivider(8);
                break;
            }
        }
        // Only the three constants assign adapter, so type must be one of them for this call to
        // have an adapter.
        adapter.setEmptyView(emptyView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithRefresh();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setData(List<MessageDetailBean> data) {
        // Replaces the adapter's whole list with data.
        adapter.setNewData(data);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Both indicators are stopped so that a failed refresh or a failed load-more ends its
        // spinner.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.loadData(pullToRefresh);
    }

    @Override
    public void showMessage(MessageDetailBean bean) {
        // Only a non-empty link opens WebPageActivity, and the page gets a fixed notice title. For
        // example, a bean whose link is null or "" opens nothing.
        if (!TextUtils.isEmpty(bean.getLink())) {
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", bean.getLink());
            bundle.putString("linkTitle", "活动通知");
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
        }
    }
}
