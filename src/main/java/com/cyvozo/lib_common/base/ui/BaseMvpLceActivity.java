/*
 * Base class for Mosby load-content-error activities whose presenter is injected by Dagger.
 * onCreate injects, sets the layout and status bar, binds views, runs the init hooks, attaches a
 * swipe-to-close layout with its gesture off, registers with the event bus and adds two lifecycle
 * tracking observers. onDestroy undoes these steps before the superclass runs. Back key, toolbar
 * home and swipe close all route to back2Pre so the back transition plays. go2Next turns a
 * NavigationMode into an Intent start with a forward animation, and a loading dialog is created
 * lazily for action progress.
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
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceActivity;
import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.PageView;
import com.cyvozo.lib_common.event.ThreeStringBean;
import com.cyvozo.lib_common.view.StatusBarHelper;
import com.cyvozo.lib_common.util.ActivityCleaner;
import com.cyvozo.lib_common.util.ActivityUtils;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.AppUpdateManager;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.widgt.loading.LoadingDialog;
import com.cyvozo.lib_common.widgt.swipe.SwipeFinishLayout;
import com.cyvozo.track.event.ZMTrackActivityObserver;
import com.cyvozo.tracker2.am.base.ZMTrackerActivityObserver;

import com.orhanobut.logger.Logger;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpLceActivity<CV extends View, M, V extends ContentLoadView<M>, P extends MvpPresenter<V>>
        extends MvpLceActivity<CV, M, V, P> implements PageView, SwipeFinishLayout.SwipeCloseListener, ContentLoadView<M> {

    /**
     * Created in onCreate, added as a lifecycle observer and removed again in onDestroy.
     */
    protected ZMTrackerActivityObserver trackerObserver;
    private ZMTrackActivityObserver trackActivityObserver;
    @Inject
    protected P presenter;
    private Unbinder unbinder;
    private SwipeFinishLayout swipeFinishLayout;
    private InputMethodManager inputMethodManager;

    /**
     * Created on the first showActionLoading and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    private void addSwipeFinishLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar and window background are made transparent because the swipe layout
            // attaches to this activity, and setStatusBarColor exists only from Lollipop on.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        swipeFinishLayout = new SwipeFinishLayout(this);
        swipeFinishLayout.attachToActivity(this);
        swipeFinishLayout.setSwipeToCloseLayoutAction(this);

        // Swipe-to-close starts disabled; subclasses must call setEnableGesture(true) to allow it.
        setEnableGesture(false);
    }

    public final void anim2Back() {
        overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
    }

    public final void anim2Next() {
        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The throwable is ignored. Through Mosby's showError, a failed pull-to-refresh with true
        // ends in a short toast of net_exception via showLightError, and a first load with false
        // shows fetch_data_fail in the error view.
        return pullToRefresh ? getResources().getString(R.string.net_exception) : getString(R.string.fetch_data_fail);
    }

    @Override
    public void back2Pre() {
        finish();
        // overridePendingTransition is called right after finish so the closing animation replaces
        // the default one.
        anim2Back();
    }

    @NonNull
    @Override
    public P createPresenter() {
        // Mosby uses this injected instance instead of building a presenter, so initInjector must
        // run before super.onCreate.
        return presenter;
    }

    /**
     * A touch down outside the focused view hides the soft keyboard if that view has a window
     * token. The event is still dispatched normally afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null
                    && !BaseMvpActivity.isTouchInside(getCurrentFocus(), ev)) {
                // inputMethodManager is assigned in onCreate, so touches before that would
                // dereference null.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void go2Next(@NonNull Class<? extends Activity> targetActivity) {
        go2Next(targetActivity, NavigationMode.CAN_BACK);
    }

    @Override
    public void hideActionLoading() {
        // Dismisses only a dialog that exists and is showing, so calling this repeatedly or before
        // any show is harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void initStatusBar() {
        StatusBarHelper.setImmersive(this);
        // Applies an immersive layout, then a white bar with light-mode icons.
        setStatusBar(false, Color.WHITE);
    }

    @Override
    public void initToolBar(Toolbar toolbar, boolean isShowBackArrow, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(isShowBackArrow);
    }

    @Override
    public void initViews() {}

    /**
     * 控件监听事件
     */
    @Override
    public void initListener() {}

    /**
     * Pull-to-refresh: reloads the content as a refresh.
     */
    public void onRefreshData() {
        // Passes true as pullToRefresh, so a failure is reported through getErrorMessage as the
        // network message in a toast rather than the error view.
        loadData(true);
    }

    /**
     * 是否使用事件管理器
     *
     * @return 是否使用事件管理器
     */
    @Override
    public boolean isUseEventBus() {
        // Because the default is true, every subclass registers in onCreate unless it overrides
        // this; onDestroy reads it again for unregistering.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void interfaceUpdate(ThreeStringBean beanInfo) {
        // The event runs on the main thread, but only the activity that
        // ActivityUtils.isActivityOnTop reports on top reacts. It closes the loading dialog,
        // switches to the error state with the fetch_data_fail text, since pullToRefresh is false,
        // and hands the bean to the update manager.
        if (ActivityUtils.isActivityOnTop(this.getClass(), this)) {
            hideActionLoading();
            showError(new Throwable(), false);
            AppUpdateManager.getInstance().startUpdate(this, beanInfo);
        }
    }

    protected void logE(String message) {
        Logger.e(getClass().getSimpleName() + "-->" + message);
    }

    @Override
    public void onCloseAction() {
        // A completed swipe closes the page the same way as the back key.
        back2Pre();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so Mosby's createPresenter finds the presenter
        // already set.
        initInjector();
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        if (isSetStatusBar()) {
            initStatusBar();
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Binding follows setContentView because ButterKnife resolves views from the content just
        // set; initViews and initListener come after so bound fields are ready.
        unbinder = ButterKnife.bind(this);
        initViews();
        initListener();
        // The swipe layout is attached after the content and listeners are in place, and initData
        // runs last.
        addSwipeFinishLayout();
        initData();
        if (isUseEventBus()) {
            EventBusUtils.register(this);
        }

        trackerObserver = new ZMTrackerActivityObserver(this);
        getLifecycle().addObserver(trackerObserver);

        trackActivityObserver = new ZMTrackActivityObserver(this);
        getLifecycle().addObserver(trackActivityObserver);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed first so it is not left showing while its activity is
        // destroyed.
        hideActionLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (swipeFinishLayout != null) {
            swipeFinishLayout.removeAllViews();
            swipeFinishLayout.setSwipeToCloseLayoutAction(null);
            swipeFinishLayout = null;
        }
        if (presenter != null) {
            presenter.destroy();
        }

        // Reads isUseEventBus again, so it must give the same answer as in onCreate for register
        // and unregister to pair.
        if (isUseEventBus()) {
            EventBusUtils.unregister(this);
        }

        if (trackerObserver != null) {
            getLifecycle().removeObserver(trackerObserver);
            trackerObserver = null;
        }

        // Releases the update manager singleton, which interfaceUpdate may have started with this
        // activity.
        AppUpdateManager.getInstance().release();

        ActivityCleaner.clean(this);

        if (trackActivityObserver != null) {
            getLifecycle().removeObserver(trackActivityObserver);
        }
        // All cleanup runs before super.onDestroy.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so back2Pre's finish and animation replace the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back2Pre();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar up arrow, shown when initToolBar was called with isShowBackArrow true, behaves
        // like back.
        if (item.getItemId() == android.R.id.home) {
            back2Pre();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with trackPageStartAndResume in onResume under the same simple class name.
        AnalyticsUtils.trackPageEndAndPause(this, getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackPageStartAndResume(this, getClass().getSimpleName());
    }

    public void setActivityFullScreen(boolean full) {
        // Does nothing before addSwipeFinishLayout has created the layout, and after onDestroy has
        // cleared it.
        if (swipeFinishLayout != null) {
            swipeFinishLayout.setActivityFullScreen(full);
        }
    }

    protected void setEnableGesture(boolean enableGesture) {
        if (swipeFinishLayout != null) {
            swipeFinishLayout.setEnableGesture(enableGesture);
        }
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param color  颜色值
     * @param isDark 是否是暗色
     */
    public void setStatusBar(boolean isDark, int color) {
        // Both branches set the color with the same third argument; only the light or dark
        // status-bar mode differs.
        if (isDark) {
            StatusBarHelper.setDarkMode(this);
            StatusBarHelper.setColor(this, color, 0);
        } else {
            StatusBarHelper.setLightMode(this);
            StatusBarHelper.setColor(this, color, 0);
        }
    }

    @Override
    public void showActionLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.show();
    }

    @Override
    public void toast(String message) {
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
        // Mosby calls this for pull-to-refresh errors, so they appear as a short toast and the
        // content stays on screen.
        toast(message);
    }

    @Override
    public void go2Next(@NonNull Class<? extends Activity> targetActivity, NavigationMode navigationMode) {
        Intent intent = new Intent(this, targetActivity);
        // The extras live on the shared enum constant, so they are copied and then cleared.
        // Without clearing, a later go2Next with the same mode would carry stale extras.
        if (navigationMode.getExtras() != null) {
            intent.putExtras(navigationMode.getExtras());
            navigationMode.setExtras(null);
        }
        switch (navigationMode) {
            case CAN_BACK:
                startActivity(intent);
                anim2Next();
                break;
            case CLEAR_TOP:
                // NEW_TASK with CLEAR_TASK starts the target as the only activity of a fresh task,
                // and finish then closes this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                anim2Next();
                finish();
                break;
            case JUST_FINISH:
                startActivity(intent);
                anim2Next();
                finish();
                break;
            case FOR_RESULT:
                // Uses whatever request code was last set on the FOR_RESULT constant; it is not
                // reset after use.
                startActivityForResult(intent, navigationMode.getRequestCode());
                anim2Next();
                break;
            default:
        }
    }

    /**
     * Subclasses return false to skip initStatusBar in onCreate.
     */
    protected boolean isSetStatusBar() {
        return true;
    }

    @Override
    public boolean onScrollToClose() {
        return true;
    }

    @Override
    public boolean inChild(Rect rect, Point point) {
        return false;
    }
}
