/*
 * Base class for Mosby MVP fragments whose presenter is injected by Dagger and then handed to
 * Mosby through createPresenter. onCreate runs initInjector before the superclass, so the
 * presenter field is filled first. onCreateView inflates the layout, binds ButterKnife views and
 * can register with the event bus. onActivityCreated then runs initViews, initListener and
 * initData in that order. Navigation, toolbar and loading-dialog requests are forwarded to the
 * hosting activity, and page analytics are reported on resume and pause under the subclass's
 * simple class name.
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
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;
import com.cyvozo.lib_common.base.contract.PageView;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;

import com.orhanobut.logger.Logger;

import javax.inject.Inject;

public abstract class BaseMvpFragment <V extends MvpLoadingView, P extends MvpPresenter<V>> extends MvpFragment<V, P> implements
        PageView, MvpLoadingView {
    public Context context;
    public Activity activity;
    /**
     * Filled by BaseMvpFragmentMembersInjector during initInjector; it stays null if a subclass
     * never injects.
     */
    @Inject
    protected P presenter;
    private View rootView;
    private Unbinder unbinder;

    @Nullable
    public View getRootView() {
        return rootView;
    }

    /**
     * Does nothing when the host activity is not a PageView, so the fragment cannot close anything
     * on its own.
     */
    @Override
    public void back2Pre() {
        if (getActivity() instanceof PageView) {
            ((PageView) getActivity()).back2Pre();
        }
    }

    /**
     * Searches rootView, which is null until onCreateView has run, so calling this earlier throws
     * NullPointerException.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Mosby takes the presenter from here instead of building one, so the injected field must
     * already be set when Mosby asks.
     */
    @NonNull
    @Override
    public P createPresenter() {
        return presenter;
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> targetActivity) {
        go2Next(targetActivity, NavigationMode.CAN_BACK);
    }

    /**
     * Uses the activity captured in onCreateView; before that, or when the host is not a
     * LoadingToastView, nothing is hidden.
     */
    @Override
    public void hideActionLoading() {
        if (activity instanceof LoadingToastView) ((LoadingToastView) activity).hideActionLoading();
    }

    /**
     * Unlike back2Pre and go2Next, this cast is unchecked, so the host activity must implement
     * PageView or a ClassCastException is thrown.
     */
    @Override
    public void initToolBar(Toolbar toolbar, boolean isShowBackArrow, String title) {
        ((PageView) getActivity()).initToolBar(toolbar, isShowBackArrow, title);
    }

    @Override
    public void initViews() {}

    @Override
    public void initListener() {}

    /**
     * 是否使用事件管理器（默认不使用）
     *
     * @return 是否使用事件管理器
     */
    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the ButterKnife fields, so initViews and initListener
        // can use them, and initData follows once listeners exist.
        initViews();
        initListener();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate so the presenter exists by the time Mosby's
        // lifecycle calls createPresenter.
        initInjector();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        activity = getActivity();

        // Inflating with a null parent ignores the container argument, so the root view gets no
        // layout params generated from it.
        rootView = View.inflate(context, attachLayoutRes(), null);

        unbinder = ButterKnife.bind(this, rootView);

        // Registration here is paired with the unregister in onDestroyView; both read
        // isUseEventBus, so a subclass must return the same value each time.
        if (isUseEventBus()) {
            EventBusUtils.register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView normally clears unbinder first, so this null check stops a second unbind
        // and only acts if that step did not run.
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
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the field lets onDestroy tell that unbinding already happened.
            unbinder = null;
        }
        if (isUseEventBus()) {
            EventBusUtils.unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with trackPageStart in onResume under the same simple class name, so each visible
        // period is reported as one page view.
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
        // Messages that StringUtils2.isEmpty treats as empty are dropped instead of showing a
        // blank toast.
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

    protected void logMessage(String message) {
        // Logs at error level with the class name as prefix, for example "HomeFragment-->load
        // done".
        Logger.e(getClass().getSimpleName() + "-->" + message);
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> targetActivity, @NonNull NavigationMode navigationMode) {
        // Silently does nothing when the host is not a PageView.
        if (getActivity() instanceof PageView) {
            ((PageView) getActivity()).go2Next(targetActivity, navigationMode);
        }
    }
}
