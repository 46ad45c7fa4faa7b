/*
 * Shows news categories as swipeable tabs, one NewsSingleFragment per NewsBean passed in the
 * Intent, starting on the selected index. Each fragment reports a locked item through its lock
 * listener, which opens a shared login dialog. Confirming the dialog logs an analytics event and
 * runs a login check through LoginJudgeHelper and SingleCall, with loginCallback as the action.
 * loginCallback reloads the visible fragments and posts a home refresh. onDestroy dismisses and
 * releases the dialog.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.toptechs.libaction.action.Action;
import com.toptechs.libaction.action.SingleCall;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.NewsBean;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.login.judge.LoginJudgeHelper;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.ArrayList;

/**
 * @desc 新闻咨询页面
 */
public class NewsActivity extends BaseActivity {
    public static final String KEY_NEWS_LIST = "newsList";
    public static final String KEY_SELECTED_ITEM = "newsSelectedItem";

    @BindView(R.id.returnBtn)
    ImageView returnBtn;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Holds only NewsSingleFragment instances, in the same order as the tab titles; the cast in
     * loginCallback relies on this.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int selectedIndex;

    CommonDialog loginDialog;

    private Action loginCallback = () -> {
        //执行所有已添加的Fragment的刷新动作
        for (Fragment fragment : fragments) {
            // Only fragments that are both added and visible reload, each with loadData(false);
            // the others are left untouched.
            if (fragment.isAdded() && fragment.isVisible()) {
                ((NewsSingleFragment) fragment).loadData(false);
            }
        }
        //刷新首页
        EventBusUtils.post(new HomeRefreshEvent(true));
    };

    private void showLoginDialog(int currentIndex, int newsID) {
        //自定义dialog，自定按钮“确定、取消”的事件
        if (loginDialog == null) {
            loginDialog = new CommonDialog(this, getString(R.string.login_dialog_title), null
                    , getString(R.string.login_dialog_confirm), getString(R.string.cancel));
            loginDialog.setBtnCancelListener(v -> loginDialog.dismiss());
        }
        // Replaced on every call so the confirm button uses the latest currentIndex and newsID.
        // For example, index 2 and id 57 log "list_nlog_zixun_2_57_login" and pass
        // "zixun_57_login" as the target page.
        loginDialog.setBtnPositiveListener(v -> {
            AnalyticsUtils.trackEvent(this, "list_nlog_zixun_" + currentIndex + "_" + newsID + "_login");
            //确定登录
            Bundle params = new Bundle();
            params.putInt("position", 0);
            params.putString("target_page_to_login_page", "zixun_" + newsID + "_login");
            LoginJudgeHelper judge = new LoginJudgeHelper(this, params);
            // loginCallback is registered as the action and the judge as its validity check, and
            // doCall starts the chain.
            SingleCall.getInstance().addAction(loginCallback).addValid(judge).doCall();
            loginDialog.dismiss();
        });

        // Skips show() when the dialog is already visible.
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_news;
    }

    @Override
    public void initData() {
        ArrayList<NewsBean> news = getIntent().getParcelableArrayListExtra(KEY_NEWS_LIST);
        // A missing selection defaults to tab 0.
        selectedIndex = getIntent().getIntExtra(KEY_SELECTED_ITEM, 0);

        // Without a news list no tabs are set up. Otherwise titles[i] and fragment i come from the
        // same NewsBean.
        if (news != null) {
            String[] titles = new String[news.size()];
            for (int i = 0; i < news.size(); i++) {
                titles[i] = news.get(i).getName();
                NewsSingleFragment fragment = NewsSingleFragment.newInstance(news.get(i).getId());
                fragment.setLockListener((currentIndex, newsID) -> {
                    //弹出登录提示窗口
                    showLoginDialog(currentIndex, newsID);
                });
                fragments.add(fragment);
            }

            tabLayout.setViewPager(viewPager, titles, this, fragments);
            tabLayout.setCurrentTab(selectedIndex);
        }
    }

    @Override
    public void initViews() {
        returnBtn.setOnClickListener(v -> back2Pre());
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and dropped before super.onDestroy() so it is not left attached
        // to the closing window.
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }

        super.onDestroy();
    }
}
