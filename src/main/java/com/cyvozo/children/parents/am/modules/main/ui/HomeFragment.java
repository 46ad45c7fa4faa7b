/*
 * Drives the app's home screen as the view of a Model-View-Presenter loading screen: the presenter
 * fetches the home data and setData binds it into a header that sits inside a grid of kids' show
 * videos. The static userState, which setData derives from the login and paid flags, decides which
 * course block, floating button and click routes appear. Scroll callbacks from the app bar and the
 * recycler fade the skin backgrounds, shrink the user bar, and slide or toggle the floating
 * button. Actions that need an account go through ActionRouter with a login check, and callbacks
 * such as refreshCallback reload the data afterwards. initViews must build headerViewHolder before
 * initListener, which dereferences it.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.toptechs.libaction.action.ActionRouter;
import com.toptechs.libaction.action.MainCallback;
import com.toptechs.libaction.action.Valid;
import com.youth.banner.view.BannerViewPager;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.CourseBannerAdapter;
import com.cyvozo.children.parents.am.adapter.HomeLatelyCourseAdapter;
import com.cyvozo.children.parents.am.adapter.HomeTopButtonAdapter;
import com.cyvozo.children.parents.am.adapter.NewsPagerAdapter;
import com.cyvozo.children.parents.am.adapter.VideoShowAdapter;
import com.cyvozo.children.parents.am.api.bean.AdResult;
import com.cyvozo.children.parents.am.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.am.api.bean.HomeButtonBean;
import com.cyvozo.children.parents.am.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.api.bean.NewsBean;
import com.cyvozo.children.parents.am.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.api.bean.SignBean;
import com.cyvozo.children.parents.am.di.component.DaggerHomeComponent;
import com.cyvozo.children.parents.am.di.factory.AdapterModule;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.classroom.type.ClassMode;
import com.cyvozo.children.parents.am.mvp.contract.HomeContract;
import com.cyvozo.children.parents.home.presenter.HomePresenter;
import com.cyvozo.children.parents.login.judge.LoginJudgeHelper;
import com.cyvozo.children.parents.am.util.ActivityMessageUtil;
import com.cyvozo.children.parents.am.util.DeviceInfo;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.children.parents.am.util.PushRouter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.util.SkinResourceManager;
import com.cyvozo.children.parents.am.util.SvgaLoader;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.util.ViewTransformUtil;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckFragment;
import com.cyvozo.children.parents.am.modules.autodetect.fragment.AdResultDialog;
import com.cyvozo.children.parents.am.modules.coursetable.ui.CourseTableListActivity;
import com.cyvozo.children.parents.am.modules.user.ui.CompleteUserInfoActivity;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.WrapContentHeightViewPager;
import com.cyvozo.children.parents.am.widget.banner.AutoFitViewPager;
import com.cyvozo.children.parents.am.widget.banner.BannerImageLoader;
import com.cyvozo.children.parents.am.widget.banner.GalleryBanner;
import com.cyvozo.children.parents.am.widget.banner.ScalePagerTransformer;
import com.cyvozo.children.parents.am.widget.dialog.ActivityDialog;
import com.cyvozo.children.parents.am.widget.dialog.SignDialog;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.view.StatusBarHelper;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.lib_common.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HomeContract.HomeView, so the presenter pushes results back through the show*,
 * setData and update* methods below.
 */
