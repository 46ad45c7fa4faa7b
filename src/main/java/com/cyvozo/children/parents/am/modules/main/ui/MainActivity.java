/*
 * Runs the main screen: a bottom tab bar whose four positions (home, accompany, lesson, my) swap
 * fragments in one content frame by hiding the visible ones and adding or showing the chosen one.
 * The lesson tab is gated: switchTab opens a transaction but leaves it uncommitted, passes a
 * LoginJudgeHelper check to ActionRouter, and call() completes and commits it, so the transaction
 * field is shared between them. initData asks the presenter for version, config, ad, gray and
 * theme data and applies the stored skin to the tabs; EventBus events for login, logout and tab
 * selection re-run parts of that work.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.toptechs.libaction.action.ActionRouter;
import com.toptechs.libaction.action.MainCallback;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.AppThemeBean;
import com.cyvozo.children.parents.am.api.bean.UpdateVersionInfo;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBody;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.FindGraymap;
import com.cyvozo.children.parents.am.di.component.MainComponent;
import com.cyvozo.children.parents.am.di.factory.ReportItemModule;
import com.cyvozo.children.parents.am.event.LoginSuccessEvent;
import com.cyvozo.children.parents.am.event.LogoutDateEvent;
import com.cyvozo.children.parents.am.event.LogoutEvent;
import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.mvp.contract.SettingsContract;
import com.cyvozo.children.parents.home.presenter.AppConfigPresenter;
import com.cyvozo.children.parents.login.judge.LoginJudgeHelper;
import com.cyvozo.children.parents.am.util.ChannelUtils;
import com.cyvozo.children.parents.am.util.DeviceInfo;
import com.cyvozo.children.parents.am.util.PushHelper;
import com.cyvozo.children.parents.am.util.ReportInstallInfoHelper;
import com.cyvozo.children.parents.am.util.SkinResourceManager;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyFragment;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragment;
import com.cyvozo.children.parents.am.modules.my.ui.MyFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.UpgradeFragment;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebCoursewareActivity;
import com.cyvozo.children.parents.am.service.ThemeDownloader;
import com.cyvozo.children.parents.am.widget.tabbar.TabBar;
import com.cyvozo.children.parents.am.widget.tabbar.TabItem;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.view.StatusBarHelper;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.lib_common.util.SpUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<SettingsContract.SettingsView, AppConfigPresenter> implements SettingsContract.SettingsView, MainCallback {

    /**
     * Views bound from activity_main by the companion binding class; the four TabItem fields are
     * the ones styled in applyTabTheme.
     */
    @BindView(R.id.tb_main_tab)
    TabBar tbMainTab;
    @BindView(R.id.iv_bottom_tab_bg)
    ImageView ivBottomTabBg;
    @BindView(R.id.ti_home)
    TabItem mTabItemHome;
    @BindView(R.id.ti_accompany)
    TabItem mTabItemAccompany;
    @BindView(R.id.ti_lesson)
    TabItem mTabItemLesson;
    @BindView(R.id.ti_my)
    TabItem mTabItemMe;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    /**
     * Index i matches tab position i; the tags name the fragments added to the content frame so
     * hideFragments can find them again.
     */
    private String[] tabTags = {"home", "accompany", "lesson", "my"};
    /**
     * Bundled default tab animations, one per position, used when no skin is active or a skin
     * lacks an active-state file.
     */
    private String[] tabIcons = {"tab_icon_home.svga", "tab_icon_accompany.svga", "tab_icon_class.svga", "tab_icon_me.svga"};
    /* 上次返回键点击时间 */
    private long lastBackPressTime = 0;

    /**
     * Tag of the tab chosen last; it stays null until the first switchTab, so isHomeTab is false
     * before then.
     */
    private String currentTag;
    /**
     * Transaction opened by the latest switchTab; for the lesson tab it stays uncommitted until
     * call() runs.
     */
    private FragmentTransaction transaction;
    private HomeFragment homeFragment;
    private AccompanyFragment accompanyFragment;
    private LessonFragment lessonFragment;
    private MyFragment myFragment;
    private UpgradeFragment upgradeFragment;

    /**
     * Last selected position other than 2; sent to the login check as "position" when the lesson
     * tab is chosen.
     */
    private int lastTab;
    /**
     * Position chosen by the most recent switchTab, including 2 even before the login check has
     * passed.
     */
    private int currentTab;
    /**
     * Set by setContentLoaded; decides whether tab 1 switches the status bar to dark mode.
     */
    public boolean isLoggedIn;

    /**
     * Analytics event names per position; position 2 is tracked as "study" although its tag is
     * "lesson".
     */
    private String[] tabPageNames = {"home", "accompany", "study", "my"};

    /**
     * 两秒内连按两次返回键退出程序
     */
    private void exitApp() {

        // When the video player consumes the back press, the exit check is skipped entirely.
        if (Jzvd.backPress()) {
            return;
        }
        // lastBackPressTime starts at 0, so the first press always shows the prompt. Example:
        // presses at 10,000 ms and 11,500 ms are 1,500 ms apart and leave via back2Pre; had the
        // second come at 12,500 ms, the 2,500 ms gap would show the prompt again and restart the
        // window.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {

            toast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            back2Pre();
        }
    }

    /**
     * Does nothing without an access token, which is why loginSuccessEvent runs it again once the
     * user signs in.
     */
    private void loadGrayConfig() {
        if (!UserInfoStore.hasAccessToken()) {
            return;
        }
        // Device profile sent for the courseware level lookup: brand, model, RAM, screen height
        // and width, and network type.
        CoursewareLevelBody coursewareLevelBody = new CoursewareLevelBody(
                DeviceInfo.getBrand(), DeviceInfo.getModel(),
                AppUtils.getRamMemory(this), ScreenUtils.getScreenHeight(this),
                ScreenUtils.getScreenWidth(this), NetworkUtils2.getNetworkType(this));
        mPresenter.fetchCoursewareLevel(coursewareLevelBody);

        // One graymap, keyed by platform, user id and app version, is shared by both gray-status
        // requests below.
        FindGraymap graymap = new FindGraymap("Android", String.valueOf(UserInfoStore.loadUserInfo().getUserId()), AppInfoUtils.getVersionName(this));
        mPresenter.fetchMixGray(new FindGrayBody("PLAN_HUNYIN", graymap));
        mPresenter.fetchGrayStatus(new FindGrayBody("GRAY_CSW_LOAD", graymap));
    }

    /**
     * Opens a pending push link only if PushHelper holds a payload; run from both initData and
     * onNewIntent, so a new Intent delivered to the running activity also triggers it.
     */
    private void handleLaunchIntent() {
        if (PushHelper.pendingPayload != null) {
            PushHelper.openPendingLink(this);
        }
    }

    private void switchTab(int position) {
        // Every visible tab fragment is hidden in this same transaction, so after commit only the
        // chosen one is shown.
        transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        currentTag = tabTags[position];
        currentTab = position;
        // Position 2 is left out so lastTab keeps the tab that was showing before the lesson tab
        // was tapped.
        if (position != 2) {
            lastTab = position;
        }
        switch (position) {
            case 0: {
                StatusBarHelper.setLightMode(this);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    // The first visit adds the fragment under its tag; later visits only show it,
                    // so each tab fragment keeps its state between switches.
                    transaction.add(R.id.fl_content, homeFragment, currentTag);
                } else {
                    transaction.show(homeFragment);
                }
                // Commits without throwing if state was already saved, at the cost of losing the
                // change on restore.
                transaction.commitAllowingStateLoss();
                homeFragment.refreshLatelyCourses();
                break;
            }
            case 1: {
                // The dark status bar applies only to logged-in users; otherwise the status bar
                // keeps its current mode.
                if (isLoggedIn) {
                    StatusBarHelper.setDarkMode(this);
                }
                if (accompanyFragment == null) {
                    accompanyFragment = new AccompanyFragment();
                    transaction.add(R.id.fl_content, accompanyFragment, currentTag);
                } else {
                    transaction.show(accompanyFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            }
            case 2: {
                // No fragment is added here: the login check runs through ActionRouter, and call()
                // adds or shows the lesson fragment on the still-open transaction.
                Bundle extras = new Bundle();
                extras.putInt("position", lastTab);
                extras.putString("target_page_to_login_page", "study_login");
                ActionRouter.getInstance().addAction(this).addValid(new LoginJudgeHelper(this, extras)).doCall();
                break;
            }
            case 3: {
                StatusBarHelper.setLightMode(this);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.fl_content, myFragment, currentTag);
                } else {
                    transaction.show(myFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            }
        }

        // Tracked on every tab selection, including lesson before its login check resolves.
        AnalyticsUtils.trackEvent(this, tabPageNames[position]);
    }

    /**
     * 打开模拟课堂页面
     */
    private void openSimClassroom(String url) {
        // Analytics parameters: user key, the current time in the DATE_TIME_DOT pattern, and the
        // scanned URL.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userId", UserInfoStore.getUserKey());
        maps.put("time", DateUtils.formatWithPattern(System.currentTimeMillis(), DateUtils.DATE_TIME_DOT));
        maps.put("url", url);
        AnalyticsUtils.trackEventWithParams(this, "enter_simclassroom", maps);
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", url);
        // The URL is passed as "linkUrl", and the page opens with back navigation allowed.
        go2Next(WebCoursewareActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    public void applyTabTheme() {
        // This order must match the skin's tab icon pairs and tabIcons, index for index.
        TabItem[] tabItems = new TabItem[]{mTabItemHome, mTabItemAccompany, mTabItemLesson, mTabItemMe};
        if (SkinResourceManager.getInstance().isSkinActive()) {
            String svgaPath = null;
            String[] activeResPaths = new String[4];
            int[] textColor = SkinResourceManager.getInstance().getTabTextColors();
            for (int i = 0; i < tabItems.length; i++) {
                // Each pair holds the inactive resource name at [0] and the active one at [1];
                // both are resolved to file paths.
                svgaPath = SkinResourceManager.getInstance().findResourcePath(SkinResourceManager.getInstance().getTabIconPairs()[i][0]);
                activeResPaths[i] = SkinResourceManager.getInstance().findResourcePath(SkinResourceManager.getInstance().getTabIconPairs()[i][1]);

                // Skin text colors are applied to every tab, whether or not its icon files exist.
                tabItems[i].setLoadTextColor(textColor);
                if (!TextUtils.isEmpty(svgaPath) && new File(svgaPath).exists()) {
                    if (SkinResourceManager.getInstance().isSvgaFile(svgaPath)) {
                        tabItems[i].setInactiveDrawablePath(svgaPath);
                    } else {
                        tabItems[i].setInactiveDrawablePath(svgaPath);
                    }
                    tabItems[i].setActive(tabItems[i].getActive());
                }

                // A missing or empty active resource falls back to the bundled icon for that
                // position, so setSvgas always receives four entries.
                if (!TextUtils.isEmpty(activeResPaths[i]) && new File(activeResPaths[i]).exists()) {
                    activeResPaths[i] = activeResPaths[i];
                } else {
                    activeResPaths[i] = tabIcons[i];
                }
            }
            tbMainTab.setSvgas(activeResPaths);

            // The tab bar background comes from the skin's "bottomBackgroundTab" resource; without
            // a skin it is cleared in the else branch.
            svgaPath = SkinResourceManager.getInstance().findResourcePath("bottomBackgroundTab");
            ImageLoader2.loadFileNoPlaceholder(this, svgaPath, ivBottomTabBg);
        } else {
            tbMainTab.setSvgas(tabIcons);
            ivBottomTabBg.setImageDrawable(null);
        }
        // Both branches end by selecting the home tab, so re-applying a theme resets the tab bar's
        // selection to home.
        tbMainTab.setTabItemSelected(R.id.ti_home);
    }

    public boolean isHomeTab() {
        // Compares by tag, so it is false before any tab has been chosen.
        return tabTags[0].equals(currentTag);
    }

    @Override
    public void call() {
        // Runs when the login check passes. It acts only if the lesson tab is still the current
        // position, and it uses the transaction switchTab left open, which already hides the other
        // tabs.
        if (currentTab == 2) {
            // 登录校验通过后显示课程页
            StatusBarHelper.setLightMode(this);
            if (lessonFragment == null) {
                lessonFragment = new LessonFragment();
                transaction.add(R.id.fl_content, lessonFragment, currentTag);
            } else {
                transaction.show(lessonFragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void checkUpdateVersionResult(UpdateVersionInfo updateVersionInfo) {
        if (updateVersionInfo.isUpdate()) {
            if (upgradeFragment == null) {
                // The first update result adds a view-less UpgradeFragment synchronously with
                // commitNow; later results reuse that instance instead of adding another.
                upgradeFragment = UpgradeFragment.newInstance(UpgradeFragment.UPDATE_STYLE_COMPLEX);
                getSupportFragmentManager().beginTransaction()
                        .add((upgradeFragment), "upgradeFragment").commitNowAllowingStateLoss();
            } else {
                upgradeFragment.checkUpdateVersion();
            }
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // The version check needs the install channel and the version name.
        String channel = ChannelUtils.getChannel(MainActivity.this);
        mPresenter.checkVersion(channel, AppInfoUtils.getVersionName(MainActivity.this));
        mPresenter.fetchConfig();
        mPresenter.fetchAd();
        // Runs after fetchConfig and before the skin work; it returns early for signed-out users.
        loadGrayConfig();
        handleLaunchIntent();

        // Stored skin preferences load first so applyTabTheme sees whether a skin is active;
        // fetchTheme then asks for theme packs, which are handled in showTheme.
        SkinResourceManager.getInstance().loadSkinPrefs();
        applyTabTheme();
        mPresenter.fetchTheme();
        ReportInstallInfoHelper.initReportInstallInfo(this);
    }

    @Override
    public void initInjector() {
        // Builds this activity's component on top of the application-wide component and injects
        // into it.
        MainComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).reportItemModule(new ReportItemModule()).build().inject(this);
    }

    @Override
    public void initListener() {
        // Every tab position reported by the bar goes through switchTab.
        tbMainTab.setOnTabItemSelectedListener((v, position) -> {
            switchTab(position);
        });
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper.setLightMode(this);
        StatusBarHelper.setTranslucent(this, 0, null);
    }

    @Override
    public void initViews() {
        // Stays true from view setup until onDestroy resets it.
        PushHelper.launchDirectly = true;
    }

    public void setContentLoaded(boolean loggedIn) {
        // Dark mode is used only for the accompany tab with a signed-in user; every other case,
        // including tab 1 when signed out, uses light mode.
        if (currentTab == 1 && loggedIn) {
            StatusBarHelper.setDarkMode(this);
        } else {
            StatusBarHelper.setLightMode(this);
        }
        isLoggedIn = loggedIn;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(LoginSuccessEvent event) {
        if (event != null) {
            // After sign-in the device token is bound and the config and gray settings are
            // reloaded; the gray load now passes its token check.
            mPresenter.bindDeviceToken();
            mPresenter.fetchConfig();
            loadGrayConfig();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutDateEvent(LogoutDateEvent event) {
        if (event != null) {
            // The queued action re-selects whatever tab was current, but only after
            // LoginJudgeHelper's check lets ActionRouter run it.
            ActionRouter.getInstance().addAction(() -> {
                        switch (currentTab) {
                            case 0:
                                // Maps positions 0 to 3 to the matching tab enum; any other value
                                // leaves the bar untouched.
                                selectTab(new MainSelectTabEvent(MainSelectTabEvent.Tab.HOME));
                                break;
                            case 1:
                                selectTab(new MainSelectTabEvent(MainSelectTabEvent.Tab.ACCOMPANY));
                                break;
                            case 2:
                                selectTab(new MainSelectTabEvent(MainSelectTabEvent.Tab.LESSON));
                                break;
                            case 3:
                                selectTab(new MainSelectTabEvent(MainSelectTabEvent.Tab.MINE));
                                break;
                            default:
                                break;
                        }
                    }
            ).addValid(new LoginJudgeHelper(this)).doCall();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccessEvent(LogoutEvent event) {
        if (event != null) {
            // Acts only once switchTab has run; the lesson fragment is removed and dropped so the
            // next lesson visit creates a new one.
            if (transaction != null) {
                if (lessonFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(lessonFragment).commitAllowingStateLoss();
                    lessonFragment = null;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 carries a scan result; cancelled results and a missing Intent are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
            String url = data.getStringExtra("qr_scan_result");
            openSimClassroom(url);
        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PushHelper.launchDirectly = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default back behaviour never runs; exitApp
        // decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainSelectTabEvent(MainSelectTabEvent event) {
        selectTab(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("MainActivity & onNewIntent");
        handleLaunchIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all video playback whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so returning to the activity checks for
        // updates again.
        mPresenter.checkAppUpdate(this);
    }

    @Override
    public void showDefault() {
        // The flag starts false, so the first call only sets it to true; each later call asks an
        // existing home fragment to schedule the login prompt.
        boolean isInLogin = SpUtils.getInstance().getBoolean("home_no_login_is_in_login", false);
        if (homeFragment != null && isInLogin) {
            homeFragment.scheduleLoginPrompt();
        }
        if (!isInLogin) {
            SpUtils.getInstance().putBoolean("home_no_login_is_in_login", true);
        }
    }

    @Override
    public void showTheme(AppThemeBean appThemeBean) {
        // Only the first theme pack in the response is downloaded; an empty or missing list makes
        // SkinResourceManager clear an expired skin instead.
        if (appThemeBean != null && appThemeBean.getThemePacks() != null && appThemeBean.getThemePacks().size() > 0) {
            ThemeDownloader.getInstance().downloadThemePacks(appThemeBean.getThemePacks().get(0));
        } else {
            SkinResourceManager.getInstance().clearIfExpired();
        }
    }

    /**
     * Looks fragments up by tag rather than through the fields, and hides only those currently
     * visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (String tabTag : tabTags) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTag);
            if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
    }

    private void selectTab(MainSelectTabEvent event) {
        // An event without a tab is ignored.
        if (event.getTab() == null) return;
        // Clears every tab item's state before marking the requested one selected.
        tbMainTab.resetTabItems();
        switch (event.getTab()) {
            case HOME:
                tbMainTab.setTabItemSelected(R.id.ti_home);
                break;
            case ACCOMPANY:
                tbMainTab.setTabItemSelected(R.id.ti_accompany);
                break;
            case LESSON:
                tbMainTab.setTabItemSelected(R.id.ti_lesson);
                break;
            case MINE:
                tbMainTab.setTabItemSelected(R.id.ti_my);
                break;
        }
    }
}
