/*
 * Shows three message categories with unread badges and routes taps to their detail screens.
 * initData reads the three starting counts from the Intent extras and draws each badge.
 * onMessageChanged runs on the main thread; when it receives a checked event it lowers the
 * matching count and redraws that badge. Leaving through the toolbar arrow or the back key goes
 * through finishAndRefresh, which posts home and mine refresh events before calling back2Pre().
 * Without an access token the two course rows are hidden, leaving only the activity notice row.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.event.MessageChangeEvent;
import com.cyvozo.children.parents.am.event.MineRefreshEvent;
import com.cyvozo.children.parents.am.util.ActivityMessageUtil;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 消息中心
 */
public class MessageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.messageCount1)
    TextView messageCount1;
    @BindView(R.id.messageCount2)
    TextView messageCount2;
    @BindView(R.id.messageCount3)
    TextView messageCount3;
    @BindView(R.id.courseMessage)
    ConstraintLayout courseMessage;
    @BindView(R.id.courseEvaluate)
    ConstraintLayout courseEvaluate;
    @BindView(R.id.activityNotice)
    ConstraintLayout activityNotice;
    /**
     * Badge counts for the three rows: noticeCount feeds messageCount1, evaluateCount feeds
     * messageCount2 and courseMessageCount feeds messageCount3.
     */
    private int noticeCount = 0;
    private int evaluateCount = 0;
    private int courseMessageCount = 0;

    /**
     * Posts both refresh events first and then calls back2Pre(); the toolbar arrow and the back
     * key share this path.
     */
    private void finishAndRefresh() {
        //返回时，刷新首页角标 我的页面未登录时，刷新角标
        EventBusUtils.post(new HomeRefreshEvent(true));
        EventBusUtils.post(new MineRefreshEvent(true));
        back2Pre();
    }

    //活动通知
    private void openActivityNotice() {
        Bundle bundle = new Bundle();
        // The bundle carries no keys; only the CAN_BACK mode matters for this navigation.
        go2Next(ActivityMessageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    private void openMessageDetail(int type) {
        Bundle bundle = new Bundle();
        // MessageDetailActivity reads this "type" key in initViews and falls back to
        // TYPE_COURSE_MESSAGE when it is absent.
        bundle.putInt("type", type);
        go2Next(MessageDetailActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_message;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // getExtras() is dereferenced directly, so the starting Intent must carry extras; a
        // missing count key falls back to 0.
        Bundle bundle = getIntent().getExtras();
        noticeCount = bundle.getInt("count1", 0);
        evaluateCount = bundle.getInt("count2", 0);
        courseMessageCount = bundle.getInt("count3", 0);

        ActivityMessageUtil.setBadgeCount(messageCount1, noticeCount);
        ActivityMessageUtil.setBadgeCount(messageCount2, evaluateCount);
        ActivityMessageUtil.setBadgeCount(messageCount3, courseMessageCount);
    }

    @Override
    public void initViews() {
        // 没有登录，隐藏课程信息和课程评价
        if (!UserInfoStore.hasAccessToken()) {
            courseMessage.setVisibility(View.GONE);
            courseEvaluate.setVisibility(View.GONE);
        }

        toolbar.setLeftClickListener(v -> finishAndRefresh());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same refresh-and-leave path, and the key event is still handed to
        // super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAndRefresh();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChanged(MessageChangeEvent event) {
        if (event == null) {
            return;
        }
        // The event type selects the badge: 0 is messageCount1/noticeCount, 1 is
        // messageCount2/evaluateCount and 2 is messageCount3/courseMessageCount, and any other
        // type is ignored. Only checked events change a count, each by exactly one. For example, a
        // count of 3 followed by two checked type-1 events ends at 1. No lower bound is applied
        // here.
        switch (event.getType()) {
            case 0:
                if (event.isChecked()) {
                    noticeCount--;
                    ActivityMessageUtil.setBadgeCount(messageCount1, noticeCount);
                }
                break;
            case 1:
                if (event.isChecked()) {
                    evaluateCount--;
                    ActivityMessageUtil.setBadgeCount(messageCount2, evaluateCount);
                }
                break;
            case 2:
                if (event.isChecked()) {
                    courseMessageCount--;
                    ActivityMessageUtil.setBadgeCount(messageCount3, courseMessageCount);
                }
                break;
        }
    }

    @OnClick({R.id.courseMessage, R.id.courseEvaluate, R.id.activityNotice})
    public void onViewClicked(View view) {
        // Each row logs its own analytics event before navigating. courseMessage and
        // courseEvaluate open MessageDetailActivity with their type constant, and activityNotice
        // opens ActivityMessageActivity.
        switch (view.getId()) {
            case R.id.courseMessage:                //课程消息
                AnalyticsUtils.trackEvent(this, "my_xiaoxi_kechengxiaoxi");
                openMessageDetail(MessageDetailActivity.TYPE_COURSE_MESSAGE);
                break;
            case R.id.courseEvaluate:               //课程评价
                AnalyticsUtils.trackEvent(this, "my_xiaoxi_kechengpingjia");
                openMessageDetail(MessageDetailActivity.TYPE_COURSE_EVALUATE);
                break;
            case R.id.activityNotice:               //活动通知
                AnalyticsUtils.trackEvent(this, "my_xiaoxi_huodongtongzhi");
                openActivityNotice();
                break;
        }
    }
}
