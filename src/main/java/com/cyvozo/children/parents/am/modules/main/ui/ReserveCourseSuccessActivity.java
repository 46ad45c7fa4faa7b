/*
 * Screen with one button: pressing it or Back posts a HomeRefreshEvent and returns to MainActivity
 * through go2Next with JUST_FINISH.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.KeyEvent;

import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

public class ReserveCourseSuccessActivity extends BaseActivity {
    @Override
    public int attachLayoutRes() {
        return R.layout.activity_reserve_course_success;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    /**
     * Posts the refresh event first, then navigates; the button and the Back key both take this
     * path.
     */
    private void finishToMain(){
        EventBusUtils.post(new HomeRefreshEvent(true));
        go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishToMain();
        }
        // super.onKeyDown still runs for Back as well, so the default back handling follows
        // finishToMain.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The button press also records an analytics event before leaving the screen.
     */
    @OnClick(R.id.reserveBtn)
    public void onViewClicked() {
        //预约成功-完成
        AnalyticsUtils.trackEvent(this,"yuyue_chenggong_wancheng");
        finishToMain();
    }
}