public class HomeFragment extends BaseMvpLceFragment<ConstraintLayout, HomeDetailBean, HomeContract.HomeView, HomePresenter>
        implements HomeContract.HomeView {

    /**
     * User states, assigned in setData: guest, logged in without payment, and paid. userState
     * is static, so every instance shares it. Before the first bind it reads 0, which is
     * STATE_GUEST.
     */
    public static final int STATE_GUEST = 0;
    public static final int STATE_LOGGED_IN = 1;
    public static final int STATE_PAID = 2;
    public static int userState;
    @Inject
    VideoShowAdapter videoShowAdapter;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.takeCourseFreeSmall)
    SVGAImageView bottomSVGA;
    @BindView(R.id.iv_user_head_float)
    ImageView mIvHeadFloat;
    @BindView(R.id.iv_head_layout)
    ViewGroup mIvHeadLayout;
    @BindView(R.id.iv_title_skin_bg)
    ImageView mIvTitleSkinBg;
    @BindView(R.id.iv_top_skin_bg)
    ImageView mIvTopSkinBg;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Inject
    HomeTopButtonAdapter topButtonAdapter;
    CommonDialog loginDialog;
    @BindView(R.id.refreshLayout)
    CommonRefreshLayout refreshLayout;
    @BindView(R.id.userMessage)
    ImageView userMessage;
    @BindView(R.id.userMessageCount)
    TextView userMessageCount;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userPhoto)
    ImageView userPhoto;
    @BindView(R.id.userSign)
    ImageView userSign;
    private SignDialog signDialog;
    /**
     * Built in initViews from the inflated header layout. Nearly every bind method and listener
     * reads header widgets through this holder.
     */
    HomeFragment.HeaderViewHolder headerViewHolder;
    CourseBannerAdapter courseBannerAdapter;
    /**
     * True until the first app bar offset callback, which records the starting X of the sign,
     * message and badge views.
     */
    boolean firstHeaderBind = true;
    /**
     * Set by setData so the next offset callback re-measures the user name and re-reads the
     * free-course button position after new data changes the layout.
     */
    boolean needHeaderRebind = true;
    /**
     * Flipped on every slide animation of bottomSVGA. It mirrors whether the button has slid in,
     * not the view's visibility.
     */
    boolean bottomButtonVisible = true;
    /**
     * Running sum of recycler dy values since the last pull-to-refresh, used as the list's scroll
     * distance.
     */
    private int scrollOffset = 0;
    HomeLatelyCourseAdapter latelyCourseAdapter;
    /**
     * Top Y and height of the header's free-course button. Once scrollOffset passes top plus
     * height, the button has scrolled out and bottomSVGA takes its place.
     */
    private int takeCourseFreeTop;
    private int takeCourseFreeHeight;
    private CommonDialog callDialog;
    private float photoSizeStart;
    private float photoSizeEnd;
    private float photoMarginLeftStart;
    private float photoMarginLeftEnd;
    private float userNameSizeEnd;
    private float userNameMarginLeftStart;
    private float userNameMarginLeftEnd;
    private float userSignStartX;
    private float userSignMarginLeftStart;
    private float userSignMarginLeftEnd;
    private float userMessageStartX;
    private float userMessageMarginLeftStart;
    private float userMessageMarginLeftEnd;
    private float userMessageCountStartX;
    private float userMessageCountMarginLeftStart;
    private float userMessageCountMarginLeftEnd;
    /**
     * Index currently selected in the padded course banner list. When there is more than one
     * subject, index 1 is the first real subject.
     */
    private int courseBannerPosition;
    /**
     * Number of real subjects. The adapter list holds count + 2 entries when count is above 1,
     * because the last and first subjects are repeated at the ends for looping.
     */
    private int courseBannerCount;
    private int latelyCoursePosition = 0;
    private CommonDialog teacherCallDialog;
    private Valid loginJudgeHelper;
    private String userRealName;
    private Paint textPaint;
    private int bannerMargin;
    /**
     * Laid-out width of the name view against the width the name text needs at the collapsed text
     * size. Their ratio is the name's scale when the bar is fully collapsed.
     */
    private float userNameWidth;
    private float userNameTextWidth;
    private boolean isLoggedIn;
    private String aiLessonUrl;
    private ActivityDialog activityDialog;
    private CommonDialog tipDialog;
    /**
     * Three lists indexed by news page position: the fragment, the tab title and the news type id
     * for each page.
     */
    private ArrayList<Fragment> newsFragments = new ArrayList<>();
    private List<Integer> newsIds = new ArrayList<>();
    private List<String> newsNames = new ArrayList<>();
    private NewsPagerAdapter newsPagerAdapter;

    private RxPermissions rxPermissions;
    /**
     * Lists shared with their adapters or banners. They are cleared and refilled in place so that
     * each adapter keeps the same list instance.
     */
    List<String> bannerUrls = new ArrayList<>();
    List<HomeDetailBean.SubjectsBean> subjects = new ArrayList<>();
    List<LessonBean> latelyCourses = new ArrayList<>();
    List<HomeButtonBean> topButtons = new ArrayList<>();

    Disposable timerDisposable = null;
    /**
     * Reloads without forcing a refresh. It is queued on ActionRouter for login flows and for
     * profile completion.
     */
    private MainCallback refreshCallback = () -> loadData(false);

    /**
     * Used after the sign tap passes the login check: it fetches messages, then forces a reload of
     * the home data.
     */
    private MainCallback signCallback = () -> {
        ((HomePresenter) presenter).loadMessages();
        loadData(true);
    };

    private void goReserveCourse() {
        go2Next(ReserveCourseActivity.class, NavigationMode.CAN_BACK);
    }

    /**
     * Paid users never see the header's free-course button, so for them the last saved values are
     * kept.
     */
    private void saveTakeCourseFreePosition() {
        if (userState == HomeFragment.STATE_GUEST || userState == HomeFragment.STATE_LOGGED_IN) {
            takeCourseFreeTop = (int) headerViewHolder.takeCourseFree.getY();
            takeCourseFreeHeight = headerViewHolder.takeCourseFree.getHeight();
        }
    }

    /**
     * textPaint uses the collapsed text size. For example, a 200px name view holding text that
     * measures 120px collapses to a scale of 0.6.
     */
    private void measureUserName() {
        userNameWidth = userName.getWidth();
        // textPaint is created in initDimensions, so initDimensions must run before this measure.
        userNameTextWidth = textPaint.measureText(userName.getText().toString());
    }

    /**
     * Reads the start and end dimensions that updateHeaderByScroll interpolates between, and pads
     * the app bar by the status bar height so the header sits below it.
     */
    private void initDimensions() {
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(context);
        appBarLayout.setPadding(0, statusBarHeight, 0, 0);
        photoSizeStart = getResources().getDimension(R.dimen.home_user_photo_size_start);
        photoSizeEnd = getResources().getDimension(R.dimen.home_user_photo_size_end);
        photoMarginLeftStart = getResources().getDimension(R.dimen.home_user_photo_margin_left_start);
        photoMarginLeftEnd = getResources().getDimension(R.dimen.home_user_photo_margin_left_end);
        userNameSizeEnd = getResources().getDimension(R.dimen.home_user_name_size_end);
        userNameMarginLeftStart = getResources().getDimension(R.dimen.home_user_name_margin_left_start);
        userNameMarginLeftEnd = getResources().getDimension(R.dimen.home_user_name_margin_left_end);
        userSignMarginLeftStart = getResources().getDimension(R.dimen.home_user_sign_margin_left_start);
        userSignMarginLeftEnd = getResources().getDimension(R.dimen.home_user_sign_margin_left_end);
        userMessageMarginLeftStart = getResources().getDimension(R.dimen.home_user_message_margin_left_start);
        userMessageMarginLeftEnd = getResources().getDimension(R.dimen.home_user_message_margin_left_end);
        userMessageCountMarginLeftStart = getResources().getDimension(R.dimen.home_user_message_count_margin_left_start);
        userMessageCountMarginLeftEnd = getResources().getDimension(R.dimen.home_user_message_count_margin_left_end);

        textPaint = new Paint();
        textPaint.setTextSize(userNameSizeEnd);
    }

    /**
     * 首页换肤
     */
    private void applyHomeSkin() {
        if (SkinResourceManager.getInstance().isSkinActive()) {

            // 背景图片：
            String navigationBgImg = SkinResourceManager.getInstance().findResourcePath("homeBackgroundNavigation");
            String backgroundLayerBgImg = SkinResourceManager.getInstance().findResourcePath("homeBackgroundLayer");
            String personPortraitImg = SkinResourceManager.getInstance().findResourcePath("homeBackgroundAvatar");
            String backgroundNavigationBarTaskIcon = SkinResourceManager.getInstance().findResourcePath("navigationBarTaskIcon");
            String backgroundNavigationBarMessageIcon = SkinResourceManager.getInstance().findResourcePath("navigationBarMessageIcon");

            // The avatar background is loaded with placeholder 0, while the title background uses
            // loadFile and the top layer uses the no-placeholder call.
            if (!TextUtils.isEmpty(personPortraitImg)) {
                ImageLoader2.loadFileWithPlaceholder(activity, personPortraitImg, mIvHeadFloat, 0);
            }

            if (!TextUtils.isEmpty(backgroundNavigationBarTaskIcon)) {
                userSign.setImageBitmap(BitmapFactory.decodeFile(backgroundNavigationBarTaskIcon));
            }
            if (!TextUtils.isEmpty(backgroundNavigationBarMessageIcon)) {
                userMessage.setImageBitmap(BitmapFactory.decodeFile(backgroundNavigationBarMessageIcon));
            }

            if (!TextUtils.isEmpty(navigationBgImg)) {
                ImageLoader2.loadFile(activity, navigationBgImg, mIvTitleSkinBg);
            }


            if (!TextUtils.isEmpty(backgroundLayerBgImg)) {
                ImageLoader2.loadFileNoPlaceholder(activity, backgroundLayerBgImg, mIvTopSkinBg);
            }


            // 文字颜色
            String skinHomeNameFontColor = SkinResourceManager.getInstance().getHomeNameFontColor("");
            if (!TextUtils.isEmpty(skinHomeNameFontColor)) {
                userName.setTextColor(Color.parseColor(skinHomeNameFontColor));
            }

        }
    }

    /**
     * Clears any actions already queued on ActionRouter and queues refreshCallback, then opens
     * profile completion with the user's grade and the home_login source tag.
     */
    private void goCompleteUserInfo() {
        ActionRouter.getInstance().clear();
        ActionRouter.getInstance().addAction(refreshCallback);
        Bundle bundle = new Bundle();
        bundle.putString("grade", UserInfoStore.loadUserInfo().getGradeCode());
        bundle.putString("target_page_to_login_page", "home_login");
        go2Next(CompleteUserInfoActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    private void pauseHeaderAnimation() {
        // The holder or its SVGA view may be null when this is called, for example from onResume,
        // so both are checked.
        if (headerViewHolder != null && headerViewHolder.takeCourseFree != null) {
            headerViewHolder.takeCourseFree.pauseAnimation();
        }
    }

    private void startHeaderAnimation() {
        if (headerViewHolder != null && headerViewHolder.takeCourseFree != null) {
            headerViewHolder.takeCourseFree.startAnimation();
        }
    }

    /**
     * 打电话
     *
     * @param callStr 电话号码
     */
    private void showCallDialog(String callStr) {
        // The dial dialog is created once and reused; only its title and click listener change on
        // each call.
        if (callDialog == null) {
            callDialog = new CommonDialog(activity);
            callDialog.setHideCancelButton(false);
            callDialog.setPositiveBtnText("呼叫");
            callDialog.setCancelBtnText("取消");
        }

        // A null or empty number shows nothing.
        if (!StringUtils2.isEmpty(callStr)) {
            callDialog.setTitle(callStr);
            callDialog.setBtnPositiveListener(v -> {
                callDialog.dismiss();
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. Any failure to start it, such as no dialer app, is swallowed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callStr));
                    startActivity(intent);
                } catch (Exception e) {
                }
            });
            callDialog.show();
        }
    }

    public void refreshLatelyCourses() {
        if (latelyCourseAdapter != null && activity != null) {
            latelyCourseAdapter.refreshDialog(this.activity);
        }
    }

    public void scheduleLoginPrompt() {
        // Only a guest with no stored access token gets the prompt. After 2 seconds, delivered on
        // the main thread, the login check runs with refreshCallback.
        if (userState == STATE_GUEST && !UserInfoStore.hasAccessToken()) {
            // The subscription is stored so that onDestroy can dispose it before it fires.
            timerDisposable = Observable.timer(2L, TimeUnit.SECONDS)
                    .compose(RxSchedulers.ioMain()).subscribe((Consumer<Long>) aLong -> {
                        performWithLogin(refreshCallback);
                    });
        }
    }

    @Override
    public void initData() {
        // Dimensions are read before the first load, because the scroll math and the name measure
        // depend on them.
        initDimensions();
        loadData(false);
    }

    @Override
    public void initInjector() {
        DaggerHomeComponent
                .builder()
                .initialize(ZmChildParentsApplication.getAppComponent())
                .adapterModule(new AdapterModule())
                .build().inject(this);
    }

    @Override
    public void initListener() {
        //刷新
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            loadData(true);
            scrollOffset = 0;
            saveTakeCourseFreePosition();
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                int scrollRange = appBarLayout.getTotalScrollRange();
                // The offset runs from 0 when expanded to minus the scroll range when collapsed.
                // With a 300px range and an offset of -150, the fraction is 0.5.
                float fraction = Math.abs(offset) / (scrollRange * 1f);
                updateHeaderByScroll(fraction);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                updateBottomButtonByScroll(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled also fires for layout changes; the alpha fade below runs only while a
                // drag or a fling is active (state above 0).
                scrollOffset += dy;
                if (recyclerView.getScrollState() > 0) {
                    // The fade completes within a third of the title background height. With a
                    // 300px height the span is 100px, so at 50px of scroll the top layer and the
                    // title each show at alpha 0.5.
                    float fraction = scrollOffset * 1f / (mIvTitleSkinBg.getHeight() / 3f);
                    fraction = Math.min(fraction, 1);

                    mIvTopSkinBg.setAlpha(1 - fraction);
                    mIvTitleSkinBg.setAlpha(fraction);
                }

                // For guests and unpaid users, bottomSVGA appears once the header button has
                // scrolled fully out. With top 400 and height 200, that happens after 600px. The
                // header animation is paused while its button is off screen.
                if (userState == STATE_GUEST || userState == STATE_LOGGED_IN) {
                    if (scrollOffset > takeCourseFreeTop + takeCourseFreeHeight) {
                        // The visibility checks make each switch happen once per crossing instead
                        // of on every scroll event.
                        if (bottomSVGA.getVisibility() == View.GONE) {
                            bottomSVGA.setVisibility(View.VISIBLE);
                            pauseHeaderAnimation();
                        }
                    } else {
                        if (bottomSVGA.getVisibility() == View.VISIBLE) {
                            bottomSVGA.setVisibility(View.GONE);
                            startHeaderAnimation();
                        }
                    }
                }
            }
        });

        videoShowAdapter.setOnItemClickListener((adapter, view, position) ->
                ((HomePresenter) presenter).onMessageClick(position));

        //banner
        headerViewHolder.topBanner.setOnBannerListener(index -> ((HomePresenter) presenter).onTabSelected(index));

        //免费领取
        headerViewHolder.takeCourseFree.setOnClickListener(v -> {
            // The tracked event name depends on whether the user is a guest.
            AnalyticsUtils.trackEvent(getContext(), userState == STATE_GUEST ? "nlog_home_yuyue" : "log_home_yuyue");
            goReserveCourse();
        });

        headerViewHolder.latestCourseLayout.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(getContext(), "home_kechengyugao");
        });
        //查看更多
        headerViewHolder.takeMoreShow.setOnClickListener(v -> {
            toast("查看更多");
        });

        // Positions follow the order of topButtons in initViews: 0 timetable, 1 AI course, 2
        // operation guide. Reordering that list changes these actions.
        topButtonAdapter.setOnItemClickListener((adapter, view, position) -> {
            //0 课程表 1 AI互动课 2 操作指南
            switch ((int) position) {
                case 0:
                    //如果没先登录，先登录，然后再看课程表
                    AnalyticsUtils.trackEvent(getContext(), "home_kebiao");
                    // The timetable opens only after the login check passes.
                    performWithLogin(() -> go2Next(CourseTableListActivity.class));
                    break;
                case 1:
                    showAlert(aiLessonUrl, "");
                    break;
                case 2:
                    AnalyticsUtils.trackEvent(getContext(), "home_zhinan");
                    ((HomePresenter) presenter).loadSignStatus();
                    break;
                default:
                    break;
            }
        });

    }

    @Override
    public void initViews() {
        // 20dp side margin for the top banner. setData reapplies it depending on the banner
        // count.
        bannerMargin = DensityUtils.dpToPx(20);
        //init layout
        RecyclerViewHelper.setupGridList(context, mRecyclerView, false, videoShowAdapter, 2);
        // The header and footer are inflated without a parent and handed to the adapter, which
        // places them before and after the video grid.
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_home_header, null);
        videoShowAdapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(context).inflate(R.layout.layout_home_footer, null);
        videoShowAdapter.addFooterView(footerView);
        videoShowAdapter.setEnableLoadMore(false);

        // Binds all header widgets through the header's ViewBinding. It must happen before
        // initListener and any data binding.
        headerViewHolder = new HomeFragment.HeaderViewHolder(headerView);

        //banner
        initGalleryBanner(headerViewHolder.topBanner, bannerMargin, bannerMargin);

        //course banner
        initCourseBanner(headerViewHolder.courseBanner);

        //lately courses
        initLatelyCourses(headerViewHolder.viewpagerlatelyCourse);

        //top button
        String imgUrlCurriculum = SkinResourceManager.getInstance().findResourcePath("icon_home_timetable");
        String imgUrlCompass = SkinResourceManager.getInstance().findResourcePath("icon_home_compass");
        String imgUrlAiCourse = SkinResourceManager.getInstance().findResourcePath("icon_home_ai_course");
        // Clearing first keeps a repeat of initViews from duplicating the buttons.
        topButtons.clear();
        topButtons.add(new HomeButtonBean(R.drawable.icon_home_timetable, "课程表", imgUrlCurriculum));
        topButtons.add(new HomeButtonBean(R.drawable.icon_home_aicourse, "AI互动课", imgUrlAiCourse));
        topButtons.add(new HomeButtonBean(R.drawable.icon_home_compass, "操作指南", imgUrlCompass));
        topButtonAdapter.setNewData(topButtons);
        // The column count equals the number of buttons, so the three buttons fill a single row.
        RecyclerViewHelper.setupGridList(context, headerViewHolder.mTopButtonRecyclerView, topButtonAdapter, topButtons.size());
        headerViewHolder.mTopButtonRecyclerView.setNestedScrollingEnabled(false);

        //查看，最新资讯
        headerViewHolder.checkMore.setOnClickListener(v -> {
            AnalyticsUtils.trackEventWithLoginStatus(getContext(), "home_news_more", isLoggedIn);
            ((HomePresenter) presenter).loadCourseList();
        });

        // Pull-to-refresh stays off until showContent or showError turns it on, so the first load
        // cannot be refreshed while it is still in progress.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        applyHomeSkin();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending login prompt and dismisses the dialogs this fragment created before
        // the base teardown runs.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
            System.gc();
        }
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        if (teacherCallDialog != null && teacherCallDialog.isShowing()) {
            teacherCallDialog.dismiss();
            teacherCallDialog = null;
        }
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again, for example after a tab switch, forces a reload.
        if (!hidden) {
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDetectResult(AdResult result) {
        Dialog dialog = new AdResultDialog(activity, result.getResultOk());
        dialog.setOnDismissListener(dialog1 -> {
            if (result.getShowFruit()) {
                toast(result.getFruitContent());
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the header free-course animation, if the header exists, when the screen
        // returns.
        startHeaderAnimation();
    }

    @OnClick({R.id.takeCourseFreeSmall, R.id.userMessage, R.id.userSign, R.id.userPhoto, R.id.userName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userPhoto:
            case R.id.userName:
                // The tracked login flag is derived from userState, not from isLoggedIn.
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "home_user", userState != STATE_GUEST);
                if (userState == STATE_GUEST) {
                    performWithLogin(refreshCallback);
                } else {
                    // A logged-in tap opens profile completion only while the name shows the
                    // NameEdit placeholder, which setData sets for a blank name. Otherwise
                    // the tap does nothing.
                    if (userName.getText().toString().trim()
                            .equals(getString(R.string.NameEdit))) {
                        goCompleteUserInfo();
                    }
                }
                break;
            case R.id.takeCourseFreeSmall:
                AnalyticsUtils.trackEventWithLoginStatus(getContext(), "home_floaticon", userState != STATE_GUEST);
                // Guests and unpaid users go to course reservation. Paid users, whose button shows
                // the friend animation, trigger a user info load instead.
                if (userState == STATE_GUEST || userState == STATE_LOGGED_IN) {
                    goReserveCourse();
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "home_yaoqinghaoyou");
                    ((HomePresenter) presenter).loadUserInfo();
                }
                break;
            case R.id.userMessage:
                AnalyticsUtils.trackEvent(getContext(), "home_xiaoxi");
                ((HomePresenter) presenter).loadBanners();
                break;
            case R.id.userSign:
                AnalyticsUtils.trackEvent(getContext(), "home_qiandao");
                // Signing requires login; signCallback then loads messages and reloads the page.
                performWithLogin(signCallback);
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(HomeRefreshEvent homeRefreshEvent) {
        if (homeRefreshEvent != null && homeRefreshEvent.isRefresh()) {
            loadData(false);
        }
    }

    /**
     * setFillAfter keeps the view at the animation's final frame, so a slid-out button stays off
     * screen without any change to its visibility.
     */
    private void animateBottomButton(int animRes) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), animRes);
        animation.setFillAfter(true);
        bottomSVGA.startAnimation(animation);
        // The flag flips with every animation, so it must only be toggled through this method to
        // stay in step with the view.
        bottomButtonVisible = !bottomButtonVisible;
    }

    private void showEnvSwitchDialog(View view) {
        String[] items = {"测试环境", "UAT环境", "生产环境"};
        new AlertDialog.Builder(activity)
                .setTitle("示例应用环境切换")
                .setItems(items, (dialog, which) -> {
                    toast("切换为 " + items[which]);
                    SpUtils.getInstance().put("host_config", which + 1);
                    Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe((Consumer<Long>) aLong -> {
                        System.exit(0);
                    });
                })
                .setNegativeButton("取消切换", null)
                .create()
                .show();
    }

    @Override
    public void showDialog(String message, String action) {
        showAlert(message, action);
    }

    private void showAiClassJoin(LessonBean aiLesson) {
        BaseJoinFragment.showJoinFragment(this.getChildFragmentManager(), aiLesson);
    }

    /**
     * Slides the floating button out when a drag or fling starts and back in when scrolling stops.
     * The flag check keeps repeated state callbacks from replaying the same slide.
     */
    private void updateBottomButtonByScroll(int newState) {
        switch (newState) {
            // 拖动中
            case RecyclerView.SCROLL_STATE_DRAGGING:
            // SCROLL_STATE_SETTLING 惯性滑动
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (bottomButtonVisible) {
                    animateBottomButton(R.anim.bottom_slide_out);
                }
                break;
            // 滑动停止
            case RecyclerView.SCROLL_STATE_IDLE:
                if (!bottomButtonVisible) {
                    animateBottomButton(R.anim.bottom_slide_in);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateMessage(MessageDetailBean messageDetailBean) {
        // The message id and title are logged along with whether an access token exists, before
        // the dialog opens.
        AnalyticsUtils.trackEventDetailed(getContext(), "home_pop", String.valueOf(messageDetailBean.getId()), messageDetailBean.getTitle(),-1, UserInfoStore.hasAccessToken());
        //显示对话框
        activityDialog = ActivityDialog.newInstance(messageDetailBean);
        // Closing the activity dialog's action reloads the home detail.
        activityDialog.setListener(() -> ((HomePresenter) presenter).loadHomeDetail());
        activityDialog.show(getChildFragmentManager(), "activityDialog");
    }

    @Override
    public void showContent() {
        // Ends the refresh spinner, asks the presenter for the upcoming class data, and enables
        // pull-to-refresh, which was off until the first content arrived.
        super.showContent();

        refreshLayout.finishRefresh();
        //重新请求 课程表数据
        ((HomePresenter) presenter).loadLateClass();
        refreshLayout.setEnableRefresh(true);
    }


    /**
     * Called once, when the news adapter is first created. On each page change it reports the
     * index to the presenter and resizes the pager for that page's news type.
     */
    private void initNewsViewPager() {
        headerViewHolder.newsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((HomePresenter) presenter).onNewsClick(position);
                // newsIds is indexed by page position, so it must hold one entry per page in
                // adapter order.
                headerViewHolder.newsViewPager.applyHeightForPosition(newsIds.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showNews(List<NewsBean> datas) {
        // A null or empty list hides the whole news section; otherwise the section is shown and
        // its pages are rebuilt.
        if (datas != null && datas.size() > 0) {
            if (headerViewHolder.newsLayout.getVisibility() == View.GONE) {
                headerViewHolder.newsLayout.setVisibility(View.VISIBLE);
            }
            newsFragments.clear();
            newsNames.clear();
            newsIds.clear();
            // The pager's fragments are looked up in the host's fragment manager under the
            // android:switcher:<pager id>:<position> tag that FragmentPagerAdapter uses. An
            // existing fragment with the same news type is reused and only its list is refreshed.
            FragmentManager fragmentManager = getFragmentManager();
            for (int i = 0; i < datas.size(); i++) {
                if (i == 0) {
                    // The pager height is first sized for the first page's news type.
                    headerViewHolder.newsViewPager.updateHeightForPage(datas.get(i).getId());
                }
                newsNames.add(datas.get(i).getName());
                newsIds.add(datas.get(i).getId());
                HomeNewsSingleFragment newsFragment = null;
                if (fragmentManager != null) {
                    newsFragment = (HomeNewsSingleFragment) fragmentManager.findFragmentByTag("android:switcher:" + headerViewHolder.newsViewPager.getId() + ":" + i);
                    // A fragment left at this position with another news type is removed at once,
                    // so the new fragment can take its tag.
                    if (newsFragment == null || newsFragment.getNewsType() != datas.get(i).getId()) {
                        if (newsFragment != null) {
                            fragmentManager.beginTransaction().remove(newsFragment).commitNowAllowingStateLoss();
                        }
                        newsFragment = HomeNewsSingleFragment.newInstance(datas.get(i).getId(), datas.get(i).getChildren());
                        newsFragment.setViewPager(headerViewHolder.newsViewPager);
                        newsFragment.setOnNewsClickListener(index -> {
                            ((HomePresenter) presenter).openPage(getContext(), index);
                        });
                    } else {
                        newsFragment.setNewsList(datas.get(i).getChildren());
                    }
                }
                newsFragments.add(newsFragment);
            }

            // The adapter and the page listener are created only once; later calls swap in the new
            // titles and fragments.
            if (newsPagerAdapter == null) {
                newsPagerAdapter = new NewsPagerAdapter(getFragmentManager(), newsNames, newsFragments);
                headerViewHolder.newsViewPager.setAdapter(newsPagerAdapter);
                initNewsViewPager();
            } else {
                newsPagerAdapter.updatePages(newsNames, newsFragments);
            }
            headerViewHolder.newsTabLayout.setViewPager(headerViewHolder.newsViewPager);
            // The tabs are rebound to the pager and reset to the first tab after every update.
            headerViewHolder.newsTabLayout.setCurrentTab(0);
        } else {
            if (headerViewHolder.newsLayout.getVisibility() == View.VISIBLE) {
                headerViewHolder.newsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the page margins, a style of 0, three offscreen pages and a scale transformer. If the
     * transformer cannot be instantiated, the error is printed and the banner keeps its default
     * paging.
     */
    private void initGalleryBanner(GalleryBanner galleryBanner, int leftMargin, int rightMargin) {
        galleryBanner.setPageMargins(galleryBanner, 0, leftMargin, rightMargin);
        galleryBanner.setBannerStyle(0);
        galleryBanner.setOffscreenPageLimit(3);

        try {
            galleryBanner.setPageTransformer(false, ScalePagerTransformer.class.newInstance());
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        galleryBanner.setImageLoader(new BannerImageLoader());
    }

    private void initCourseBanner(BannerViewPager courseBanner) {
        // The adapter holds the fragment's subjects list, so setData refreshes it by refilling
        // that list and notifying.
        courseBannerAdapter = new CourseBannerAdapter(getActivity(), subjects);
        courseBannerAdapter.setOnBannerClickListener(index -> {
            ((HomePresenter) presenter).onBannerClick(index);
        });
        courseBanner.setPageTransformer(true, new ScalePagerTransformer());
        courseBanner.setOffscreenPageLimit(3);
        courseBanner.setAdapter(courseBannerAdapter);

        courseBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                courseBannerPosition = i;
            }

            // Loop trick: the list is padded as [last, s1..sN, first]. When paging stops on an end
            // copy, it jumps without animation to the matching real page. With 3 subjects,
            // stopping at index 0 jumps to 3 and stopping at index 4 jumps to 1.
            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    if (courseBannerPosition == 0) {
                        courseBanner.setCurrentItem(courseBannerCount, false);
                    } else if (courseBannerPosition == courseBannerCount + 1) {
                        courseBanner.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    private void initLatelyCourses(ViewPager latelyCoursePager) {
        latelyCourseAdapter = new HomeLatelyCourseAdapter(getActivity(), latelyCourses);
        latelyCourseAdapter.setClickListener((view, position, bean) -> {
            switch (view.getId()) {
                case R.id.clClass:
                    // Whether the clicked class view is selected decides if the class can be
                    // entered; an unselected view toasts that the class has not started.
                    if (view.isSelected()) {
                        // AI lessons open the join sheet. Other lessons go to the presenter with
                        // the device id, the RAM size and the large-screen flag.
                        if (bean.isAiLesson()) {
                            showAiClassJoin(bean);
                        } else {
                            ((HomePresenter) presenter).enterClassroom(AppInfoUtils.getDeviceId(activity),
                                    AppUtils.getRamMemory(activity), DeviceInfo.isLargeScreen(activity), bean);
                        }
                    } else {
                        toast("课程未开始");
                    }
                    break;
                case R.id.tv_auto_debug_course:
                    AdCheckFragment.Companion.show(getActivity(), "self_setpage_entry");
                    break;
            }
        });
        latelyCoursePager.setAdapter(latelyCourseAdapter);
        latelyCoursePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                latelyCoursePosition = i;
                // The counter reads position+1 of the total, formatted from an HTML string
                // resource. With 3 courses and page index 1 selected, the values passed are 2 and
                // 3.
                headerViewHolder.tvLatelyCourseNum.setText(Html.fromHtml(
                        String.format(getResources().getString(R.string.lately_course_num),
                                latelyCoursePosition + 1, latelyCourses.size()
                        )
                ));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void bindLatelyCourses(HomeDetailBean bean) {
        latelyCourses.clear();

        // Guests and unpaid users see free-course promotion. From the recent courses, only AI
        // lessons and lessons with a non-blank UID are kept; if any remain, they replace the
        // free-course button.
        if (userState == HomeFragment.STATE_GUEST || userState == HomeFragment.STATE_LOGGED_IN) {
            // 免费领取课程

            headerViewHolder.latestCourseLayout.setVisibility(View.GONE);
            SvgaLoader.loadSvga(context, bottomSVGA, "gif_home_get");
            SvgaLoader.loadSvgaOrImage(context, headerViewHolder.takeCourseFree,
                    TextUtils.isEmpty(bean.getAppointBanner().getImage()) ? "pic_home_freeclass.svga" : bean.getAppointBanner().getImage());
            for (LessonBean lessonBean : bean.getRecentlyCourses()) {
                // Every kept lesson gets the paid flag of the whole response.
                lessonBean.setPaid(bean.isPaid());
                if (lessonBean.isAiLesson()) {
                    latelyCourses.add(lessonBean);
                    continue;
                }
                if (!StringUtils2.isBlank(lessonBean.getLessonUID())) {
                    latelyCourses.add(lessonBean);
                }
            }

            if (latelyCourses.size() > 0) {
                pauseHeaderAnimation();
                headerViewHolder.takeCourseFree.setVisibility(View.GONE);
                headerViewHolder.latestCourseLayout.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.takeCourseFree.setVisibility(View.VISIBLE);
            }

        } else if (userState == HomeFragment.STATE_PAID) {
            // 最新课程
            if (bean.getRecentlyCourses().size() > 0) {
                for (LessonBean lessonBean : bean.getRecentlyCourses()) {
                    lessonBean.setPaid(bean.isPaid());
                    latelyCourses.add(lessonBean);
                }
                headerViewHolder.latestCourseLayout.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.latestCourseLayout.setVisibility(View.GONE);
            }

            headerViewHolder.takeCourseFree.setVisibility(View.GONE);

            bottomSVGA.setVisibility(View.VISIBLE);
            SvgaLoader.loadSvga(context, bottomSVGA, "gif_home_friend");
        }

        latelyCourseAdapter.notifyDataSetChanged();
        // The counter uses the stored page position, which this method does not reset.
        headerViewHolder.tvLatelyCourseNum.setText(Html.fromHtml(
                String.format(getResources().getString(R.string.lately_course_num),
                        latelyCoursePosition + 1, latelyCourses.size()
                )
        ));
    }

    private void updateHeaderByScroll(float fraction) {
        // The first call only records the starting X of the three right-side views. The first call
        // after setData re-measures the name and the button position. Every call then applies the
        // fraction.
        if (firstHeaderBind) {
            userSignStartX = userSign.getX();
            userMessageStartX = userMessage.getX();
            userMessageCountStartX = userMessageCount.getX();
            firstHeaderBind = false;
        } else if (needHeaderRebind) {
            measureUserName();
            saveTakeCourseFreePosition();
            needHeaderRebind = false;
        }

        // Photo scale at full collapse is end size over start size, so 80 to 40 gives 0.5. A zero
        // start size gives 0 instead of dividing.
        float scale1 = photoSizeStart == 0 ? 0 : photoSizeEnd / photoSizeStart;
        // Each view scales from 1 at fraction 0 toward its end scale at fraction 1.
        ViewTransformUtil.interpolateScale(mIvHeadLayout, 1, scale1, fraction);
        float scale2 = userNameWidth == 0 ? 0 : userNameTextWidth / userNameWidth;
        ViewTransformUtil.interpolateScale(userName, 1, scale2, fraction);
        ViewTransformUtil.interpolateX(mIvHeadLayout, photoMarginLeftStart, photoMarginLeftEnd, photoMarginLeftStart, fraction);
        ViewTransformUtil.interpolateX(userName, userNameMarginLeftStart, userNameMarginLeftEnd, userNameMarginLeftStart, fraction);
        // The sign, message and badge views pass their end margin before their start margin, the
        // reverse of the photo and name, and use the X recorded on the first callback as their
        // base.
        ViewTransformUtil.interpolateX(userSign, userSignMarginLeftEnd, userSignMarginLeftStart, userSignStartX, fraction);
        ViewTransformUtil.interpolateX(userMessage, userMessageMarginLeftEnd, userMessageMarginLeftStart, userMessageStartX, fraction);
        ViewTransformUtil.interpolateX(userMessageCount, userMessageCountMarginLeftEnd, userMessageCountMarginLeftStart, userMessageCountStartX, fraction);
    }

    @Override
    public void showSign(SignBean signBean) {
        signDialog = SignDialog.newInstance(signBean);
        signDialog.show(getChildFragmentManager(), "signDialog");
    }

    @Override
    public void showUnreadCount(int unreadCount) {
        ActivityMessageUtil.setBadgeCount(userMessageCount, unreadCount);
    }

    @Override
    public void loadData(boolean needRefresh) {
        ((HomePresenter) presenter).refreshHome(needRefresh);
        ((HomePresenter) presenter).loadNews();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // On failure the spinner stops and pull-to-refresh is enabled so the user can retry.
        super.showError(e, pullToRefresh);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    public void showAlert(String content, String title) {
        // Every URL or alert route on this screen goes through PushRouter with the content and
        // title.
        PushRouter.routeUrl(activity, content, title, null);
    }

    @Override
    public void showLesson(LessonBean lessonBean) {

        // A null lesson is ignored.
        if (lessonBean == null) {
            return;
        }

        FullLinkHelper.setLessonUidFromEvent(lessonBean.getLessonUID());
        // The event name is home_2_shangke for class type 1 and home_1_shangke for any other type.
        AnalyticsUtils.trackLessonEventWithId(getContext(),
                lessonBean.getClassType() == 1 ? "home_2_shangke" : "home_1_shangke",
                lessonBean.getLessonId(), lessonBean.getLessonUID());

        // Marks the lesson as entered through the device check flow before it is opened.
        lessonBean.setInDeviceCheck(1);
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // The fourth argument is true when camera or microphone permission is missing. AI lessons
        // open in AI class mode and all others in normal mode.
        LessonNavigator.openLessonWithType(activity, lessonBean, false, !LessonNavigator.hasCameraAndMicPermission(rxPermissions), lessonBean.isAiLesson() ? ClassMode.AI_CLASS : ClassMode.NORMAL);
    }

    /**
     * 显示弹窗
     */
    @Override
    public void showPopup(String title, String content, boolean isForce, int retype) {
        // A visible tip dialog is closed and replaced, so at most one is on screen.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new CommonDialog(activity,content, null,title, null);
        tipDialog.setBtnPositiveListener(view -> tipDialog.dismiss());
        tipDialog.show();
    }

    @Override
    public void showVideos(HomeDetailBean.ShowVideosBean videosBean) {
        AnalyticsUtils.trackEvent(getContext(), videosBean.getEventId());
        if (!TextUtils.isEmpty(videosBean.getVideoUrl())) {
            Jzvd.startFullscreenDirectly(getActivity(), JzvdStd.class, videosBean.getVideoUrl(), videosBean.getTitle());
        }
    }


    @Override
    public void showSignStatus(int classStatus, int taskStatus, int countMsg) {
        // The three counts travel to MessageActivity as count1, count2 and count3.
        Bundle bundle = new Bundle();
        bundle.putInt("count1", classStatus);
        bundle.putInt("count2", taskStatus);
        bundle.putInt("count3", countMsg);
        go2Next(MessageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    @Override
    public void showMessage(MessageDetailBean messageDetailBeanHeader) {
        if (!TextUtils.isEmpty(messageDetailBeanHeader.getLink())) {
            showAlert(messageDetailBeanHeader.getLink(), messageDetailBeanHeader.getTitle());
        }
    }

    @Override
    public void showLessonInfo(int position, String url, String title, String id, String eventId) {
        AnalyticsUtils.trackEventDetailed(getContext(), eventId, id, title, position, UserInfoStore.hasAccessToken());
        showAlert(url, title);
    }

    @Override
    public void showNewsList(ArrayList<NewsBean> newsList, int selectedItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("newsList", newsList);
        bundle.putInt("newsSelectedItem", selectedItem);
        bundle.setClassLoader(HomeFragment.class.getClassLoader());
        go2Next(NewsActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    @Override
    public void showNewsItem(NewsSingleBean newsItemBean, int position) {
        // A locked item opens the login guide with type 2, tagged with the news id. An open item
        // goes straight to its link.
        if (newsItemBean.isLocked()) {
            showLoginGuideDialog(2, position, newsItemBean.getId());
        } else {
            showAlert(newsItemBean.getLinkUrl(), null);
        }
    }

    private void performWithLogin(MainCallback mainCb) {
        // Does nothing once the fragment is detached from its activity.
        if (getActivity() == null) {
            return;
        }
        // The login helper is built once with the home_login source and reused for every later
        // check.
        if (loginJudgeHelper == null) {
            Bundle loginBundle = new Bundle();
            loginBundle.putInt("position", 0);
            loginBundle.putString("target_page_to_login_page", "home_login");
            loginJudgeHelper = new LoginJudgeHelper(getActivity(), loginBundle);
        }
        // The callback is queued on the shared ActionRouter together with the login validator, and
        // then the chain is run.
        ActionRouter.getInstance().addAction(mainCb).addValid(loginJudgeHelper).doCall();
    }

    //登录引导dialog
    private void showLoginGuideDialog(int type, int planId, int consultId) {
        if (loginDialog == null) {
            loginDialog = new CommonDialog(getActivity(),
                    getString(R.string.login_dialog_title),
                    null,
                    getString(R.string.login_dialog_confirm),
                    getString(R.string.cancel));
            loginDialog.setBtnCancelListener((i) -> {
                loginDialog.dismiss();

            });
        }

        Bundle loginGuideBundle = new Bundle();
        loginGuideBundle.putInt("position", 0);
        if (type == 0) {
            loginGuideBundle.putString("target_page_to_login_page", "gushi_login");
        } else if (type == 1) {
            loginGuideBundle.putString("target_page_to_login_page", "pintu_login");
        } else if (type == 2) {
            loginGuideBundle.putString("target_page_to_login_page", "zixun_" + consultId + "_login");
        }

        // The positive listener is rebuilt on each call so that it uses this call's bundle, not
        // the bundle from the first call.
        loginDialog.setBtnPositiveListener((i) -> {
            LoginJudgeHelper loginJudgeHelper = new LoginJudgeHelper(getActivity(), loginGuideBundle);
            ActionRouter.getInstance().addAction(refreshCallback).addValid(loginJudgeHelper).doCall();
            loginDialog.dismiss();
        });
        // Showing only when the dialog is not already visible avoids stacking repeated shows.
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    @Override
    public void setData(HomeDetailBean bean) {
        // Binds one home response. The order matters: userState is set before bindLatelyCourses,
        // which branches on it.
        isLoggedIn = bean.isLogined();

        // show kids shows
        videoShowAdapter.setNewData(bean.getShowVideos());
        // The kids' show heading is hidden when the response has no videos.
        if (bean.getShowVideos().size() == 0) {
            headerViewHolder.kidsShowTx.setVisibility(View.GONE);
        } else {
            headerViewHolder.kidsShowTx.setVisibility(View.VISIBLE);
        }

        bannerUrls.clear();
        for (HomeDetailBean.IndexBannersBean i_r_bannersBean : bean.getIndexBanners()) {
            bannerUrls.add(i_r_bannersBean.getImage());
        }

        // With several banners the side space comes from page margins, so the neighbouring pages
        // peek in. A single banner has no page margins, and the same space is applied as layout
        // margins instead.
        if (bean.getIndexBanners().size() > 1) {
            headerViewHolder.topBanner.setPageMargins(headerViewHolder.topBanner, 0, bannerMargin, bannerMargin);
        } else {
            headerViewHolder.topBanner.setPageMargins(headerViewHolder.topBanner, 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) headerViewHolder.topBanner.getLayoutParams()).setMargins(bannerMargin, 0, bannerMargin, 0);
        }
        headerViewHolder.topBanner.update(bannerUrls);

        bindAiCourse(bean.getAiLesson());
        aiLessonUrl = bean.getAiLessonUrl();

        courseBannerCount = bean.getSubjects().size();
        subjects.clear();
        // Zero subjects hides the heading and the banner. The subjects list is already cleared, so
        // the adapter keeps no stale items.
        if (courseBannerCount == 0) {
            if (headerViewHolder.courseBanner.getVisibility() != View.GONE) {
                headerViewHolder.courseStructureTx.setVisibility(View.GONE);
                headerViewHolder.courseBanner.setVisibility(View.GONE);
            }
        } else {
            if (headerViewHolder.courseBanner.getVisibility() != View.VISIBLE) {
                headerViewHolder.courseStructureTx.setVisibility(View.VISIBLE);
                headerViewHolder.courseBanner.setVisibility(View.VISIBLE);
            }
            // More than one subject gets the padded loop list. For subjects A, B, C the list is C,
            // A, B, C, A, and the pager starts at index 1, which is A.
            if (courseBannerCount > 1) {
                subjects.add(bean.getSubjects().get(courseBannerCount - 1));
                subjects.addAll(bean.getSubjects());
                subjects.add(bean.getSubjects().get(0));
                headerViewHolder.courseBanner.setScrollable(true);
            } else {
                headerViewHolder.courseBanner.setScrollable(false);
                subjects.addAll(bean.getSubjects());
            }
            courseBannerAdapter.notifyDataSetChanged();
            courseBannerPosition = 1;
            headerViewHolder.courseBanner.setCurrentItem(courseBannerPosition);
        }

        //确定用户状态，0=未登录，1=已登录未付费，2=已付费
        if (bean.isLogined()){
            ImageLoader2.loadAvatar(context, bean.getAvatar(), userPhoto, bean.getSex());
            userRealName = bean.getName();
            // A blank name shows the NameEdit placeholder that the name tap checks for. A name
            // longer than 4 characters is cut to its first 4 plus "...", so a 6-character name
            // shows 4 characters and the ellipsis.
            if (StringUtils2.isBlank(userRealName)) {
                userName.setText(getString(R.string.NameEdit));
            } else if (userRealName.length() > 4) {
                userName.setText(userRealName.substring(0, 4) + "...");
            } else {
                userName.setText(bean.getName());
            }
            if (bean.isPaid()) {
                userState = STATE_PAID;
            } else {
                userState = STATE_LOGGED_IN;
            }
        }else {
            ImageLoader2.loadResource(context, R.drawable.pic_portrait_default_big, userPhoto);
            userName.setText("未登录");
            userState = STATE_GUEST;
        }

        // The name and the course block may change size, so the next scroll callback re-measures
        // them.
        needHeaderRebind = true;

        bindLatelyCourses(bean);

        // show brain games
        headerViewHolder.brainTrainLayout.removeAllViews();
        bindBrainTrain(bean.getPoems(), getString(R.string.brain_poetry), true);
        bindBrainTrain(bean.getGames(), getString(R.string.brain_game), false);

    }

    @Override
    public void showUpdate(String teacherName, String teacherTel) {
        // The dialog is created once, and only that first creation also forces a reload. Later
        // calls only update the title and show it again.
        if (teacherCallDialog == null) {
            teacherCallDialog = new CommonDialog(activity, teacherName, "", "拨打老师电话", "取消");
            loadData(true);
        }
        teacherCallDialog.setTitle(teacherName);
        teacherCallDialog.show();
        // The positive button closes this dialog and opens the dial dialog for the teacher's
        // number.
        teacherCallDialog.setBtnPositiveListener(view -> {
            teacherCallDialog.dismiss();
            showCallDialog(teacherTel);
        });
    }

    @Override
    public void showErrorMessage(String message) {
        // The message is passed on as the link URL of a web page screen that uses the compass
        // title color.
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", message);
        bundle.putInt("title_background_color", getResources().getColor(R.color.compass_color));
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    private void bindAiCourse(HomeDetailBean.AiLesson aiLesson) {
        //首页Ai互动课
        int visibility = aiLesson == null ? View.GONE : View.VISIBLE;
        headerViewHolder.clAiCourse.setVisibility(visibility);
        headerViewHolder.tvAiCourseTitle.setVisibility(visibility);
        headerViewHolder.tvAiCourseMore.setVisibility(visibility);
        if (aiLesson == null) {
            return;
        }
        // The image gets 8dp rounded top corners, with a small default picture as placeholder.
        ImageLoader2.loadWithTransform(context, aiLesson.getImage(),
                headerViewHolder.ivAiCourseImg, DensityUtils.dpToPx(8),
                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP, R.drawable.pic_default_small);
        headerViewHolder.tvAiCourseNum.setText(String.valueOf(aiLesson.getStudentNum()));
        // The more link is shown and wired only when the lesson has more content.
        if (aiLesson.isHasMore()) {
            headerViewHolder.tvAiCourseMore.setVisibility(View.VISIBLE);
            headerViewHolder.tvAiCourseMore.setOnClickListener(v -> showAlert(aiLesson.getMoreUrl(), ""));
        } else {
            headerViewHolder.tvAiCourseMore.setVisibility(View.GONE);
        }
        // The view link and the image share one listener that opens the lesson details URL.
        View.OnClickListener mOnLessonClick = v -> showAlert(aiLesson.getDetailsUrl(), null);
        headerViewHolder.tvAiCourseView.setOnClickListener(mOnLessonClick);
        headerViewHolder.ivAiCourseImg.setOnClickListener(mOnLessonClick);
    }

    private void bindBrainTrain(List<BrainPoetryBean> bindDatas, String title, boolean isType) {
        // A null or empty list adds no section. isType true means poetry and false means puzzles,
        // for both the analytics event and the IS_POETRY extra.
        if (bindDatas != null && bindDatas.size() > 0) {
            View trainView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_brain, null);
            HomeFragment.BrainTrainLayout brainTrainLayout = new HomeFragment.BrainTrainLayout();
            ButterKnife.bind(brainTrainLayout, trainView);
            brainTrainLayout.title.setText(title);
            //更多
            brainTrainLayout.more.setOnClickListener(v -> {
                AnalyticsUtils.trackEvent(getContext(), isType ? "home_peotry_more" : "home_puzzle_more");
                Bundle bn = new Bundle();
                bn.putBoolean("IS_POETRY", isType);
                go2Next(BrainTrainActivity.class, NavigationMode.CAN_BACK.setExtras(bn));
            });
            for (BrainPoetryBean bean : bindDatas) {
                View bnView = createBrainTrainItem(bean, isType);
                brainTrainLayout.content.addView(bnView);
            }
            headerViewHolder.brainTrainLayout.addView(trainView);
        }
    }

    private View createBrainTrainItem(BrainPoetryBean brainPoetryBean, boolean isType) {
        View trainItem = LayoutInflater.from(getContext()).inflate(R.layout.item_brain_home, null);
        // Width 0 with weight 1 makes the items share the content row equally.
        trainItem.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        HomeFragment.BrainTrainItemLayout itemLayout = new HomeFragment.BrainTrainItemLayout();
        ButterKnife.bind(itemLayout, trainItem);
        itemLayout.title.setText(brainPoetryBean.getName());
        // Locked items show a lock icon on the left of the title; 0 removes the icon.
        itemLayout.title.setCompoundDrawablesWithIntrinsicBounds(brainPoetryBean.isLocked() ? R.drawable.icon_home_lock : 0, 0, 0, 0);
        ImageLoader2.loadCentered(context, brainPoetryBean.getPicUrl(), itemLayout.image, 8, R.drawable.pic_default_big);
        trainItem.setOnClickListener(v -> {
            logBrainTrainClick(isType ? 0 : 1, brainPoetryBean.getId(), brainPoetryBean.getName(), isLoggedIn);
            // Every click is logged first. A locked item then opens the login guide with type 0
            // for poetry or 1 for puzzles; an open item goes to its H5 link.
            if (brainPoetryBean.isLocked()) {
                showLoginGuideDialog(isType ? 0 : 1, (int) brainPoetryBean.getId(), -1);
            } else {
                showAlert(brainPoetryBean.getH5Url(), null);
            }
        });
        return trainItem;
    }

    public void logBrainTrainClick(int type, long id, String title, boolean send) {
        // Type 0 logs a poetry click and type 1 a puzzle click; any other type logs nothing.
        switch (type) {
            case 0:
                AnalyticsUtils.trackEventDetailed(getContext(), "home_peotry", String.valueOf(id), title, -1, send);
                break;
            case 1:
                AnalyticsUtils.trackEventDetailed(getContext(), "home_puzzle", String.valueOf(id), title, -1, send);
                break;
            default:
                break;
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean isUseEventBus() {
        // Returns true so the fragment takes part in EventBus, which the AdResult and
        // HomeRefreshEvent handlers above depend on.
        return true;
    }

    /**
     * Holder for one brain-train item view, bound through ButterKnife.bind in
     * createBrainTrainItem.
     */
    class BrainTrainItemLayout {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.image)
        ImageView image;

    }

    /**
     * Holder for one brain-train section, bound when bindBrainTrain inflates that section.
     */
    class BrainTrainLayout {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.more)
        TextView more;
        @BindView(R.id.content)
        LinearLayout content;
    }

    /**
     * Holder for every widget in the inflated home header. Binding happens in the constructor, so
     * a holder is usable as soon as it is built.
     */
    class HeaderViewHolder {

        @BindView(R.id.topBanner)
        GalleryBanner topBanner;

        @BindView(R.id.courseStructureTx)
        TextView courseStructureTx;
        @BindView(R.id.courseBanner)
        BannerViewPager courseBanner;

        @BindView(R.id.viewpager_lately_course)
        AutoFitViewPager viewpagerlatelyCourse;
        @BindView(R.id.tv_lately_course_num)
        TextView tvLatelyCourseNum;
        @BindView(R.id.latestCourseLayout)
        ConstraintLayout latestCourseLayout;

        @BindView(R.id.takeCourseFree)
        SVGAImageView takeCourseFree;

        @BindView(R.id.kidsShowTx)
        TextView kidsShowTx;

        @BindView(R.id.takeMoreShow)
        TextView takeMoreShow;

        @BindView(R.id.topButtonRecyclerView)
        RecyclerView mTopButtonRecyclerView;

        @BindView(R.id.brainTrainLayout)
        LinearLayout brainTrainLayout;

        @BindView(R.id.newsLayout)
        LinearLayout newsLayout;
        @BindView(R.id.newsTabLayout)
        SlidingTabLayout newsTabLayout;
        @BindView(R.id.newsViewPager)
        WrapContentHeightViewPager newsViewPager;
        @BindView(R.id.checkMore)
        TextView checkMore;

        @BindView(R.id.tv_ai_course_title)
        TextView tvAiCourseTitle;
        @BindView(R.id.tv_ai_course_more)
        TextView tvAiCourseMore;
        @BindView(R.id.cl_ai_course)
        ConstraintLayout clAiCourse;
        @BindView(R.id.iv_ai_course_img)
        ImageView ivAiCourseImg;
        @BindView(R.id.ll_ai_course_num)
        LinearLayout llAiCourseNum;
        @BindView(R.id.tv_ai_course_num)
        TextView tvAiCourseNum;
        @BindView(R.id.tv_ai_course_view)
        TextView tvAiCourseView;

        public HeaderViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);

        }
    }
}
