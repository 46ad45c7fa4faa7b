package com.cyvozo.lib_common.base.contract;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.cyvozo.lib_common.base.ui.NavigationMode;

/**
 * 描述: 页面View需要建立的契约
 */
public interface PageView {

    /**
     * Layout resource used as the page content; activities set it in onCreate, fragments inflate
     * it in onCreateView.
     */
    int attachLayoutRes();

    /**
     * Activities call this before super.onCreate, so injected fields are already set when the base
     * class reads them.
     */
    void initInjector();

    void initViews();

    void initData();

    void initListener();

    void initToolBar(Toolbar mToolBar, boolean isDisplay, String title);

    /**
     * Activities default to true and fragments to false; the base classes call EventBusUtils on
     * create and destroy only when this is true.
     */
    boolean isUseEventBus();

    /**
     * 向前导航
     */
    void back2Pre();

    /**
     * 向后导航
     * 默认是 {@link NavigationMode#CAN_BACK}
     *
     * @param clazz 将要导向的Activity
     */
    void go2Next(@NonNull Class<? extends Activity> clazz);

    /**
     * 向后导航，手动指定模式
     * {@link NavigationMode#CAN_BACK}
     * {@link NavigationMode#JUST_FINISH}
     * {@link NavigationMode#CLEAR_TOP}
     *
     * @param clazz  将要导向的Activity
     * @param onMode 导向模式
     */
    void go2Next(@NonNull Class<? extends Activity> clazz, @NonNull NavigationMode onMode);
}
