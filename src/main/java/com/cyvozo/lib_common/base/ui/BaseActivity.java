/*
 * Base activity whose onCreate runs a fixed setup order. The injection hook comes first, before
 * super.onCreate. Then come the layout from attachLayoutRes, the status bar, ButterKnife binding,
 * the initViews and initListener hooks, a swipe-to-close layout, initData, EventBus registration
 * and two lifecycle tracking observers. onDestroy releases the same pieces before calling super.
 * Back key, toolbar home and swipe-close all route through back2Pre, while go2Next turns a
 * NavigationMode into a start, finish and transition animation.
 */
package com.cyvozo.lib_common.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.base.contract.PageView;
import com.cyvozo.lib_common.base.contract.LoadingToastView;
import com.cyvozo.lib_common.event.ThreeStringBean;
import com.cyvozo.lib_common.util.ActivityCleaner;
import com.cyvozo.lib_common.util.ActivityUtils;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.AppUpdateManager;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.view.StatusBarHelper;
import com.cyvozo.lib_common.widgt.loading.LoadingDialog;
import com.cyvozo.lib_common.widgt.swipe.SwipeFinishLayout;
import com.cyvozo.track.event.ZMTrackActivityObserver;
import com.cyvozo.tracker2.am.base.ZMTrackerActivityObserver;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 所有 Activity 的基类
 */
