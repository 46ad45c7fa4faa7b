/*
 * Drives the "my" profile tab in an MVP setup: the injected presenter loads profile data and calls
 * back into showMeDetail, showEmptyState, showUserDetail and the other view methods, which fill in
 * the bound views or open other screens. As the app bar collapses, its offset is turned into a 0–1
 * progress value that shrinks and moves the avatar and name toward the toolbar. The positions for
 * that come from dimension resources read in initDimensions and a name measurement taken lazily on
 * the first offset callback after new data arrives. Most taps go through runAfterLogin, which
 * gives the action to the shared ActionRouter together with a lazily built login check. Two
 * event-bus refresh events, pull-to-refresh and un-hiding the fragment all ask the presenter to
 * reload.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.toptechs.libaction.action.ActionRouter;
import com.toptechs.libaction.action.Valid;
import com.toptechs.libaction.action.MainCallback;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.MeDetailBean;
import com.cyvozo.children.parents.am.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.di.component.MyFragmentComponentImpl;
import com.cyvozo.children.parents.am.di.factory.RainbowButtonModule;
import com.cyvozo.children.parents.am.event.MineRefreshEvent;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.children.parents.login.judge.LoginJudgeHelper;
import com.cyvozo.children.parents.am.modules.my.contract.ProfileContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.MePresenter;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;
import com.cyvozo.children.parents.am.modules.benchmark.redpoint.RedPointHelper;
import com.cyvozo.children.parents.am.modules.main.ui.MessageActivity;
import com.cyvozo.children.parents.am.modules.qrcode.activity.CaptureActivity;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.children.parents.am.util.ActivityMessageUtil;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.util.ViewTransformUtil;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpFragment;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.view.StatusBarHelper;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.StringUtils2;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心 我的
 */

public class MyFragment extends BaseMvpFragment<ProfileContracts.ProfileView, MePresenter> implements ProfileContracts.ProfileView {

