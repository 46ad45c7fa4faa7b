/*
 * Shows one subject's finished courses as a list with an optional banner header, paged course
 * cards and bottom cards, under a collapsible top bar of course times. initData reads the course
 * type code: if it is present, pages are loaded through the presenter; if not, a sticky
 * LessonViewPagerBean event is rendered once. The presenter answers through showFinishCourseIds,
 * showFinishCourseTimes, showClassCheck, showCourseBackPlay and showAddressList. The shared fields
 * pageIndex, pendingPosition, isRequesting and isLoadingMore decide whether a reply replaces the
 * list, appends to it or patches a single row. onResume reloads when a tapped row is pending, when
 * another screen was opened, or when the list holds no course rows.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.util.GradientDrawableUtil;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.LessonIdAdapterImp;
import com.cyvozo.children.parents.am.adapter.LessonIdGridTimeAdapter;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.am.api.bean.CourseBackInfo;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.api.bean.FinishCourseIdBean;
import com.cyvozo.children.parents.am.api.bean.FinishCourseTime;
import com.cyvozo.children.parents.am.api.bean.LessonFinishedBottomCard;
import com.cyvozo.children.parents.am.api.bean.LessonViewPagerBean;
import com.cyvozo.children.parents.am.di.component.LessonFragmentIdComponentImpl;
import com.cyvozo.children.parents.am.di.factory.LessonAdapterModule;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.contract.FinishCourseContract;
import com.cyvozo.children.parents.presenter2.FinishCoursePresenter;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.children.parents.am.util.PushRouter;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassCenterActivity;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassFilterActivity;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseActivity;
import com.cyvozo.children.parents.am.modules.video.playback.ReviewLessonActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.view.RatingBar;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.lib_common.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LessonFragmentId extends BaseMvpLceFragment<CoordinatorLayout, FinishCourseIdBean, FinishCourseContract.LessonViewCallback, FinishCoursePresenter> implements FinishCourseContract.LessonViewCallback {

    /**
     * Bundle key for the course type code; initData reads it with "" as the default, and an empty
     * value switches the fragment to the sticky-event path.
     */
    public static final String COURSE_TYPE_CODE = "course_type_code";
    /**
     * 顶部筛选课程时间
     */
    List<FinishCourseTime> studyTimes;
    /**
     * 1-based page of the course list. It is reset to 1 on pull-to-refresh and stepped back by one
     * when a load more fails.
     */
    private int pageIndex = 1;
    /**
     * Set while a load-more request is running.
     */
    private boolean isLoadingMore;
    /**
     * Rows per page for normal loads; a single-row refresh in loadData requests a page size of 1
     * instead.
     */
    private int pageSize = 10;
    /**
     * Total reported by the last non-empty course page; load more runs only while
     * listAdapter.getCourseCount() is below this.
     */
    private int totalCount;
    /**
     * 课程ID
     */
    private String courseTypeCode;
    /**
     * Set before opening a web page, a card link or the class center, so onResume reloads once on
     * return and then clears it.
     */
    private boolean needRefreshOnResume;
    /**
     * 当前点击的条目位置，-1 表示无
     */
    private int pendingPosition = -1;
    /**
     * 是否有课程
     */
    boolean hasCourses;
    /**
     * 是否正在请求数据
     */
    boolean isRequesting;
    /**
     * appBarLayout是否展开
     */
    private boolean isAppBarExpanded = false;
    /**
     * 当前操作的item信息
     */
    FinishCourseIdBean.FinishedCourseCardVOsBean selectedCard;

    /**
     * Filled by the view binding; updateTopTitle sets it to the first course time's name.
     */
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle; // 滑动展示的标题
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout; // 课程时间列表
    @BindView(R.id.contentView)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Filled by initInjector's component.
     */
    @Inject
    KidsApiService apiService;
    /**
     * Adapter of mGridView; updateTopTitle refills it with the course-time list.
     */
    @Inject
    LessonIdGridTimeAdapter gridAdapter;
    /**
     * Holds the course rows together with the banner header, the footer cards and the empty view.
     */
    @Inject
    LessonIdAdapterImp listAdapter;
    @BindView(R.id.grid_view)
    RecyclerView mGridView;
    /**
     * Inflated on first use and reused; addBannerHeader detaches it from any earlier parent before
     * adding it again.
     */
    View bannerView;
    /**
     * Set as the adapter's empty view in initViews; showFinishCourseIds allows it only when there
     * is no banner and there are no bottom cards.
     */
    View emptyView;
    TextView feeGetCourseButton;
    @BindView(R.id.refresh_layout)
    CommonRefreshLayout mRefreshLayout;
    /**
     * Behaviors taken from the layout in initData: gridBehavior belongs to the recycler view's
     * params and listBehavior to the app bar's, so updateTopTitle can remove them and put them
     * back.
     */
    private CoordinatorLayout.Behavior gridBehavior;
    private CoordinatorLayout.Behavior listBehavior;
    private CoordinatorLayout.LayoutParams gridLayoutParams;
    /**
     * Filled from a sticky event when no course type code was passed.
     */
    private LessonViewPagerBean viewPagerBean;
    private CoordinatorLayout.LayoutParams listLayoutParams;
    /**
     * Footer views keyed by bottom card type, so each type is inflated once and rebound on every
     * first-page reply; onDestroy clears it.
     */
    private Map<Integer, View> footerViewCache = new HashMap<>();
    /**
     * Created on first use in showClassNotCheckedDialog and reused afterwards.
     */
    CommonDialog confirmDialog;

    /**
     * Requests the course-time list for the top bar, whose reply arrives in showFinishCourseTimes.
     * loadData calls it only for the first page, and it is skipped when no course type code
     * exists.
     */
    private void loadCourses() {
        if (!TextUtils.isEmpty(courseTypeCode)) {
            ((FinishCoursePresenter) presenter).requestFinishCourseTimes(courseTypeCode);
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_lesson_id;
    }

    /**
     * LCE data entry; it renders through the same path as the presenter callback.
     */
    @Override
    public void setData(FinishCourseIdBean data) { // 完结课
        onCoursesLoaded(data);
    }

    public void onCoursesLoaded(FinishCourseIdBean finishedCourseIdBean) {
        showFinishCourseIds(finishedCourseIdBean);
    }

    /**
     * Builds one footer per bottom card in list order. Callers pass a non-null getBottoms(). Type
     * 3 uses the teaching-aids layout, and any other type uses the test/class-choice layout.
     */
    public void addBottomCards(FinishCourseIdBean finishCourseIdBean) {
        for (int i = 0; i < finishCourseIdBean.getBottoms().size(); i++) {
            final LessonFinishedBottomCard bottom = finishCourseIdBean.getBottoms().get(i);
            if (bottom.getType() == 3) {
                // A cached view may still sit in the old footer container, and a view can have
                // only one parent, so it is detached before it is reused.
                View view2 = footerViewCache.get(bottom.getType());
                if (view2 == null) {
                    // The parent is passed only for layout params; attachToRoot is false because
                    // the adapter attaches the view as a footer.
                    view2 = LayoutInflater.from(activity).inflate(R.layout.item_recycler_teaching_aids, mRecyclerView, false);
                    footerViewCache.put(bottom.getType(), view2);
                } else if (view2.getParent() != null) {
                    ((ViewGroup) view2.getParent()).removeView(view2);
                }
                ImageView iv_bottom3 = view2.findViewById(R.id.iv_icon);
                ImageLoader2.loadRounded(getContext(), bottom.getImage(), iv_bottom3, R.drawable.pic_accompany_rabbit);
                TextView tv_title = view2.findViewById(R.id.tv_title);
                TextView tv_state = view2.findViewById(R.id.tv_state);
                tv_title.setText(bottom.getTitle());
                tv_state.setText(bottom.getRemarks());
                // A type 3 tap hands the card to the presenter, whose reply can arrive in
                // showAddressList.
                view2.setOnClickListener(v -> {
                    if (presenter != null) {
                        ((FinishCoursePresenter) presenter).requestBottomCard(bottom);
                    }
                });
                listAdapter.addFooterView(view2);
            } else {
                View view = footerViewCache.get(bottom.getType());
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.item_recycler_test_or_select_class, mRecyclerView, false);
                    footerViewCache.put(bottom.getType(), view);
                } else {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }

                TextView tv_icon2 = view.findViewById(R.id.tv_icon);
                TextView tv_title2 = view.findViewById(R.id.tv_title);
                TextView tv_des = view.findViewById(R.id.tv_des);
                RatingBar rating_bar = view.findViewById(R.id.rating_bar);

                // Each refresh colours a fresh copy of the layout's background, so a null or
                // unparsable colour shows the default background and no other view is coloured.
                try {
                    GradientDrawableUtil.setColorOnFreshBackground(tv_icon2, bottom.getIconColor());
                } catch (Exception e) {
                }


                // Only a completed type 1 card shows stars instead of the description. An
                // incomplete type 1 card and a type 2 card show their remarks, and other types
                // keep whatever text the reused view already holds.
                boolean rated = bottom.getType() == 1 && bottom.isCompleted();
                tv_des.setVisibility(rated ? View.GONE : View.VISIBLE);
                rating_bar.setVisibility(rated ? View.VISIBLE : View.GONE);

                tv_icon2.setText(bottom.getIconWord());
                tv_title2.setText(bottom.getTitle());

                if (bottom.getType() == 1) {
                    if (bottom.isCompleted()) {
                        // Clamps the level to 0..5; for example, 7 shows 5 stars and -1 shows 0.
                        rating_bar.setStar(Math.max(Math.min(bottom.getPreTestLevel(), 5), 0));
                    } else {
                        tv_des.setText(bottom.getRemarks());
                    }
                } else if (bottom.getType() == 2) {
                    tv_des.setText(bottom.getRemarks());
                }

                // Type 1 opens the test link through openWebPage, which also marks a reload on
                // resume. Type 2 routes an http link directly, and otherwise asks the presenter to
                // check the class status, which is answered in showClassCheck. Taps on other types
                // do nothing.
                view.setOnClickListener(view1 -> {
                    if (presenter != null) {
                        if (bottom.getType() == 1) { // 预测试
                            AnalyticsUtils.trackUserLessonEvent(context, "study_ceshi_subjectcode", bottom.getCourseCode(), "");
                            openWebPage(bottom.getLink());
                        } else if (bottom.getType() == 2) { // 选班卡片
                            AnalyticsUtils.trackUserLessonEvent(context, "study_xuanban_subjectcode", bottom.getCourseCode(), "");
                            if (!TextUtils.isEmpty(bottom.getLink()) && bottom.getLink().startsWith("http")) { // 以http开头的外部链接
                                PushRouter.routeUrl(activity, bottom.getLink(), "", null);
                            } else {
                                ((FinishCoursePresenter) presenter).requestClassCheck(bottom.getCourseCode(), bottom);
                            }
                        }
                    }
                });
                // Footers are appended, so their order follows getBottoms(); the caller removes
                // the old footers first.
                listAdapter.addFooterView(view);
            }
        }
    }

    /**
     * Expects arguments to be set. Caches the layout params of the recycler view and the app bar,
     * and collapses the bar before any data arrives.
     */
    @Override
    public void initData() {
        Bundle arguments = getArguments();
        courseTypeCode = arguments.getString(COURSE_TYPE_CODE, "");
        gridLayoutParams = (CoordinatorLayout.LayoutParams) mRecyclerView.getLayoutParams(); // 影响滚动的布局
        listLayoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        mAppBarLayout.setExpanded(false); // 收起顶部
        if (!TextUtils.isEmpty(courseTypeCode)) {
            // The behaviors are captured here, before the lines at the end of this method clear
            // them, so that updateTopTitle can restore them later.
            gridBehavior = gridLayoutParams.getBehavior();
            listBehavior = listLayoutParams.getBehavior();
            mGridView.setAdapter(gridAdapter);
            // pageIndex is 1 here, so loadData also requests the course times.
            loadData(false);
        } else {
            // Without a code, no request is made and the page is drawn from the last sticky
            // LessonViewPagerBean.
            LessonViewPagerBean stickyEvent = EventBusUtils.getStickyEvent(LessonViewPagerBean.class);
            if (stickyEvent != null) {
                viewPagerBean = stickyEvent;
            }
            if (viewPagerBean != null) {
                showFinishCourseIds(viewPagerBean.toFinishCourseIdBean());
            }
        }
        // With the behaviors removed, the app bar and the list do not coordinate scrolling until
        // updateTopTitle finds both courses and times.
        gridLayoutParams.setBehavior(null);
        listLayoutParams.setBehavior(null);
    }

    @Override
    public void initInjector() {
        // Fills the @Inject fields, including both adapters that initViews and initListener use.
        LessonFragmentIdComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).lessonAdapterModule(new LessonAdapterModule()).build().inject(this);
    }

    @Override
    public void initListener() {
        // Handles both row taps and child-button taps, since the child listener forwards here. The
        // card and its position are stored so that presenter replies and the reload in onResume
        // refer to this row.
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedCard = (FinishCourseIdBean.FinishedCourseCardVOsBean) adapter.getItem(position);
            // Each button case leaves pendingPosition set, so returning to the fragment reloads
            // only this row.
            pendingPosition = position;
            switch (view.getId()) {
                case R.id.btn_course_back: // 回放/回看
                    // The reply goes to showCourseBackPlay, which reads selectedCard.
                    AnalyticsUtils.trackUserLessonEvent(context, "lesson_playback", selectedCard.getCourseId(), UserInfoStore.loadUserInfo().getUserId());
                    ((FinishCoursePresenter) presenter).requestCourseBackPlay(false, selectedCard.getCourseId(), selectedCard.getType(), selectedCard.getCourseType(), selectedCard.getLessonUid());
                    break;
                case R.id.btn_job: // 课后作业
                    AnalyticsUtils.trackUserLessonEvent(context, "study_kehouzuoye", selectedCard.getCourseId(), selectedCard.getLessonUid());
                    // Without homework, the tap records the event but does not navigate.
                    if (selectedCard.isHasHomework()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("lessonId", selectedCard.getCourseId()); // 跳转练习中心
                        go2Next(PracticeCenterActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
                    }
                    break;
                case R.id.btn_course_comment: // 课程评价
                    AnalyticsUtils.trackUserLessonEvent(context, "study_pingjia", selectedCard.getCourseId(), selectedCard.getLessonUid());
                    if (!TextUtils.isEmpty(selectedCard.getParentEvaluateUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("linkTitleGravity", Gravity.CENTER);
                        bundle.putString("linkUrl", selectedCard.getParentEvaluateUrl());
                        bundle.putString("linkTitle", selectedCard.getCourseName());
                        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
                    }
                    break;
                default:
                    // A row in lesson state 3 opens a report: course type 1 opens the test report,
                    // and course type 2 opens the regular report with is_finish true when the card
                    // type is 2. Other states clear pendingPosition, so no row reload follows.
                    if (selectedCard != null && selectedCard.getLessonState() == 3) {
                        // 课程报告自己点击
                        AnalyticsUtils.trackUserLessonEvent(context, "study_kechengbaogao", selectedCard.getCourseId(), selectedCard.getLessonUid());
                        if (selectedCard.getCourseType() == 1 && !TextUtils.isEmpty(selectedCard.getTestReport())) {// xt:测试课
                            openReport(selectedCard.getTestReport(), false);
                        } else if (selectedCard.getCourseType() == 2 &&
                                !StringUtils2.isEmpty(selectedCard.getRegularReport())) {// dj:定课
                            openReport(selectedCard.getRegularReport(), selectedCard.getType() == 2);
                        }
                    } else {
                        pendingPosition = -1;
                    }
                    break;
            }
        });

        // Forwards child clicks so that the view-id switch above handles both kinds of tap.
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (listAdapter.getOnItemClickListener() != null) {
                listAdapter.getOnItemClickListener().onItemClick(adapter, view, position);
            }
        });


        // Returns to the first page and turns load more off until showFinishCourseIds or showError
        // turns it back on.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mRefreshLayout.setEnableLoadMore(false);
            loadData(true);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> { // 上拉加载更多
            // Example: totalCount 25 with 20 rows loaded moves pageIndex from 2 to 3. With 25 of
            // 25 loaded, the indicator simply finishes.
            if (listAdapter.getCourseCount() < totalCount) {
                pageIndex++;
                isLoadingMore = true;
                // Refresh stays off during load more, so a refresh cannot reset pageIndex in the
                // middle of a page.
                mRefreshLayout.setEnableRefresh(false);
                ((FinishCoursePresenter) presenter).requestFinishCourseIds(true, pageIndex, courseTypeCode, pageSize);
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });

        // An offset of 0 means fully expanded; updateTopTitle uses this to keep the bar's state
        // when the times are unchanged.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> isAppBarExpanded = verticalOffset == 0);
    }

    @Override
    public void initViews() {
        // The empty view carries a free-booking button that opens ReserveCourseActivity.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_course_no, mRecyclerView, false);
        feeGetCourseButton = emptyView.findViewById(R.id.btn_fee_get_course);
        feeGetCourseButton.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(context, "study_mianfeiyuyue");
            go2Next(ReserveCourseActivity.class);
        });
        mRecyclerView.setAdapter(listAdapter);
        // Both gestures start off; the first reply in showFinishCourseIds or showError enables
        // them.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableOverScrollDrag(false);

        listAdapter.setEnableLoadMore(false); // 禁止自带上拉刷新，用智能刷新代替
        listAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onDestroy() {
        // Drops the cached footer views so that they are not kept beyond the fragment's lifetime.
        if (footerViewCache != null) {
            footerViewCache.clear();
            footerViewCache = null;
        }
        super.onDestroy();
    }

    /**
     * 添加课程目录详情页
     */
    public void addBannerHeader(FinishCourseIdBean finishCourseIdBean) {
        // Needs a non-null subject banner. It binds the image and the online count, and a tap
        // opens the subject URL in a web page.
        if (finishCourseIdBean != null && finishCourseIdBean.getSubjectBanner() != null) {
            if (bannerView == null) {
                bannerView = LayoutInflater.from(activity).inflate(R.layout.item_recycler_lesson_course_banner, mRecyclerView, false);
            } else if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            ImageView iv_bg = bannerView.findViewById(R.id.iv_bg);
            TextView tv_number = bannerView.findViewById(R.id.number);
            ImageLoader2.loadCentered(context, finishCourseIdBean.getSubjectBanner().getBanner(), iv_bg, 8, R.drawable.pic_default_big);
            tv_number.setText(String.valueOf(finishCourseIdBean.getSubjectBanner().getStudyOnlineNum()));
            bannerView.setOnClickListener(v -> {
                AnalyticsUtils.trackUserLessonEvent(context, "study_tixi_subjectcode", finishCourseIdBean.getSubjectBanner().getSubjectCode(), "");
                Bundle bundle = new Bundle();
                bundle.putString("linkUrl", finishCourseIdBean.getSubjectBanner().getUrl());
                bundle.putString("linkTitle", finishCourseIdBean.getSubjectBanner().getSubjectLabel());
                go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
            });
            // The header is added again on every call; showFinishCourseIds removes the headers
            // when a first page with courses arrives.
            listAdapter.addHeaderView(bannerView);
        }
    }

    /**
     * 展示课程详情
     */
    public void showCourseList(FinishCourseIdBean finishedCourseIdBean) {
        // With pendingPosition at -1, the reply is a normal page: the first page replaces the
        // rows, later pages append, and totalCount is updated. The list is cleared when the page
        // is empty and either the banner or the bottom cards are missing.
        if (pendingPosition == -1) {
            if (finishedCourseIdBean.getList() != null && finishedCourseIdBean.getList().size() > 0) {
                hasCourses = true;
                totalCount = finishedCourseIdBean.getTotal();
                if (pageIndex <= 1) {
                    listAdapter.setNewData(finishedCourseIdBean.getList());
                } else {
                    listAdapter.addData(finishedCourseIdBean.getList());
                }
            } else if (finishedCourseIdBean.getSubjectBanner() == null || finishedCourseIdBean.getBottoms() == null || finishedCourseIdBean.getBottoms().size() == 0) {
                hasCourses = false;
                listAdapter.setNewData(null);
            }
            updateTopTitle(hasCourses, studyTimes);
        } else if (pendingPosition >= 0 && finishedCourseIdBean.getList() != null && finishedCourseIdBean.getList().size() > 0) {
            listAdapter.updateCourse(pendingPosition, finishedCourseIdBean.getList().get(0));
        }
        // Reset on both paths, so the next reply is treated as a normal page.
        pendingPosition = -1;
    }

    /**
     * The is_finish flag is passed unchanged to the web page.
     */
    private void openReport(String link, boolean isFinish) {
        Bundle bundle = new Bundle();
        bundle.putInt("linkTitleGravity", Gravity.CENTER);
        bundle.putString("linkUrl", link);
        bundle.putBoolean("is_finish", isFinish);
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    /**
     * in_page 10 is passed to the web page, and the list reloads on return.
     */
    public void openWebPage(String linkUrl) {
        needRefreshOnResume = true;
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", linkUrl);
        bundle.putInt("in_page", 10);
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    public void showClassNotCheckedDialog(final ClassCheckBean bean, final LessonFinishedBottomCard finishedCard) {
        if (confirmDialog == null) {
            // Built once; its listeners are reset on every call so that they capture the current
            // bean and card.
            confirmDialog = new CommonDialog(activity, getString(R.string.class_not_check), null, getString(R.string.to_test), getString(R.string.to_choose_class));
        }
        confirmDialog.setBtnPositiveListener(v -> {
            // The positive button opens the pre-test page, and the cancel button falls back to the
            // card's own link.
            openWebPage(bean.getPreTestUrl());
            confirmDialog.dismiss();
        });
        confirmDialog.setBtnCancelListener(v -> {
            openCardLink(finishedCard);
            confirmDialog.dismiss();
        });
        confirmDialog.show();
    }

    /**
     * true 有班
     */
    @Override
    public void showClassCheck(ClassCheckBean bean, LessonFinishedBottomCard card) {
        // A null bean or card is ignored. An already selected class opens the class center. An
        // untested user with a test URL gets the dialog, and any other case opens the card link.
        if (bean != null && card != null) {
            Bundle bundle = new Bundle();
            if (bean.isSelected()) {
                needRefreshOnResume = true;
                bundle.putString("subjectCode", card.getCourseCode());
                go2Next(ClassCenterActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
            } else if (!bean.isTested() && !TextUtils.isEmpty(bean.getPreTestUrl())) { // 开启预测试卡片并且没有测试/选班
                showClassNotCheckedDialog(bean, card);
            } else {
                openCardLink(card);
            }
        }
    }

    public void openCardLink(LessonFinishedBottomCard card) {
        needRefreshOnResume = true;
        // An http link goes through PushRouter. Any other link opens the class filter with a bean
        // built from the card's code and title and 0.
        if (!TextUtils.isEmpty(card.getLink()) && card.getLink().startsWith("http")) { // 以http开头的外部链接
            PushRouter.routeUrl(activity, card.getLink(), "", null);
        } else { // 选班卡片
            Bundle bundle = new Bundle();
            bundle.putSerializable("unSelectedBean", new ClassCenterBean.UnSelectedBannersBean(card.getCourseCode(), card.getTitle(), 0));
            go2Next(ClassFilterActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
        }
    }

    /**
     * 更新课程
     */
    @Override
    public void showFinishCourseTimes(List<FinishCourseTime> list) {
        // The course list and the times arrive in separate replies, so both paths call
        // updateTopTitle with the shared hasCourses and studyTimes.
        studyTimes = list;
        updateTopTitle(hasCourses, studyTimes);
    }

    /**
     * 展示课程列表
     */
    @Override
    public void showFinishCourseIds(FinishCourseIdBean finishCourseIdBean) {
        // Clearing the flags first lets onResume and load more issue new requests after any reply.
        isRequesting = false;
        isLoadingMore = false;
        if (finishCourseIdBean != null) {
            // The empty view is allowed only when there is nothing else to show, meaning no banner
            // and no bottom cards.
            listAdapter.isUseEmpty(finishCourseIdBean.getSubjectBanner() == null &&
                    (finishCourseIdBean.getBottoms() == null || finishCourseIdBean.getBottoms().size() == 0));
            if (finishCourseIdBean.isEmpty()) {
                listAdapter.setNewData(null);
            } else if (finishCourseIdBean.getList().size() == 0 && finishCourseIdBean.getSubjectBanner() != null) {
                if (pageIndex == 1 && pendingPosition == -1) {
                    hasCourses = false;
                    listAdapter.setNewData(null);
                    updateTopTitle(hasCourses, studyTimes);
                }
                addBannerHeader(finishCourseIdBean);
                listAdapter.notifyDataSetChanged();
            } else if (finishCourseIdBean.getList().size() > 0) {
                // The first page with courses drops old headers, and the banner is not added again
                // on this path.
                if (pageIndex == 1) {
                    listAdapter.removeAllHeaderView();
                }
                showCourseList(finishCourseIdBean);
            }
            // Footers are rebuilt only for the first page, so appended pages keep the existing
            // footers.
            if (pageIndex == 1) {
                listAdapter.removeAllFooterView();
                if (finishCourseIdBean.getBottoms() != null && finishCourseIdBean.getBottoms().size() > 0) {
                    addBottomCards(finishCourseIdBean);
                    listAdapter.notifyDataSetChanged();
                }
            }
            // After 100 ms the indicators finish and refresh is enabled again. Load more stays on
            // only while fewer rows than the total are loaded: 10 of 25 enables it, and 25 of 25
            // disables it. The null check covers the binding having cleared the view.
            mRefreshLayout.postDelayed(() -> {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableRefresh(true);
                    mRefreshLayout.setEnableLoadMore(listAdapter.getCourseCount() < finishCourseIdBean.getTotal());
                }
            }, 100);
        }
    }

    /**
     * 课程回放用
     */
    @Override
    public void showCourseBackPlay(CourseBackPlayBean courseBackPlayBean) {
        // Relies on selectedCard, which the playback tap set before the request.
        openCourseBack(getActivity(), selectedCard.getLessonStartTime(), selectedCard.getCourseName(), selectedCard.getCourseTeacher(), courseBackPlayBean);
    }

    @Override
    public void showAddressList(LessonFinishedBottomCard bottomCard, List<AddressItemBean> addressItemBeans) {
        AddressItemBean bean = null;
        if (addressItemBeans != null && addressItemBeans.size() > 0) {
            bean = addressItemBeans.get(0);
        }
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", bottomCard.getLink());
        bundle.putInt("in_page", 100);
        if (bean != null) {
            bundle.putSerializable("bean", bean);
        }
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    /**
     * Shows the bar only when courses and times both exist: it sets the title from the first time,
     * refills the grid, makes the bar opaque and restores both behaviors. Otherwise the bar is
     * made transparent and the behaviors are removed.
     */
    public void updateTopTitle(boolean hasCourses, List<FinishCourseTime> list) {
        if (hasCourses && list != null && list.size() > 0) {
            tvTopTitle.setText(list.get(0).getCourseName());
            gridAdapter.replaceData(list);
            // The whole list's text is hashed. If it differs from the hash stored for this course
            // code, the bar expands with animation and the new hash is saved. If it matches, the
            // bar keeps its last state without animation.
            String times = list.toString();
            // The key includes the course code, so each subject remembers its own time list.
            String cacheKey = LessonFragmentId.class.getSimpleName() + courseTypeCode;
            // 课程时间有变化时展开顶部，否则保持原状态
            mAppBarLayout.postDelayed(() -> {
                if (mAppBarLayout != null) {
                    if (SpUtils.getInstance().getInt(cacheKey, 0) != times.hashCode()) {
                        mAppBarLayout.setExpanded(true, true);
                        SpUtils.getInstance().putInt(cacheKey, times.hashCode());
                    } else {
                        mAppBarLayout.setExpanded(isAppBarExpanded, false);
                    }
                }
            }, 100);
            mAppBarLayout.setAlpha(1);
            // 设置behavior
            gridLayoutParams.setBehavior(gridBehavior);
            listLayoutParams.setBehavior(listBehavior);
        } else {
            mAppBarLayout.setAlpha(0);
            gridLayoutParams.setBehavior(null);
            listLayoutParams.setBehavior(null);
        }
    }

    /**
     * Packs the start time as a string, the subject, the teacher name and the playback data into
     * CourseBackInfo, then opens the review screen.
     */
    public static void openCourseBack(Context context, long startTime, String subject, String courseTeacherName, CourseBackPlayBean playBean) {
        CourseBackInfo courseBackInfo = new CourseBackInfo();
        courseBackInfo.setCourseBackPlayBean(playBean);
        courseBackInfo.setStartTime(String.valueOf(startTime));
        courseBackInfo.setSubject(subject);
        courseBackInfo.setTeacherName(courseTeacherName);
        ReviewLessonActivity.openReviewLessonActivity(context, courseBackInfo);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Marked before the request so that onResume does not start a second one.
        isRequesting = true;
        if (pendingPosition == -1) {
            ((FinishCoursePresenter) presenter).requestFinishCourseIds(pullToRefresh, pageIndex, courseTypeCode, pageSize);
        } else {
            ((FinishCoursePresenter) presenter).requestFinishCourseIds(pullToRefresh, pendingPosition + 1,
                    courseTypeCode, 1);
        }
        // Course times are fetched only with the first page, not on load more.
        if (pageIndex <= 1) {
            loadCourses();
        }
    }

    @Override
    public void showError(Throwable throwable, boolean pullToRefresh) {
        // A failed load more rolls back the page it advanced to; for example, a failure on page 3
        // returns to 2, and pageIndex never drops below 1.
        isRequesting = false;
        if (isLoadingMore) {
            isLoadingMore = false;
            pageIndex = Math.max(1, (pageIndex - 1));
        }
        // Both gestures are enabled again so that the user can retry.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        super.showError(throwable, pullToRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only for a logged-in user.
        if (UserInfoStore.hasAccessToken()) {
            // Reloads when a tapped row is pending, when a reload was marked, or when every
            // adapter item is an empty view, header or footer, meaning no course rows are loaded.
            if (pendingPosition != -1 || needRefreshOnResume || listAdapter.getItemCount() == (listAdapter.getEmptyViewCount() + listAdapter.getHeaderLayoutCount() + listAdapter.getFooterLayoutCount())) {
                needRefreshOnResume = false;
                // Skipped while a request is running. pullToRefresh is true only for a single-row
                // reload.
                if (!isRequesting) {
                    isRequesting = true;
                    loadData(pendingPosition != -1);
                }
            }
        }
    }
}