public abstract class BaseActivity extends AppCompatActivity
        implements PageView,
        SwipeFinishLayout.SwipeCloseListener,
        LoadingToastView {


    /**
     * ButterKnife binding made in onCreate after setContentView; unbound in onDestroy.
     */
    private Unbinder bind;
    private InputMethodManager manager;

    /**
     * Created on the first showActionLoading and reused afterwards; dismissed and cleared in
     * onDestroy.
     */
    private LoadingDialog loading;

    /**
     * Set up by addSwipeFinishLayout and nulled in onDestroy, which is why every method using it
     * checks for null first.
     */
    private SwipeFinishLayout mSwipeToCloseLayout;

    protected ZMTrackerActivityObserver observer;

    private ZMTrackActivityObserver trackerObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so injected fields exist before any framework or init hook
        // uses them; no content view is set yet, so overrides must not touch views.
        initInjector();
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, because binding looks up views in
        // it.
        setContentView(attachLayoutRes());
        if (isSetStatusBar()) {
            initStatusBar();
        }
        //初始化辅助工具
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        bind = ButterKnife.bind(this);
        initViews();
        initListener();
        // Runs after initStatusBar, so its transparent window status-bar colour is set last;
        // initData then runs with the swipe layout in place.
        addSwipeFinishLayout();
        initData();
        // isUseEventBus is asked again in onDestroy, so an override must give the same answer both
        // times for registration and unregistration to pair up.
        if (isUseEventBus()) {
            EventBusUtils.register(this);
        }
        observer = new ZMTrackerActivityObserver(this);
        getLifecycle().addObserver(observer);
        //埋点
        trackerObserver = new ZMTrackActivityObserver(this);
        getLifecycle().addObserver(trackerObserver);
    }


    /**
     * Makes the window background transparent and wires the swipe layout to this activity as close
     * listener and action host; the gesture starts disabled until a subclass calls
     * setEnableGesture(true).
     */
    private void addSwipeFinishLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwipeToCloseLayout = new SwipeFinishLayout(this);
        mSwipeToCloseLayout.setSwipeCloseListener(this);
        mSwipeToCloseLayout.setSwipeToCloseLayoutAction(this);
        setEnableGesture(false);
    }

    //进入动画
    public final void anim2Next() {
        // Must be called straight after startActivity or finish so the override applies to that
        // transition; final so every page uses the same pair.
        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }

    //返回动画
    public final void anim2Back() {
        overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
    }

    @Override
    protected void onDestroy() {
        // Views are unbound first; the swipe layout then drops its children and its action
        // reference to this activity.
        if (null != bind) {
            bind.unbind();
        }
        if (mSwipeToCloseLayout != null) {
            mSwipeToCloseLayout.removeAllViews();
            mSwipeToCloseLayout.setSwipeToCloseLayoutAction(null);
            mSwipeToCloseLayout = null;
        }

        if (isUseEventBus()) {
            EventBusUtils.unregister(this);
        }
        if (observer != null) {
            getLifecycle().removeObserver(this.observer);
            observer = null;
        }
        // Dismissing the loading dialog here keeps it from outliving the activity window.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        // AppUpdateManager is a shared singleton, and it is released whenever any activity of this
        // type is destroyed.
        AppUpdateManager.getInstance().release();
        ActivityCleaner.clean(this);

        if (trackerObserver != null) {
            getLifecycle().removeObserver(trackerObserver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackPageStartAndResume(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.trackPageEndAndPause(this, getClass().getSimpleName());
    }

    @Override
    public boolean isUseEventBus() {
        // Default true, so every subclass is registered and receives interfaceUpdate events unless
        // it overrides this.
        return true;
    }

    @Override
    public void back2Pre() {
        finish();
        anim2Back();
    }

    @Override
    public final void go2Next(@NonNull Class<? extends Activity> clazz) {
        go2Next(clazz, NavigationMode.CAN_BACK);
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> clazz, NavigationMode onMode) {
        //intent build
        Intent intent = new Intent(this, clazz);
        //bundle set
        if (null != onMode.getExtras()) {
            intent.putExtras(onMode.getExtras());
            onMode.setExtras(null);
        }
        // CAN_BACK keeps this activity, JUST_FINISH finishes it after starting the target,
        // CLEAR_TOP uses NEW_TASK with CLEAR_TASK so the target starts alone in its task and then
        // finishes this one, and FOR_RESULT passes the mode's request code.
        switch (onMode) {
            case CAN_BACK:
                startActivity(intent);
                anim2Next();
                break;
            case JUST_FINISH:
                startActivity(intent);
                anim2Next();
                finish();
                break;
            case CLEAR_TOP:
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                anim2Next();
                finish();
                break;
            case FOR_RESULT:
                startActivityForResult(intent, onMode.getRequestCode());
                anim2Next();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            back2Pre();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed after back2Pre, so the page closes with the back animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back2Pre();
            return true;
        }
        return false;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on touch-down outside the focused view before normal dispatch. A
        // focused view without a window token is skipped.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isTouchInside compares raw screen coordinates with the view's on-screen bounds, so
            // tapping within the focused field keeps the keyboard open.
            if (v != null && v.getWindowToken() != null && !BaseMvpActivity.isTouchInside(v, ev)) {
                manager.hideSoftInputFromWindow(
                        v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public void setActivityFullScreen(boolean activityFullScreen) {
        if (mSwipeToCloseLayout != null) {
            mSwipeToCloseLayout.setActivityFullScreen(activityFullScreen);
        }
    }

    protected boolean isSetStatusBar() {
        return true;
    }

    protected void initStatusBar() {
        StatusBarHelper.setTranslucent(this);
        setStatusBar(false, Color.WHITE);
    }

    /**
     * @param dark  状态栏字体颜色
     * @param color 状态栏颜色
     */
    public void setStatusBar(boolean dark, int color) {
        if (dark) {
            StatusBarHelper.setDarkMode(this);
            StatusBarHelper.setColor(this, color, 0);
        } else {
            StatusBarHelper.setLightMode(this);
            StatusBarHelper.setColor(this, color, 0);
        }
    }

    @Override
    public void initToolBar(Toolbar mToolBar, boolean isDisplay, String title) {
        // setSupportActionBar must run first so that getSupportActionBar returns the bar backed by
        // this toolbar.
        mToolBar.setTitle(title);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(isDisplay);
    }


    @Override
    public void showActionLoading() {
        if (loading == null) {
            loading = LoadingDialog.create(this);
        }
        loading.show();
    }


    @Override
    public void hideActionLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }


    @Override
    public void toast(String msg) {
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

    protected void logE(String msg) {
        Logger.e(getClass().getSimpleName() + "-->" + msg);
    }


    protected void setEnableGesture(boolean enableGesture) {
        if (mSwipeToCloseLayout != null) {
            mSwipeToCloseLayout.setEnableGesture(enableGesture);
        }
    }

    @Override
    public void onCloseAction() {
        back2Pre();
    }

    @Override
    public boolean onScrollToClose() {
        return true;
    }

    @Override
    public boolean inChild(Rect rect, Point point) {
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void interfaceUpdate(ThreeStringBean bean) {
        // Every registered activity receives this event, so only the one ActivityUtils reports on
        // top hides its loading dialog and starts the update.
        boolean activityOnTop = ActivityUtils.isActivityOnTop(getClass(), this);
        if (activityOnTop) {
            hideActionLoading();
            AppUpdateManager.getInstance().startUpdate(this, bean);
        }

    }
}