    @BindView(R.id.messageCenter)
    TextView messageCenter;
    @BindView(R.id.inviteFriendBg)
    ImageView inviteFriendBg;
    @BindView(R.id.userPhoto)
    ImageView userPhoto;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.setting)
    ImageView usersetting;
    @BindView(R.id.qrCodeScan)
    ImageView qrCodeScan;
    @BindView(R.id.courseExplicit)
    TextView courseExplicit;
    @BindView(R.id.smallCourse)
    TextView smallCourse;
    @BindView(R.id.oneCourse)
    TextView oneCourse;
    @BindView(R.id.courseLayout)
    CourseLinearLayout courseLayout;
    @BindView(R.id.customFeedback)
    TextView customFeedback;
    @BindView(R.id.myRewardExplicit)
    TextView myRewardExplicit;
    @BindView(R.id.addressManager)
    TextView addressManager;
    @BindView(R.id.userMessageCount)
    TextView userMessageCount;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.refreshLayout)
    CommonRefreshLayout refreshLayout;

    //积分成长值
    @BindView(R.id.energyAngel)
    TextView energyAngel;

    @BindView(R.id.rainBowBalance)
    TextView rainBowBalance;
    @BindView(R.id.rainBowTaskSign)
    ImageView rainBowTaskSign;

    @BindView(R.id.meToolbar)
    Toolbar toolbar;

    /**
     * Measures the user name at its collapsed text size; initDimensions must create it before
     * calculateUserNameLayout uses it.
     */
    private Paint paint;
    private float userPhotoSizeStart;
    private float userPhotoSizeEnd;
    private float userPhotoMarginLeftStart;
    private float userPhotoMarginLeftEnd;
    private float userPhotoMarginTopStart;
    private float userPhotoMarginTopEnd;
    private float userNameSizeEnd;
    /**
     * True only when the loaded profile has a non-empty member level name. The app bar listener
     * uses it to decide whether energyAngel may be shown again after the bar expands.
     */
    private boolean hasMemberLevel = false;

    /**
     * 收起字体宽度
     */
    private float userNameTextWidth;
    /**
     * 刚加载测量的宽度
     */
    private float userNameWidth;

    /**
     * Each Start/End pair holds the expanded and collapsed values. applyCollapseProgress
     * interpolates between them.
     */
    private float userNameHeightStart;
    private float userNameHeightEnd;
    private float userNameMarginLeftStart;
    private float userNameMarginLeftEnd;
    private float userNameMarginTopStart;
    private float userNameMarginTopEnd;

    private float toolbarHeight;

    /**
     * Set while the name layout must be measured again. It is cleared after the first collapse
     * callback and set again in showMeDetail, because new name text changes the widths.
     */
    private boolean measurePending = true;
    /**
     * Request code used when the QR scanner screen is opened for a result.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Built on the first runAfterLogin call and reused after that, so every gated action shares
     * one login check.
     */
    private Valid loginJudge;

    /**
     * Does nothing when run. It is passed through the login gate so that tapping the avatar or
     * name while logged out only triggers the login check.
     */
    private MainCallback defaultAction = () -> {
    };
    /**
     * Method references kept as fields so the same callbacks are handed to runAfterLogin on every
     * tap.
     */
    private MainCallback
            inviteFriendsAction = this::openInviteFriends,
            rewardAction = this::openRewardDetail,
            feedbackAction = this::openFeedback,
            expressDeliveryAction = this::openExpressCheck,
            addressAction = this::openAddressManager;

    RxPermissions permissions;

    /**
     * Filled from the profile data in showMeDetail. It stays null until the first successful load.
     */
    public String expressCheckUrl;

    public MyFragment() {
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_my;
    }

    @Override
    public void initInjector() {
        // Builds the component from the application-wide component plus a new RainbowButtonModule,
        // then injects this fragment's fields.
        MyFragmentComponentImpl.builder()
                .initialize(ZmChildParentsApplication.getAppComponent())
                .rainbowButtonModule(new RainbowButtonModule())
                .build()
                .inject(this);
    }

    @Override
    public void setSignEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so the scan button gives up its space when disabled.
        qrCodeScan.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }


    @Override
    public void hideLoading() {
        // Null-checked so a call without a bound layout does nothing. Otherwise it ends the
        // pull-to-refresh animation.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void initData() {
        // The RxPermissions instance is created here, so initData must run before the scan button
        // is tapped.
        courseLayout.setSetCount(true);
        presenter.initialize();
        permissions = new RxPermissions(this);
    }

    /**
     * Needs the view to be laid out (non-zero width), which is why applyCollapseProgress calls it
     * lazily and not initDimensions. The end margin subtracts half the width lost by scaling, so
     * the visible left edge lands on the dimension. Example: width 300 and text width 100 with a
     * 50 dimension give 50 + 50 − 150 = −50. A centred shrink to 100 then shows the left edge at
     * −50 + 100 = 50.
     */
    private void calculateUserNameLayout() {
        userNameWidth = userName.getWidth();
        userNameTextWidth = paint.measureText(userName.getText().toString());
        userNameMarginLeftEnd = getResources().getDimension(R.dimen.me_user_name_margin_left_end) +
                userNameTextWidth / 2 - userNameWidth / 2;
    }

    /**
     * Reads every fixed start and end position once from resources. Padding the app bar by the
     * status bar height keeps its content below the status bar.
     */
    private void initDimensions() {
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(context);
        // 计算渐变参数
        appBarLayout.setPadding(0, statusBarHeight, 0, 0);
        toolbarHeight = getResources().getDimension(R.dimen.me_toolbar_height);
        userPhotoSizeStart = getResources().getDimension(R.dimen.me_user_photo_size_start);
        userPhotoSizeEnd = getResources().getDimension(R.dimen.me_user_photo_size_end);

        userPhotoMarginLeftStart = getResources().getDimension(R.dimen.me_user_photo_margin_left_start);
        // Offsets by half the size difference because the photo scales around its centre. Example:
        // start 80 and end 40 give dimension + 20 − 40 = dimension − 20.
        userPhotoMarginLeftEnd = getResources().getDimension(R.dimen.me_user_photo_margin_left_end) +
                userPhotoSizeEnd / 2 - userPhotoSizeStart / 2;

        userPhotoMarginTopStart = getResources().getDimension(R.dimen.me_user_photo_margin_top_start);
        // The collapsed top applies the same centre correction with the opposite sign and adds one
        // toolbar height.
        userPhotoMarginTopEnd = getResources().getDimension(R.dimen.me_user_photo_margin_top_end) -
                userPhotoSizeEnd / 2 + userPhotoSizeStart / 2 + toolbarHeight;

        userNameHeightStart = getResources().getDimension(R.dimen.me_user_name_height_start);
        userNameHeightEnd = getResources().getDimension(R.dimen.me_user_name_height_end);
        userNameSizeEnd = getResources().getDimension(R.dimen.me_user_name_size_end);

        userNameMarginLeftStart = getResources().getDimension(R.dimen.me_user_name_margin_left_start);
        //计算用户名称初始位置

        userNameMarginTopStart = getResources().getDimension(R.dimen.me_user_name_margin_top_start);
        // The collapsed name top adds half the height change plus two toolbar heights to the
        // dimension.
        userNameMarginTopEnd = getResources().getDimension(R.dimen.me_user_name_margin_top_end)
                + userNameHeightEnd / 2 - userNameHeightStart / 2 +
                toolbarHeight + toolbarHeight;

        paint = new Paint();
        // Uses the collapsed text size, so measureText returns the width the name has once shrunk.
        paint.setTextSize(userNameSizeEnd);
    }


    @Override
    public void initListener() {
        // verticalOffset runs from 0 when fully expanded to −totalScrollRange when fully
        // collapsed, so alpha is the fraction collapsed. At exactly 1 the level badge becomes
        // INVISIBLE, keeping its layout space. Below 1 it returns only when the profile has a
        // member level.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float tailVerticalOffset = (float) appBarLayout.getTotalScrollRange();
            float alpha = (float) Math.abs(verticalOffset) / tailVerticalOffset;
            if (alpha == 1.0f && energyAngel.isShown()) {
                energyAngel.setVisibility(View.INVISIBLE);
            }

            if (alpha < 1.0f && hasMemberLevel && !energyAngel.isShown()) {
                energyAngel.setVisibility(View.VISIBLE);
            }
            applyCollapseProgress(alpha);
        });
    }

    @Override
    public void initViews() {
        initDimensions();
        // Pull-to-refresh stays disabled until showMeDetail or showEmptyState turns it on, so no
        // refresh can start before the first load has finished.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            presenter.refreshData();
        });
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void showMessage(String message) {
        showAccount(message, null);
    }

    @Override
    public void onDestroy() {
        // Resets the course layout before the base class tears down. The null check covers a
        // destroy with no bound views.
        if (courseLayout != null) {
            courseLayout.reset();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again after being hidden.
        if (!hidden) {
            presenter.refreshData();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the settings icon picks up red-point changes made on other
        // screens.
        usersetting.setImageResource(RedPointHelper.findNodeStatus("PAGE_MY_SETTING_NAME") ? R.drawable.icon_me_setting_redpoint : R.drawable.icon_me_setting);
    }

    @OnClick({R.id.setting, R.id.inviteFriendBg, R.id.rainBowMall, R.id.rainBowTask, R.id.rainBowBalance, R.id.customFeedback, R.id.messageCenter, R.id.expressDelivery, R.id.qrCodeScan,
            R.id.courseExplicit, R.id.myRewardExplicit, R.id.addressManager, R.id.courseChange, R.id.userPhoto, R.id.userName,R.id.energyAngel})
    public void onViewClicked(View view) {

        // The three rainbow entries return early when the profile or its URL bean has not loaded.
        // In that case nothing opens and no login prompt appears. The exchange entry uses type 2,
        // which adds the access token to its URL.
        switch (view.getId()) {
            case R.id.setting:
                AnalyticsUtils.trackEvent(getContext(), "my_shezhi");
                openSettings();
                break;
            case R.id.messageCenter:
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "my_notice", UserInfoStore.hasAccessToken());
                // Only asks the presenter for counts. The message screen opens later from
                // showDate.
                presenter.requestMessageCounts();
                break;
            case R.id.courseChange://切换小时-课节
                courseLayout.toggleUnit();
                break;
            case R.id.rainBowMall://兑换课时
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "duihuankeshi", UserInfoStore.hasAccessToken());
                if (presenter.getMeDetail() == null ||
                        presenter.getMeDetail().getRainbowUrlBean() == null) {
                    return;
                }
                runAfterLogin(new WebUrlAction(presenter.getMeDetail().getRainbowUrlBean().getClassExchangeUrl(), 2));
                break;
            case R.id.rainBowTask://任务中心
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "my_renwu_chakan", UserInfoStore.hasAccessToken());
                if (presenter.getMeDetail() == null ||
                        presenter.getMeDetail().getRainbowUrlBean() == null) {
                    return;
                }
                runAfterLogin(new WebUrlAction(presenter.getMeDetail().getRainbowUrlBean().getTaskCenterUrl()));
                break;
            case R.id.rainBowBalance://当前彩虹币
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "my_caihongbi_yue", UserInfoStore.hasAccessToken());
                if (presenter.getMeDetail() == null ||
                        presenter.getMeDetail().getRainbowUrlBean() == null) {
                    return;
                }
                runAfterLogin(new WebUrlAction(presenter.getMeDetail().getRainbowUrlBean().getMyCoinsUrl()));
                break;
            case R.id.customFeedback:
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "my_fankui", UserInfoStore.hasAccessToken());
                runAfterLogin(feedbackAction);
                break;
            case R.id.expressDelivery:
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "my_delivery", UserInfoStore.hasAccessToken());
                runAfterLogin(expressDeliveryAction);
                break;
            case R.id.inviteFriendBg:
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "invite_friends_entrance", UserInfoStore.hasAccessToken());
                runAfterLogin(inviteFriendsAction);
                break;
            case R.id.qrCodeScan:
                // The subscription is handed to the presenter's disposables. RxPermissions emits
                // true only when all three permissions are granted; any refusal shows the settings
                // toast.
                presenter.addDisposable(
                        permissions.request(
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                            if (granted) {
                                openQrScanner();
                            } else {
                                toast("请到设置中添加相关权限");
                            }
                        }));
                break;
            case R.id.courseExplicit://课时明细
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "my_shengyukeshi", UserInfoStore.hasAccessToken());
                openCourseExplicit();
                break;
            case R.id.myRewardExplicit://邀请奖励
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "invite_friends_reward", UserInfoStore.hasAccessToken());
                runAfterLogin(rewardAction);
                break;
            case R.id.addressManager:
                runAfterLogin(addressAction);
                break;
            case R.id.userPhoto:
            case R.id.userName:
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "myinfo_user_entrance", UserInfoStore.hasAccessToken());
                // When logged in, the presenter fetches details, which arrive in showUserDetail.
                // Otherwise only the login check runs.
                if (UserInfoStore.hasAccessToken()) {
                    presenter.requestUserDetail();
                } else {
                    runAfterLogin(defaultAction);
                }
                break;
            case R.id.energyAngel://会员等级
                // The member level badge only records an analytics event and opens nothing.
                AnalyticsUtils.trackEvent(getContext(), "my_huiyuandengji");
                break;
            default:
                break;
        }
    }


    @SuppressLint("CheckResult")
    private void openQrScanner() {
        // Logs the scan entry with the user key and the current formatted time before opening the
        // scanner for a result.
        HashMap<String,String> params = new HashMap<>();
        String userKey = UserInfoStore.getUserKey();
        String time = DateUtils.formatWithPattern(System.currentTimeMillis(), DateUtils.DATE_TIME_DOT);
        params.put("userId",userKey);
        params.put("time", time);
        AnalyticsUtils.trackEventWithParams(context,"enter_scan",params);
        go2Next(CaptureActivity.class, NavigationMode.FOR_RESULT.setRequestCode(DEFAULT_REQUEST_CODE));
    }

    private void openCourseExplicit() {
        Bundle bundle = new Bundle();
        // Passes the current hour/lesson mode so the detail screen starts in the same unit.
        bundle.putBoolean("unit", courseLayout.isHourMode());
        go2Next(CourseExplicitActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    private void openInviteFriends() {
        presenter.inviteFriends();
    }

    private void openAddressManager() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AddressManagerListActivity.ITEM_ADD_CLICK_LISTENER_KEY, false);
        go2Next(AddressManagerListActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    private void openFeedback() {
        go2Next(FeedbackActivity.class);
    }

    /**
     * 快递查询
     */
    private void openExpressCheck() {
        // Passes an empty title, unlike most other callers of showAccount, which pass null. The
        // URL is null if no profile has loaded yet.
        showAccount(expressCheckUrl, "");
    }

    private void openRewardDetail() {
        // Builds the reward record page from the H5 base URL, the stored account and fixed nav and
        // bu query values.
        showAccount(ApiConfig.getH5Url() + "record?mobile=" + UserInfoStore.getAccount2() + "&nav=1&bu=ZM_CHILD", "奖励明细");
    }

    private void openSettings() {
        go2Next(SettingActivity.class);
    }

    @SuppressLint("SetTextI18n")
    private void showLoggedOut() {
        userName.setText(getString(R.string.not_login));
        userPhoto.setImageResource(R.drawable.pic_portrait_default_big); //默认图片
        hasMemberLevel = false;
        courseExplicit.setVisibility(View.GONE);
        smallCourse.setVisibility(View.VISIBLE);
        oneCourse.setVisibility(View.VISIBLE);
        courseLayout.setVisibility(View.GONE);
        energyAngel.setVisibility(View.GONE);
        rainBowBalance.setVisibility(View.GONE);
        rainBowTaskSign.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the separator from whether a query already exists. Example: "a/b" becomes
     * "a/b?version=V" and "a/b?x=1" becomes "a/b?x=1&version=V". The URL must be non-null;
     * WebUrlAction checks for empty input before calling.
     */
    private String appendVersionParam(String url) {
        StringBuilder urlBuilder = new StringBuilder(url);
        if (url.contains("?")) {
            urlBuilder.append("&");
        } else {
            urlBuilder.append("?");
        }
        String appVersionName = AppUtils.getVersionName(activity);
        urlBuilder.append("version=").append(appVersionName);
        return urlBuilder.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent refreshEvent) {
        if (refreshEvent != null && refreshEvent.isRefresh()) {
            presenter.refreshData();
        }
    }

    @Override
    public void showEmptyState() {
        showLoggedOut();
        refreshLayout.setEnableRefresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MineRefreshEvent refreshEvent) {
        if (refreshEvent != null && refreshEvent.isRefresh()) {
            presenter.refreshData();
        }
    }


    /**
     * progress is 0 when expanded and 1 when collapsed. The name is measured at most once per data
     * load, on the first call after measurePending is set.
     */
    private void applyCollapseProgress(float progress) {
        if (measurePending) {
            calculateUserNameLayout();
            measurePending = false;
        }
        //处理图片展示
        ViewTransformUtil.interpolateScale(userPhoto, 1f, userPhotoSizeEnd / userPhotoSizeStart, progress);
        // Scaling by text width over view width makes the name, at progress 1, exactly as wide as
        // its collapsed text. Example: 100 / 300 gives about 0.33.
        float widthNameRate =  userNameTextWidth / userNameWidth;
        ViewTransformUtil.interpolateScale(userName, 1f, widthNameRate, progress);
        //处理left 开始位置的偏移
        ViewTransformUtil.interpolateX(userPhoto, userPhotoMarginLeftStart, userPhotoMarginLeftEnd, userPhotoMarginLeftStart, progress);
        //Y
        ViewTransformUtil.interpolateY(userPhoto, userPhotoMarginTopStart, userPhotoMarginTopEnd, userPhotoMarginTopStart, progress);

        // Name x y ，从左边到右边
        ViewTransformUtil.interpolateX(userName, userNameMarginLeftStart, userNameMarginLeftEnd, userNameMarginLeftStart, progress);
        // 从上边到下边，垂直居中和 userPhoto 对齐
        ViewTransformUtil.interpolateY(userName, userNameMarginTopStart, userNameMarginTopEnd, userNameMarginTopStart, progress);

    }


    /**
     * 打开用户信息页面
     */
    @Override
    public void showUserDetail(UserDetailBean userDetailBean) {
        // Sends the whole bean as a Serializable extra under "userInfo".
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userDetailBean);
        go2Next(UserInfoActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    @Override
    public void showAccount(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", url);
        bundle.putString("linkTitle", title);
        bundle.putSerializable("tmall_Sign", presenter.getTmallSign());

        bundle.putString("linkeTmallUrl", presenter.getMeDetail() == null ||
                presenter.getMeDetail().getRainbowUrlBean() == null ? "" : presenter.getMeDetail().getRainbowUrlBean().getTmallShoppingGuideUrl());
        bundle.putBoolean("is_mine", true);
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    @Override
    public void showMeDetail(MeDetailBean meDetailBean) {
        // Stores the express check URL for openExpressCheck and loads the invite banner whether or
        // not the user is logged in.
        expressCheckUrl = meDetailBean.getExpressCheck();

        ImageLoader2.loadObject(context, meDetailBean.getInviteBanners().getImage(), inviteFriendBg);

        //设置是否登陆

        if (meDetailBean.isLogined()) {
            // Empty names show a placeholder string. Names longer than 4 characters keep their
            // first 4 characters plus "...", so a 6-character name shows 4 characters and the
            // ellipsis.
            if (TextUtils.isEmpty(meDetailBean.getName())) {
                userName.setText(getString(R.string.NameEdit));
            } else if (meDetailBean.getName().length() > 4) {
                userName.setText(meDetailBean.getName().substring(0, 4) + "...");
            } else {
                userName.setText(meDetailBean.getName());
            }
            ImageLoader2.loadAvatar(context, meDetailBean.getAvatar(), userPhoto, meDetailBean.getSex());
            courseExplicit.setVisibility(View.VISIBLE);
            smallCourse.setVisibility(View.GONE);
            oneCourse.setVisibility(View.GONE);
            courseLayout.setMyData(meDetailBean.getKidsRemainCourse().getCourseTypeInfoList());
            courseLayout.setVisibility(View.VISIBLE);
            //判断是否展示等级
            if (meDetailBean.getMemberGrowthVO() == null || TextUtils.isEmpty(meDetailBean.getMemberGrowthVO().getLevelName())) {
                hasMemberLevel = false;
            } else {
                hasMemberLevel = true;
                // The icon loads asynchronously while the level text is set at once.
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // 34×22 dp first.
                Glide.with(this)
                        .load(meDetailBean.getMemberGrowthVO().getLevelIcon())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                resource.setBounds(0, 0, DensityUtils.dpToPx(34), DensityUtils.dpToPx(22));
                                energyAngel.setCompoundDrawables(resource, null, null, null);
                            }
                        });
                energyAngel.setVisibility(View.VISIBLE);
                energyAngel.setText(meDetailBean.getMemberGrowthVO().getLevelName());
            }
            rainBowBalance.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the point count into text, since setText with an int
            // would look up a resource ID.
            rainBowBalance.setText(meDetailBean.getRainbowPoint() + "");
            // The task sign marker shows only while the user has not signed in for the day.
            rainBowTaskSign.setVisibility(meDetailBean.isHasSigned() ? View.GONE : View.VISIBLE);
        } else {
            showLoggedOut();
        }
        // A changed name changes its measured widths, so the next collapse callback must
        // remeasure.
        measurePending = true;//重置为需要重新计算开始和结束位置

        refreshLayout.setEnableRefresh(true);
    }

    @Override
    public void showGrade(int messageCount) {
        // Shows the count as a badge on the message count view.
        ActivityMessageUtil.setBadgeCount(userMessageCount, messageCount);

    }

    @Override
    public void showDate(final int count1, final int count2, final int count3) {
        // Opens the message screen with the three counts as extras count1 to count3.
        Bundle bundle = new Bundle();
        bundle.putInt("count1", count1);
        bundle.putInt("count2", count2);
        bundle.putInt("count3", count3);
        go2Next(MessageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }


    /**
     * Web link whose opening is deferred until the login check passes. type 0 opens the page
     * directly, 1 hands the URL to the presenter's findGray, and 2 adds platform and token
     * parameters first.
     */
    private class WebUrlAction implements MainCallback {
        private String url;

        private int type = 0;

        WebUrlAction(String url, int type) {
            this.url = url;
            this.type = type;
        }

        WebUrlAction(String url) {
            this.url = url;
        }

        @Override
        public void call() {
            // A URL that is missing, for example from an unloaded profile field, makes the tap do
            // nothing.
            if (StringUtils2.isEmpty(url)) {
                return;
            }
            // Run first because it guarantees the URL has a query string, so the "&" added in case
            // 2 is valid.
            url = appendVersionParam(url);
            switch (type) {
                case 1:
                    presenter.findGray(url);//此处是否需要什么验证处理
                    break;
                case 2:
                    // Has no break by design: the token URL falls through to the default branch
                    // and opens in the web page.
                    url += "&platform=kidapp&token=" + UserInfoStore.loadUserInfo().getAccessToken();
                default:
                    showAccount(url, null);
                    break;
            }
        }
    }

    private void runAfterLogin(MainCallback action) {
        // The login check is created on first use with a fixed position (3) and source tag, and
        // reused on later calls.
        if (loginJudge == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", 3);
            bundle.putString("target_page_to_login_page", "my_login");
            loginJudge = new LoginJudgeHelper(getActivity(), bundle);
        }
        // Gives the action to the shared router, attaches the login check as its validator, and
        // then starts the call.
        ActionRouter action1 = ActionRouter.getInstance().addAction(action);
        action1.addValid(loginJudge).doCall();
    }
}
