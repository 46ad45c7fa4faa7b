/*
 * Base class for Mosby load-content-error fragments whose presenter is injected by Dagger and then
 * returned from createPresenter. onCreate injects before the superclass runs. onCreateView
 * inflates the layout, binds views and can register with the event bus, and onActivityCreated runs
 * initViews, initListener and initData in that order. Navigation, toolbar and loading-dialog calls
 * are forwarded to the host activity. Errors on pull-to-refresh become toasts, and page analytics
 * are reported on resume and pause.
 */
package com.cyvozo.lib_common.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.LoadingToastView;
import com.cyvozo.lib_common.base.contract.PageView;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;

import com.orhanobut.logger.Logger;

import javax.inject.Inject;

/**
 * 带加载状态的Fragment基类
 */

public abstract class BaseMvpLceFragment<CV extends View, M, V extends ContentLoadView<M>, P extends MvpPresenter<V>>
        extends MvpLceFragment<CV, M, V, P> implements PageView, ContentLoadView<M> {
    public Context context;
    public Activity activity;
    /**
     * Protected so subclasses can reach the inflated root; it is null until onCreateView.
     */
    protected View rootView;
    /**
     * Set by BaseMvpLceFragmentMembersInjector when initInjector runs in onCreate.
     */
    @Inject
    protected P presenter;
    private Unbinder unbinder;

    @Nullable
    public View getRootView() {
        return rootView;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // With pullToRefresh true the net_exception string is used and shown as a toast through
        // showLightError; with false, fetch_data_fail fills the error view.
        return pullToRefresh ? getResources().getString(R.string.net_exception) : getString(R.string.fetch_data_fail);
    }

    @Override
    public void back2Pre() {

        // Nothing happens when the host activity is not a PageView.
        if (getActivity() instanceof PageView) {
            ((PageView) getActivity()).back2Pre();
        }
    }

    protected View findViewById(int id) {
        // Throws NullPointerException if called before onCreateView has set rootView.
        return rootView.findViewById(id);
    }

    @NonNull
    @Override
    public P createPresenter() {
        // The injected field goes straight to Mosby, so initInjector must have filled it before
        // Mosby asks.
        return presenter;
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> targetActivity) {
        go2Next(targetActivity, NavigationMode.CAN_BACK);
    }

    @Override
    public void hideActionLoading() {
        // Relies on the activity captured in onCreateView; it does nothing before then or for
        // hosts that are not LoadingToastView.
        if (activity instanceof LoadingToastView) ((LoadingToastView) activity).hideActionLoading();
    }

    @Override
    public void initToolBar(Toolbar toolbar, boolean isShowBackArrow, String title) {
        ((PageView) getActivity()).initToolBar(toolbar, isShowBackArrow, title);
    }

    @Override
    public void initViews() {}

    @Override
    public void initListener() {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after views are bound in onCreateView, so the init hooks can use ButterKnife
        // fields, and data loads last.
        initViews();
        initListener();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate so the presenter is set before the Mosby lifecycle needs it.
        initInjector();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        activity = getActivity();
        // A null parent means the container is ignored and no layout params are generated for the
        // root.
        rootView = View.inflate(context, attachLayoutRes(), null);

        unbinder = ButterKnife.bind(this, rootView);

        // Paired with the unregister in onDestroyView, and the default here is false.
        if (isUseEventBus()) {
            EventBusUtils.register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView normally unbinds and clears the field first, so this acts only if that did
        // not happen.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering happens before views are unbound, so no event handler runs against views
        // being released.
        if (isUseEventBus()) {
            EventBusUtils.unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 是否使用事件管理器
     *
     * @return 是否使用事件管理器
     */
    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the context captured in onCreateView, paired with trackPageStart in onResume.
        AnalyticsUtils.trackPageEnd(context, getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackPageStart(context, getClass().getSimpleName());
    }

    @Override
    public void showActionLoading() {
        if (activity instanceof LoadingToastView) ((LoadingToastView) activity).showActionLoading();
    }

    @Override
    public void toast(String message) {
        // Empty messages, as judged by StringUtils2.isEmpty, produce no toast.
        if (!StringUtils2.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void toastLong(String message) {
        if (!StringUtils2.isEmpty(message)) {
            ToastUtils.showLong(message);
        }
    }

    @Override
    protected void showLightError(String message) {
        // Reached through Mosby's showError when pullToRefresh is true, so refresh failures show a
        // short toast.
        toast(message);
    }

    protected void logMessage(String message) {
        // Error-level log prefixed with the class name, for example "ListFragment-->empty page".
        Logger.e(getClass().getSimpleName() + "-->" + message);
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> targetActivity, @NonNull NavigationMode navigationMode) {
        // Silently ignored when the host is not a PageView.
        if (getActivity() instanceof PageView) {
            ((PageView) getActivity()).go2Next(targetActivity, navigationMode);
        }
    }
}
