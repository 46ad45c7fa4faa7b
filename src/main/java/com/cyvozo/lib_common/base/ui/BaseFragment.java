/*
 * Base fragment that inflates attachLayoutRes and binds ButterKnife in onCreateView, then runs
 * initViews, initListener and initData once the view exists. EventBus registration is off by
 * default and follows the view's lifetime. Navigation and the loading indicator are forwarded to
 * the host activity when it implements PageView or LoadingToastView, and do nothing otherwise;
 * toasts are shown directly.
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
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.lib_common.base.contract.PageView;
import com.cyvozo.lib_common.base.contract.LoadingToastView;
import com.cyvozo.lib_common.base.navigation.NavigationTarget;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;

public abstract class BaseFragment extends Fragment implements
        PageView
        , LoadingToastView, NavigationTarget {
    private Unbinder unbinder;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity, so attaching to a non-Activity context throws
        // ClassCastException; kept for analytics and loading calls.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned root to the
        // container.
        View rootView = inflater.inflate(attachLayoutRes(), null);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, matching the view's lifetime rather
        // than the fragment's.
        if (isUseEventBus()) EventBusUtils.register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hooks run only after the view is created and bound.
        initViews();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        if (isUseEventBus()) EventBusUtils.unregister(this);
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initToolBar(Toolbar mToolBar, boolean isDisplay, String title) {
    }

    @Override
    public boolean isUseEventBus() {
        // Default false, unlike the activity bases, so subclasses opt in to EventBus.
        return false;
    }

    @Override
    public void back2Pre() {
        // getActivity is null once detached, so the instanceof check also covers that case.
        if (getActivity() instanceof PageView) {
            ((PageView) getActivity()).back2Pre();
        }
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> clazz) {
        go2Next(clazz, NavigationMode.CAN_BACK);
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> clazz, @NonNull NavigationMode onMode) {
        if (getActivity() instanceof PageView) {
            ((PageView) getActivity()).go2Next(clazz, onMode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses trackPageStart and trackPageEnd, not the StartAndResume variants the activities
        // call.
        AnalyticsUtils.trackPageStart(mActivity, getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtils.trackPageEnd(mActivity, getClass().getSimpleName());
    }


    @Override
    public void showActionLoading() {
        if (mActivity instanceof LoadingToastView) {
            ((LoadingToastView) mActivity).showActionLoading();
        }
    }

    @Override
    public void hideActionLoading() {
        if (mActivity instanceof LoadingToastView) {
            ((LoadingToastView) mActivity).hideActionLoading();
        }
    }


    @Override
    public void toast(String msg) {
        // Messages rejected by StringUtils2.isEmpty are dropped.
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void toastLong(String msg) {
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }

}
