/*
 * Lists either poems or games, chosen by the POETRY_EXTRA intent flag, loaded through
 * PoetryListPresenter with pull-to-refresh and no load-more. A tap hands the position to the
 * presenter. showPoem, the view callback for a chosen item, logs an analytics event and either
 * opens the item's H5 page or, for a locked item, asks the user to log in. A successful login
 * reloads the list and posts a HomeRefreshEvent. showContent, showEmpty and showError each stop
 * both refresh indicators.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.BrainTrainAdapter;
import com.cyvozo.children.parents.am.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.di.component.BrainTrainActivityComponent;
import com.cyvozo.children.parents.am.mvp.contract.BrainPoetryContract;
import com.cyvozo.children.parents.home.presenter.PoetryListPresenter;
import com.cyvozo.children.parents.login.judge.LoginJudgeHelper;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.List;

public class BrainTrainActivity extends BaseMvpLceActivity<CommonRefreshLayout, List<BrainPoetryBean>, BrainPoetryContract.BrainPoetryView, PoetryListPresenter>
        implements BrainPoetryContract.BrainPoetryView {
    @BindView(R.id.toolbar)
    CommonToolBar toolBar;
    @BindView(R.id.contentView)
    CommonRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Intent extra key read in initViews; true selects poem mode, while absent or false selects
     * game mode.
     */
    public static final String POETRY_EXTRA = "IS_POETRY";
    CommonDialog loginDialog;
    private BrainTrainAdapter adapter;
    /**
     * Set from UserInfoStore.hasAccessToken() and only used to pick analytics event names in
     * showPoem.
     */
    private boolean isGushi;

    /**
     * Handed to ActionRouter in showLoginDialog as the action to run behind the LoginJudgeHelper
     * check.
     */
    private com.toptechs.libaction.action.MainCallback loginCallback = this::whenLoginSuccess;

    /**
     * Reloads without the pull-to-refresh flag and posts HomeRefreshEvent, so both this list and
     * the home screen load again after login.
     */
    private void whenLoginSuccess() {
        loadData(false);
        EventBusUtils.post(new HomeRefreshEvent(true));
    }

    /**
     * Success and error both end with the same finishRefresh() then finishLoadMore() pair, so change them together.
     */
    @Override
    public void showContent() {
        super.showContent();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Stopping both indicators here means an empty result does not leave the pull-to-refresh
     * spinner running.
     */
    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_brain_poetry;
    }

    @Override
    public void initData() {
        // The token is read only here, so a login while this screen is open does not change
        // isGushi until initData runs again.
        isGushi = UserInfoStore.hasAccessToken();
        loadData(false);
    }

    @Override
    public void initInjector() {
        BrainTrainActivityComponent.builder().
                initialize(ZmChildParentsApplication.getAppComponent())
                .build().inject(this);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            //这里是下拉刷新数据的操作
            loadData(true);
        });
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        boolean isPoetry = intent.getBooleanExtra(POETRY_EXTRA, false);
        // The mode goes to the presenter before any tap can happen, and showPoem later reads it
        // back through presenter.isPoetry().
        presenter.setPoetryMode(isPoetry);
        if (isPoetry) {
            toolBar.setLeftText(getString(R.string.brain_poetry));
            adapter = new BrainTrainAdapter(R.layout.item_brain_poetry, isPoetry, this, 0);
            RecyclerViewHelper.setupVerticalList(this, recyclerView, false, adapter);
        } else {
            // Game cards sit in a two-column grid, and each card is half the screen width less
            // 67dp; for example, a 1080px screen at density 3 gives (1080 - 201) / 2 = 439px,
            // using integer division.
            int width = (ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(67.0F)) / 2;
            toolBar.setLeftText(getString(R.string.brain_game));
            adapter = new BrainTrainAdapter(R.layout.item_brain_game, isPoetry, this, width);
            RecyclerViewHelper.setupGridList(BrainTrainActivity.this, recyclerView, adapter, 2);
        }
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ((PoetryListPresenter) presenter).selectPoetry(position);
        });
        // The footer is added after either branch has created the adapter, so both modes show it
        // below the last item.
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_brain_footer, null);
        adapter.addFooterView(footer);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so that a shown dialog does not
        // outlive its window.
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void setData(List<BrainPoetryBean> list) {
        adapter.setNewData(list);
    }

    private void openWebPage(String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("linkUrl", url);
            bundle.putString("linkTitle", title);
            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
        }
    }


    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.fetchPoetries(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showPoem(BrainPoetryBean bean) {
        // Four event names come from two flags: gushi or pintu follows isGushi, log or nlog
        // follows presenter.isPoetry(), and the item id is appended. For example, isGushi true in
        // game mode with id 5 gives "list_nlog_gushi_5".
        if (isGushi) {
            if (presenter.isPoetry()) {
                AnalyticsUtils.trackEvent(this, "list_log_gushi_" + bean.getId());
            } else {
                AnalyticsUtils.trackEvent(this, "list_nlog_gushi_" + bean.getId());
            }
        } else {
            if (presenter.isPoetry()) {
                AnalyticsUtils.trackEvent(this, "list_log_pintu_" + bean.getId());
            } else {
                AnalyticsUtils.trackEvent(this, "list_nlog_pintu_" + bean.getId());
            }
        }
        // A locked item opens the login prompt with a target page chosen by mode; otherwise its H5
        // url opens with a null title, and an empty url does nothing.
        if (bean.isLocked()) {
            showLoginDialog(presenter.isPoetry() ? "gushi_login" : "pintu_login", bean.getId());
        } else {
            openWebPage(bean.getH5Url(), null);
        }
    }

    private void showLoginDialog(String targetPage, int selectId) {
        // The dialog is built once and reused, but the positive listener is replaced on every call
        // so it carries the latest targetPage and selectId.
        if (loginDialog == null) {
            loginDialog = new CommonDialog(this, getString(R.string.login_dialog_title),
                    null, getString(R.string.login_dialog_confirm), getString(R.string.cancel));
            loginDialog.setBtnCancelListener(v -> loginDialog.dismiss());
        }
        loginDialog.setBtnPositiveListener(view -> {
            if (presenter.isPoetry()) {
                AnalyticsUtils.trackEvent(this, "list_nlog_gushi_" + selectId + "_login");
            } else {
                AnalyticsUtils.trackEvent(this, "list_nlog_pintu_" + selectId + "_login");
            }
            // The bundle passes position -1 and the target page to LoginJudgeHelper, which the
            // router gets as the check in front of loginCallback.
            Bundle bundle = new Bundle();
            bundle.putInt("position", -1);
            bundle.putString("target_page_to_login_page", targetPage);
            LoginJudgeHelper action = new LoginJudgeHelper(BrainTrainActivity.this, bundle);
            com.toptechs.libaction.action.ActionRouter.getInstance().addAction(loginCallback).addValid(action).doCall();
            loginDialog.dismiss();
        });
        // Showing only when not already visible keeps repeated taps from calling show() on an open
        // dialog.
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
        }
    }
}
