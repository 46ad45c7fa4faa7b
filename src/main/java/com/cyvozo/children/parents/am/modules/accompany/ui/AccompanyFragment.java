/*
 * Shows the accompany screen, built around a refreshable RecyclerView of course rows. The list has
 * a header for an edu box entry, a footer banner pager, and an empty view that holds either a top
 * banner or a contact-teacher block. loadData asks LessonEntryPresenter for data, and setData
 * fills the adapter, header, title bar and banners from the result. showContent and showError
 * close the refresh and report load state to MainActivity. Clicks call the presenter, which
 * answers through the view methods; selectedPosition and bannerIndex carry the tapped row and
 * banner to those later callbacks.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.AccompanyAdapter;
import com.cyvozo.children.parents.am.adapter.BannerAdapter;
import com.cyvozo.children.parents.accompany.adapter.callback.OnPageSelectListener;
import com.cyvozo.children.parents.am.api.bean.AccompanyInfo;
import com.cyvozo.children.parents.am.api.bean.AccompanySellerInfo;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.BannerInfo;
import com.cyvozo.children.parents.am.api.bean.BodIndexStatus;
import com.cyvozo.children.parents.am.api.bean.CheckInformationBean;
import com.cyvozo.children.parents.am.api.bean.CourseInfo;
import com.cyvozo.children.parents.am.api.bean.EduBoxBean;
import com.cyvozo.children.parents.am.api.bean.PreviewCourseWareBean;
import com.cyvozo.children.parents.am.api.bean.SvRoomBean;
import com.cyvozo.children.parents.am.di.component.DaggerAccompanyFragmentComponent;
import com.cyvozo.children.parents.am.di.factory.AccompanyModule;
import com.cyvozo.children.parents.am.event.AccompanyRefreshEvent;
import com.cyvozo.children.parents.am.event.CompleteInformationEvent;
import com.cyvozo.children.parents.am.event.MsgQuitMonitorEvent;
import com.cyvozo.children.parents.am.event.UpdatePreviewStatusEvent;
import com.cyvozo.children.parents.am.mvp.supervise.contract.SuperviseContract2;
import com.cyvozo.children.parents.am.lessonpreview.LessonEntryPresenter;
import com.cyvozo.children.parents.login.judge.LoginJudgeHelper;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.children.parents.am.util.PushRouter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.view.StatusBarHelper;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 伴学fragment
 */
