/*
 * Fragment base that inflates the layout named by getLayoutId, binds ButterKnife views to it and,
 * when isUseEventBus returns true, registers with EventBus; onDestroyView undoes both.
 */
package com.cyvozo.lib_common.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvozo.lib_common.base.navigation.NavigationTarget;
import com.cyvozo.lib_common.util.EventBusUtils;

/**
 * 使用ButterKnife 基础 Fragment
 */
public abstract class BaseButterKnifeFragment extends BaseFragment {

    /**
     * Set in onCreateView; stays null when no container was given, so there is nothing to unbind.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * The layout of a ButterKnife fragment is the one getLayoutId names.
     */
    @Override
    public int attachLayoutRes() {
        return getLayoutId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a container no view is made, so binding and EventBus registration are both
        // skipped.
        if (container == null) {

            return null;
        }


        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        if (isUseEventBus()) {

            EventBusUtils.register(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        if (unbinder != null) {

            unbinder.unbind();
        }
        // isUseEventBus should give the same answer here as in onCreateView, so each registration
        // gets exactly one matching unregister.
        if (isUseEventBus()) {

            EventBusUtils.unregister(this);
        }
    }
    /**
     * 是否启用 EventBus
     */
    public boolean isUseEventBus() {

        return false;
    }
    @Override
    public NavigationTarget getNavigtionUpToFragment() {
        return null;
    }
}