public class AccompanyFragment extends BaseMvpLceFragment<ViewGroup, AccompanyInfo, SuperviseContract2.View, LessonEntryPresenter> implements SuperviseContract2.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Filled by the Dagger component built in initInjector, not bound from the layout.
     */
    @Inject
    AccompanyAdapter accompanyAdapter;
    @BindView(R.id.clTop)
    View clTop;
    @BindView(R.id.clTitle)
    View clTitle;

    @BindView(R.id.textViewTitle)
    TextView textViewTitle;

    @BindView(R.id.imageViewContactNumber1)
    ImageView imageViewContactNumber1;

    @BindView(R.id.imageViewContactNumber2)
    ImageView imageViewContactNumber2;

    @BindView(R.id.imageViewLogin)
    ImageView imageViewLogin;

    @BindView(R.id.tvLogin)
    TextView tvLogin;

    @BindView(R.id.textView1)
    TextView textView1;

    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.refreshLayout)
    CommonRefreshLayout mRefreshLayout;

    /**
     * Created in initViews from the empty layout. initListener and setData use it without a null
     * check, so they rely on initViews having run first.
     */
    private EmptyViewHolder emptyViewHolder;

    /**
     * Header row of the list. setData hides it when there is no edu box data, and a tap on it
     * starts the address lookup.
     */
    private View headerView;
    /**
     * Container that the BannerAdapter fills with selection-center pages.
     */
    private LinearLayout footerView;
    private TextView eduBoxDescView;
    private CommonDialog confirmDialog;
    /**
     * Page index of the footer banner tapped last. completeInformationEvent reads it later to open
     * that banner's link.
     */
    private int bannerIndex;
    /**
     * Adapter position of the course row clicked last. showPreviewCourseWare and
     * UpdatePreviewStatus both read the item at this position.
     */
    private int selectedPosition;
    /**
     * The same list instance backs selectionCenterAdapter, so setData changes its contents in
     * place and never replaces it.
     */
    private List<BannerInfo> bottomBanners = new ArrayList<>();
    private BannerAdapter selectionCenterAdapter;

    /**
     * Holds views of the empty layout. The adapter shows this layout when there are no course
     * rows, and header and footer stay visible beside it.
     */
    class EmptyViewHolder {
        @BindView(R.id.textViewContactTeacher)TextView textViewContactTeacher;
        @BindView(R.id.clContactTeacher)View clContactTeacher;
        @BindView(R.id.clTopBanner)View clTopBanner;
        @BindView(R.id.ivAbout)ImageView ivAbout;
        EmptyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void showLessonUnavailable() {
        toast(getString(R.string.lesson_wait));
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_accompany;
    }

    @Override
    public void initData() {
        // false marks the first load as a plain load rather than a pull-to-refresh.
        loadData(false);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void initInjector() {
        // Builds the Dagger component on top of the application-wide component and fills this
        // fragment's @Inject fields, such as accompanyAdapter.
        DaggerAccompanyFragmentComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).accompanyModule(new AccompanyModule()).build().inject(this);
    }

    @Override
    public void initListener() {
        // Shows the seller's mobile number, or the free number when the mobile is empty, in a
        // dialog with tag 4. The dialog's positive button then dials that same number.
        emptyViewHolder.textViewContactTeacher.setOnClickListener((view) -> {
            AccompanySellerInfo info = presenter.getAccompanyInfo().getSellerInfo();
            String mobile = info.getMobile();
            showDialog("呼叫", StringUtils2.isEmpty(mobile) ? info.getFreeMobile() : mobile, false, 4);
            AnalyticsUtils.trackEvent(context, "accompany_lianxilaoshi");
        });
        accompanyAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {

            // selectedPosition is stored even when getItem yields null; the switch below runs only
            // for a real row.
            CourseInfo item = accompanyAdapter.getItem(position);
            selectedPosition = position;
            presenter.setSelectedIndex(selectedPosition);//先设置角标，再给跳转

            if (item !=null) {
                switch (view.getId()) {
                    // Cases whose branch only sends analytics leave the row and screen unchanged.
                    case R.id.textViewLessonGrey:
                        //进入课程
                        presenter.enterLesson(item);
                        AnalyticsUtils.trackLessonEventWithId(context, "accompany_jianke", item.getLessonId(),item.getLessonUid());
                        break;
                    case R.id.clRightProcess1:
                        //课前预习
                        if(item.getCourseType() == 2 && item.getLessonPreviewStatus()!=-1) {
                            AnalyticsUtils.trackLessonEventWithId(context, "accompany_keqianyuxi", item.getLessonId(),item.getLessonUid());
                        }
                        break;
                    // The lesson id is sent as a string. showPreviewCourseWare later reads the row
                    // again through selectedPosition.
                    case R.id.tvPreViewWare:
                        //查看专属教材 课前预习页面
                        presenter.loadPreviewCourseWare(String.valueOf(item.getLessonId()), item.getLessonType(), item.getCourseType());
                        break;
                    case R.id.clRightProcess3:
                        //课后作业
                        if (item.getCourseType() == 2) {
                            AnalyticsUtils.trackEvent(context, "accompany_zuoye");
                        }
                        break;
                    case R.id.textViewReport:
                        //测评报告
                        if (item.isHasEvaluationReport()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("linkUrl", item.getTestReportUrl());
                            go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
                        } else {
                            showDialog("我知道了", getString(R.string.accompany_view_report), true, 2);
                        }
                        break;
                }
            }
        });

        //下拉刷新
        mRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> {
            // Pulling can start only after showContent enables refresh. Each pull reloads with
            // pullToRefresh set to true.
            loadData(true);
        });

        // selectionCenterAdapter is created in initViews, so this needs initViews to have run.
        selectionCenterAdapter.setOnPageSelectListener(createSelectionCenterListener());
        emptyViewHolder.clTopBanner.setOnClickListener(view -> {
            if (presenter.getAccompanyInfo() != null){
                // Opens the body banner link with no address bean and in_page 0. openLink ignores
                // an empty URL.
                openLink(presenter.getAccompanyInfo().getBodyBanner().getLinkUrl(),null,0);

                AnalyticsUtils.trackEventWithUserId(context, "companion_lesson_detail",UserInfoStore.getUserKey());
            }
        });

        // The address result arrives in showAddresses, which then opens the edu box link.
        headerView.setOnClickListener(view -> {
            presenter.loadAddressList();
        });
    }

    @NotNull
    private OnPageSelectListener createSelectionCenterListener() {

        // Each tap stores the page index; the action reads the field when it runs rather than
        // capturing it.
        return  i -> {
            bannerIndex = i;
            // checkBanner runs only after LoginJudgeHelper's check passes. The analytics event
            // below fires on every tap.
            com.toptechs.libaction.action.ActionRouter.getInstance()
                    .addAction(() -> presenter.checkBanner(bannerIndex))
                    .addValid(new LoginJudgeHelper(getActivity()))
                    .doCall();
            AnalyticsUtils.trackEventWithUserId(context, "companion_test_center",UserInfoStore.getUserKey());
        };


    }

    @Override
    public void initViews() {
        RecyclerViewHelper.setupVerticalList(context, recyclerView, accompanyAdapter);
        // mRefreshLayout is passed only to supply layout params. attachToRoot is false because the
        // adapter places this view itself.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_accompany_empty, mRefreshLayout, false);
        // Header and footer are inflated without a parent because the adapter adds them as list
        // items.
        headerView =  View.inflate(context, R.layout.layout_accompany_head, null);
        footerView = (LinearLayout)View.inflate(context, R.layout.layout_accompany_foot, null);

        eduBoxDescView =  headerView.findViewById(R.id.tvEduBoxDesc);

        emptyViewHolder = new EmptyViewHolder(emptyView);

        // The banner adapter renders into footerView from bottomBanners, which stays empty until
        // setData fills it.
        selectionCenterAdapter = new BannerAdapter(activity, footerView, R.layout.item_accompany_selection_center_layout, bottomBanners);

        accompanyAdapter.setEmptyView(emptyView);
        accompanyAdapter.addHeaderView(headerView);
        accompanyAdapter.addFooterView(footerView);
        // Keeps the header and footer shown while the empty view is visible, so the edu box entry
        // and banners stay reachable with no course rows.
        accompanyAdapter.setHeaderFooterEmpty(true, true);
        accompanyAdapter.setEnableLoadMore(false);
        // showContent turns refresh on after a successful load, so no pull can start before data
        // exists.
        mRefreshLayout.setEnableRefresh(false);//不启用下拉刷新
        mRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void showContent() {
        super.showContent();
        mRefreshLayout.setEnableRefresh(true);//启用下拉刷新

        mRefreshLayout.finishRefresh();//取消刷新控件

        // showError sets this flag back to false.
        if(activity instanceof MainActivity) {
            ((MainActivity)activity).setContentLoaded(true);
        }
        // Pushes the title bar below the status bar. For example, with a 72 px status bar and 3x
        // density, clTitle becomes 168 + 72 = 240 px tall. The title, first contact icon and login
        // text get a 72 px top margin. Values are set, not added, so repeated calls give the same
        // layout.
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(context);

        clTop.setPadding(DensityUtils.dp2px(20.0F), statusBarHeight, DensityUtils.dp2px(20.0F), 0);

        ViewGroup.LayoutParams layoutParams = clTitle.getLayoutParams();
        layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtils.dp2px(56.0F) + statusBarHeight;
        clTitle.setLayoutParams(layoutParams);

        // These casts need the views to sit directly in a ConstraintLayout; otherwise they throw
        // ClassCastException.
        ConstraintLayout.LayoutParams layoutParamsTextView = (ConstraintLayout.LayoutParams) textViewTitle.getLayoutParams();
        layoutParamsTextView.setMargins(0, statusBarHeight, 0, 0);
        textViewTitle.setLayoutParams(layoutParamsTextView);

        ConstraintLayout.LayoutParams layoutParamsKFImage = (ConstraintLayout.LayoutParams) imageViewContactNumber1.getLayoutParams();
        layoutParamsKFImage.setMargins(0, statusBarHeight, 0, 0);
        imageViewContactNumber1.setLayoutParams(layoutParamsKFImage);

        ConstraintLayout.LayoutParams layoutParamsTextLogin = (ConstraintLayout.LayoutParams) tvLogin.getLayoutParams();
        layoutParamsTextLogin.setMargins(0, statusBarHeight, 0, 0);
        tvLogin.setLayoutParams(layoutParamsTextLogin);
    }

    @Override
    public void setData(AccompanyInfo content) {
        // Null content leaves the screen as it was.
        if(null != content){
            EduBoxBean eduBoxBean = content.getEduBoxBean();
            headerView.setVisibility(eduBoxBean != null?View.VISIBLE:View.GONE);
            if (eduBoxBean != null) {
                eduBoxDescView.setText(eduBoxBean.getRemarks());
            }

            ArrayList<CourseInfo> courseInfos = content.getCourseInfos();

            // setNewData replaces the row list. An empty list brings up the empty view, with
            // header and footer kept.
            accompanyAdapter.setNewData(courseInfos);

            // Login state switches the title bar between the login prompt and the two contact
            // icons and picks both greeting texts. When logged in, join_zm_desc is formatted with
            // getDays.
            boolean isLogin = content.getLogin();

            tvLogin.setVisibility(isLogin?View.GONE:View.VISIBLE);
            imageViewLogin.setVisibility(isLogin?View.GONE:View.VISIBLE);

            imageViewContactNumber1.setVisibility(isLogin?View.VISIBLE:View.GONE);
            imageViewContactNumber2.setVisibility(isLogin?View.VISIBLE:View.GONE);

            textView1.setText(isLogin ? "您已加入掌门少儿" : "欢迎加入掌门少儿");
            textView2.setText(isLogin ? getResources().getString(R.string.join_zm_desc, content.getDays()) : "一起学习吧");
            BodIndexStatus bodIndexStatus = content.getBodIndexStatus();
            // BODYBANNER shows the top banner and loads its image rounded with a default
            // placeholder. SELLER shows the contact-teacher block. A null status or any other
            // value leaves both blocks as they were.
            if (null != bodIndexStatus ){
                switch (bodIndexStatus) {
                    case BODYBANNER:
                        emptyViewHolder.clTopBanner.setVisibility(View.VISIBLE);
                        emptyViewHolder.clContactTeacher.setVisibility(View.GONE);
                        ImageLoader2.loadRounded(context,content.getBodyBanner().getImage(),emptyViewHolder.ivAbout, R.drawable.pic_default_big);
                        break;
                    case SELLER:
                        emptyViewHolder.clTopBanner.setVisibility(View.GONE);
                        emptyViewHolder.clContactTeacher.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Refills the shared list in place and then refreshes, because the adapter holds this
            // same list.
            bottomBanners.clear();
            bottomBanners.addAll(content.getBottomBanners());
            selectionCenterAdapter.refresh();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Every load goes through the presenter. true marks reloads from pulls, events, dialogs
        // and unhiding; false marks the first load.
        presenter.loadAccompanyInfo(pullToRefresh);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        mRefreshLayout.finishRefresh();//取消刷新控件
        // Resets MainActivity's loaded flag that showContent set.
        accompanyAdapter.setEnableLoadMore(false);
        if(activity instanceof MainActivity) {
            ((MainActivity)activity).setContentLoaded(false);
        }
    }

    @Override
    public void showDialog(String positiveButtonText, String contentText, boolean hasNegativeBtn, int tag) {
        // One dialog instance is reused, and each call overwrites its button text, title and
        // listener.
        if(confirmDialog == null){
            confirmDialog = new CommonDialog(activity);
        }
        confirmDialog.setHideCancelButton(hasNegativeBtn);
        confirmDialog.setPositiveBtnText(positiveButtonText);
        confirmDialog.setTitle(contentText);
        confirmDialog.setBtnPositiveListener(view -> {
            confirmDialog.dismiss();
            // Tags 3 and 4 dial the seller, using the mobile number or else the free number. Tag 1
            // reloads. Any other tag, such as 2, only dismisses.
            if (tag == 4 || tag == 3) {
                // Any exception is swallowed, so a missing seller or a failing dial intent just
                // closes the dialog.
                try {
                    AccompanySellerInfo info = presenter.getAccompanyInfo().getSellerInfo();
                    String mobile = info.getMobile();
                    startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + (StringUtils2.isEmpty(mobile)?info.getFreeMobile():mobile) )));
                } catch (Exception e) {}
            } else if (1 == tag){
                loadData(true);
            }
        });
        confirmDialog.show();
    }

    @Override
    public void showPreviewCourseWare(PreviewCourseWareBean content){
        if(null == content){
            return;
        }
        // The row comes from selectedPosition, set at click time. The bundle combines courseware
        // fields from the response with the lesson id and types of that row.
        CourseInfo item = accompanyAdapter.getItem(selectedPosition);

        Bundle bundle = new Bundle();
        bundle.putString("preview_zml_url", content.getDataUrl());
        bundle.putString("preview_lesson_name", content.getCourseWareName());
        bundle.putInt("preview_courseware_type",content.getCoursewareType());
        bundle.putInt("preview_current_lessonid", item.getLessonId());
        bundle.putInt("preview_current_lesson_type", item.getLessonType());
        bundle.putInt("preview_current_type", item.getCourseType());
        bundle.putInt("preview_current_page",content.getCurrentPage());
        go2Next(PreviewCourseWareActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    @Override
    public void openLink(String linkUrl, AddressItemBean bean, int inpage) {
        if (StringUtils2.isEmpty(linkUrl)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The address bean goes in only when given. in_page is 100 from showAddresses and 0 from
        // the banner paths.
        if(bean!=null){
            bundle.putSerializable("bean",bean);
        }
        bundle.putInt("in_page", inpage);
        PushRouter.routeUrl(activity,linkUrl, "", bundle);
    }

    @Override
    public void showCheckInformation(CheckInformationBean content) {
        // Passes the student's name, grade and grade code to CompleteInformationDialog. A null
        // result does nothing.
        if (content != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("complete_information_name",content.getStuName());
            bundle.putSerializable("complete_information_grade",content.getStuGrade());
            bundle.putSerializable("complete_information_grade_code",content.getStuGradeCode());
            go2Next(CompleteInformationDialog.class, NavigationMode.CAN_BACK.setExtras(bundle));
        }
    }

    @Override
    public void showRoom(SvRoomBean svRoomBean) {
        SuperviseActivity.Companion.openSuperviseActivity(activity,svRoomBean);
    }

    @OnClick({R.id.imageViewContactNumber2, R.id.imageViewContactNumber1, R.id.imageViewLogin, R.id.tvLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.imageViewContactNumber2:
            case R.id.imageViewContactNumber1:
                go2Next(FeedbackActivity.class);
                AnalyticsUtils.trackEvent(context, "accompany_kefuzhongxin");
                break;

            case R.id.imageViewLogin:
            case R.id.tvLogin:
                // This bundle is handed to LoginJudgeHelper. loadData(true) is the action that
                // follows the login check.
                Bundle bundle = new Bundle();
                bundle.putInt("position",1);
                bundle.putString("target_page_to_login_page", "study_login");
                com.toptechs.libaction.action.ActionRouter.getInstance()
                        .addAction(() -> loadData(true))
                        .addValid(new LoginJudgeHelper(activity,bundle))
                        .doCall();
                // Login status is recorded as false because setData shows these two views only
                // while logged out.
                AnalyticsUtils.trackEventWithLoginStatus(context, "companion_login",false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the reused dialog and drops the reference, so a later showDialog builds a new
        // one.
        if(null != confirmDialog){
            confirmDialog.dismiss();
            confirmDialog=null;
        }

        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdatePreviewStatus(UpdatePreviewStatusEvent event) {

        if (event == null) {
            return;
        }
        // Marks the last tapped row's preview status as 1 and redraws all rows. This relies on
        // selectedPosition still pointing at that row.
        CourseInfo item = accompanyAdapter.getItem(selectedPosition);
        item.setLessonPreviewStatus(1);
        accompanyAdapter.notifyDataSetChanged();
    }


    //刷新伴学数据EVENT
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accompanyRefreshEvent(AccompanyRefreshEvent event) {

        if (event == null) {
            return;
        }
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completeInformationEvent(CompleteInformationEvent event) {

        if (event == null) {
            return;
        }
        // Opens the link of the banner tapped last, taken from the presenter's current data. For
        // example, bannerIndex 2 opens the third bottom banner.
        openLink(presenter.getAccompanyInfo().getBottomBanners().get(bannerIndex).getLinkUrl(), null, 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every time the fragment becomes visible again it reloads as a refresh; hiding it does
        // nothing.
        if (!hidden)
            loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLessonStatus(MsgQuitMonitorEvent event) {

        if (event == null) {
            return;
        }
        // Leaving monitoring reloads the list so the lesson rows reflect the new status.
        loadData(true);
    }

    @Override
    public void showAddresses(List<AddressItemBean> content) {
        AddressItemBean addressItemBean = null;
        // Uses the first address if there is one, else null. The edu box link opens only when both
        // the accompany data and its edu box exist.
        if(content !=null && content.size()>0) {
            addressItemBean = content.get(0);
        }
        if(presenter.getAccompanyInfo() != null && presenter.getAccompanyInfo().getEduBoxBean() != null){
            openLink(presenter.getAccompanyInfo().getEduBoxBean().getLinkUrl(), addressItemBean, 100);
        }
    }

}
