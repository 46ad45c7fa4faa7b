/*
 * Lists the classes for one subject and lets the parent filter them by date and gender, pick one
 * and confirm it. The subject banner arrives as the "unSelectedBean" extra and is handed to the
 * presenter before the first load. The presenter then drives the screen through callbacks such as
 * showFilters, setData, notifySelectionState, setLoadMoreEnabled and showEmptyState. Confirming
 * goes through the presenter, which can show a confirmation dialog with the schedule, a conflict
 * or class-full dialog, or move on to ClassFilterSuccessActivity. Contact links in the empty view
 * and the list footer let the presenter show a phone number that opens the dialer. If the subject
 * is closed, the screen finishes and returns the subject code to ClassCenterActivity.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.ClassFilterAdapter;
import com.cyvozo.children.parents.am.api.bean.ClassBean;
import com.cyvozo.children.parents.am.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.api.bean.ClassFilterBean;
import com.cyvozo.children.parents.am.di.component.ClassFilterActivityComponentImpl;
import com.cyvozo.children.parents.am.module.smallclass.contract.ClassListContract;
import com.cyvozo.children.parents.am.module.smallclass.presenter.ClassListPresenterImpl;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.window.ClassFilterLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import android.view.ViewGroup;

import java.util.List;

import javax.inject.Inject;

/**
 * The content view is a plain ViewGroup, and the model is the list of classes shown in the
 * RecyclerView.
 */
public class ClassFilterActivity extends BaseMvpLceActivity<ViewGroup, List<ClassBean>, ClassListContract.ClassListView, ClassListPresenterImpl> implements ClassListContract.ClassListView {

    @BindView(R.id.toolbar)
    CommonToolBar toolbar;

    @BindView(R.id.classFilterLayout)
    ClassFilterLayout classFilterLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.bottomLayout)
    FrameLayout bottomLayout;

    @BindView(R.id.classFilterConfirm)
    TextView classFilterConfirm;

    @BindView(R.id.contentView)
    CommonRefreshLayout refreshLayout;

    /**
     * Both are built in initViews rather than bound. emptyText is retitled by showEmptyState, and
     * footerView is attached or detached by setLoadMoreEnabled.
     */
    TextView emptyText;
    View footerView;


    /**
     * Each dialog is created on first use and reused afterwards; the per-call text and content are
     * applied each time it is shown.
     */
    private CommonDialog confirmDialog;
    private CommonDialog fullDialog;
    private CommonDialog conflictDialog;
    private CommonDialog callDialog;

    /**
     * Injected in initInjector, so it must not be touched before injection; initViews depends on
     * it.
     */
    @Inject
    ClassFilterAdapter adapter;

    /**
     * Replaces the adapter's data and shows the bottom confirm bar only when there is at least one
     * class. The visibility checks skip redundant setVisibility calls. data must not be null,
     * because its size is read.
     */
    public void showClassList(List<ClassBean> data) {
        adapter.setNewData(data);
        if (data.size() > 0) {
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (bottomLayout.getVisibility() != View.GONE) {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initInjector() {
        ClassFilterActivityComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(ClassFilterActivity.this);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_class_choose;
    }

    @Override
    public void initViews() {
        RecyclerViewHelper.setupVerticalList(this, recyclerView, false, adapter);

        // Inflated without a parent and handed to the adapter as its empty view. Its text starts
        // as the filtered-empty message until showEmptyState changes it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_class_filter_empty, null, false);
        emptyText = emptyView.findViewById(R.id.classFilterSuccess);
        emptyText.setText(getString(R.string.class_teacher_filter_empty));

        TextView hint = emptyView.findViewById(R.id.contactTeacher);
        // The empty view's contact link and the footer below send the same analytics event and the
        // same presenter call.
        hint.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(ClassFilterActivity.this, "xuanban_lianxilaoshi");
            ((ClassListPresenterImpl) presenter).contactTeacher();
        });

        adapter.setEmptyView(emptyView);

        footerView = LayoutInflater.from(this).inflate(R.layout.layout_class_filter_footer, null, false);
        footerView.setOnClickListener(v -> {
            AnalyticsUtils.trackEvent(ClassFilterActivity.this, "xuanban_lianxilaoshi");
            ((ClassListPresenterImpl) presenter).contactTeacher();
        });

        // i is the adapter position of the tapped class; the presenter toggles the selection at
        // that position.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            AnalyticsUtils.trackEvent(ClassFilterActivity.this, "xuanban_queren");
            ((ClassListPresenterImpl) presenter).toggleClassSelection(i);
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The subject is passed to the presenter before loadData, so the first reload already
            // knows which subject it is for. A missing bundle or extra still leads to a load.
            ClassCenterBean.UnSelectedBannersBean unSelectedBannersBean = (ClassCenterBean.UnSelectedBannersBean) bundle.getSerializable("unSelectedBean");
            if (unSelectedBannersBean != null) {
                ((ClassListPresenterImpl) presenter).selectSubject(unSelectedBannersBean);
            }
        }
        loadData(false);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(layout -> loadData(true));
        // Refresh goes through reloadClassList (via loadData), while load-more calls
        // loadMoreClasses.
        refreshLayout.setOnLoadMoreListener(layout -> ((ClassListPresenterImpl) presenter).loadMoreClasses(true));
    }

    @Override
    public void showFilters(List<ClassFilterBean> classFilterBeans) {
        // Feeds the date options into the filter bar. Each call replaces the confirm listener,
        // which forwards date-range and gender choices to the presenter.
        classFilterLayout.setDateDatas(classFilterBeans);
        classFilterLayout.setOnConfirmActionListener(new ClassFilterLayout.OnConfirmActionListener() {
            @Override
            public void onDateSelected(String startTime, String endTime) {
                ((ClassListPresenterImpl) presenter).filterClasses(startTime, endTime);
            }

            @Override
            public void onGenderSelected(int gender) {
                ((ClassListPresenterImpl) presenter).filterGender(gender);
            }
        });
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        ((ClassListPresenterImpl) presenter).reloadClassList(pullToRefresh);
    }

    @Override
    public void showSubjectTitle(String subjectTitle) {
        // The subject title is shown as the toolbar's left text.
        toolbar.setLeftText(subjectTitle);
    }

    @Override
    public void showSubjectNotOpen(String subjectCode) {
        toast("抱歉，当前科目已完成选班");
        Bundle bundle = new Bundle();
        // The code is stored as a Serializable String under "subjectCode", which
        // ClassCenterActivity reads with getString. This sends it into its single-subject check
        // branch, through initData or onNewIntent.
        bundle.putSerializable("subjectCode", subjectCode);
        // JUST_FINISH navigation opens ClassCenterActivity with the bundle, so this screen does
        // not stay behind it.
        go2Next(ClassCenterActivity.class, NavigationMode.JUST_FINISH.setExtras(bundle));
    }

    @Override
    public void notifySelectionState(boolean isSelected) {
        // The confirm button's selected state reflects whether a class is currently chosen.
        classFilterConfirm.setSelected(isSelected);
    }

    @Override
    public void setLoadMoreEnabled(boolean isEnabled) {

        // Adds or removes the contact footer; the refresh layout's own load-more setting is not
        // changed here.
        if (isEnabled) {
            adapter.setFooterView(footerView);
        } else {
            adapter.removeFooterView(footerView);
        }

    }

    @Override
    public void showEmptyState(int classLayoutVisibility) {
        // The filter bar is shown or hidden as requested, and the empty text follows that choice.
        // For example, View.INVISIBLE hides the bar but keeps its space and shows
        // class_teacher_empty, while View.VISIBLE restores the bar and shows
        // class_teacher_filter_empty.
        if (classFilterLayout.getVisibility() != classLayoutVisibility) {
            classFilterLayout.setVisibility(classLayoutVisibility);
        }

        if (classLayoutVisibility == View.INVISIBLE) {
            emptyText.setText(getString(R.string.class_teacher_empty));
        } else {
            emptyText.setText(getString(R.string.class_teacher_filter_empty));
        }
    }

    /**
     * Bound by the view binding through a debouncing listener; confirmation is left entirely to
     * the presenter.
     */
    @OnClick({R.id.classFilterConfirm})
    public void onViewClicked() {
        ((ClassListPresenterImpl) presenter).confirmSelectedClass();
    }

    @Override
    public void showClassDetail(ClassBean classBean) {
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog(this, getString(R.string.class_dialog_confirm), null, getString(R.string.confirm_choose), getString(R.string.cancel));
        }

        // The dialog is reused, but its content is inflated anew on each call, so fields from a
        // previously shown class never linger.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_class_choose_confirm, null);
        confirmDialog.setContentLayout(contentView);

        TextView weekTime = contentView.findViewById(R.id.classTimeContainer);
        TextView lastTime = contentView.findViewById(R.id.latestCourseTime);
        String schedule = classBean.getSchedule();

        // Each comma in the schedule becomes a line break, so "Mon 18:00,Wed 18:00" shows on two
        // lines. A null or empty schedule is set unchanged.
        weekTime.setText(!TextUtils.isEmpty(schedule) ? schedule.replace(",", "\n") : schedule);
        lastTime.setText(classBean.getRecentLesTime());

        // The positive button asks the presenter for feedback info and then closes the dialog.
        confirmDialog.setBtnPositiveListener(v -> {
            ((ClassListPresenterImpl) presenter).fetchFeedbackInfo();
            confirmDialog.dismiss();
        });
        confirmDialog.show();
    }

    @Override
    public void showSelectionResult(ClassBean classBean, int isFrom) {
        Bundle bundle = new Bundle();
        // Extras for ClassFilterSuccessActivity, opened with CAN_BACK so the user can return here.
        bundle.putSerializable("classBean", classBean);
        bundle.putInt("isFrom", isFrom);
        go2Next(ClassFilterSuccessActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
    }

    @Override
    public void showWarning(String errorMsg) {
        if (conflictDialog == null) {
            // A one-button dialog whose message view is inflated again on each call and filled
            // with the presenter's error text.
            conflictDialog = new CommonDialog(this, getString(R.string.class_time_conflict), null, getString(R.string.txt_got_it), null);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_class_choose_conflict, null);
        conflictDialog.setContentLayout(contentView);

        TextView content = contentView.findViewById(R.id.conflictContent);
        content.setText(errorMsg);
        conflictDialog.setBtnPositiveListener(v -> conflictDialog.dismiss());
        conflictDialog.show();
    }

    @Override
    public void showErrorMessage(String subjectTitle) {
        if (fullDialog == null) {
            fullDialog = new CommonDialog(this, getString(R.string.class_full_dialog), null, getString(R.string.txt_got_it), null);
        }
        // The title is overwritten on every call, so the reused dialog always shows the latest
        // subject.
        fullDialog.setTitle(subjectTitle);
        fullDialog.show();
    }

    @Override
    public void showCallDialog(String phoneText) {
        // Buttons are configured only on first creation; the phone number title and the positive
        // listener are set on every call.
        if (callDialog == null) {
            callDialog = new CommonDialog(this);
            callDialog.setHideCancelButton(false);
            callDialog.setPositiveBtnText("呼叫");
            callDialog.setCancelBtnText("取消");
        }

        callDialog.setTitle(phoneText);
        callDialog.setBtnPositiveListener(v -> {
            callDialog.dismiss();
            try {
                // ACTION_DIAL opens the dialer with the number filled in without placing the call.
                // Any failure to start it, such as no app handling the intent, is swallowed after
                // the dialog closes.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneText));
                startActivity(intent);
            } catch (Exception e) {
            }
        });
        callDialog.show();
    }

    @Override
    public void setData(List<ClassBean> object) {
        // The LCE base delivers loaded data here, and it is routed into showClassList.
        showClassList(object);
    }

    @Override
    public void showContent() {
        super.showContent();
        // Both the success and error paths stop the refresh and load-more indicators, so neither
        // keeps spinning whichever way a load ends.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showNoMoreData() {
        // Only the load-more indicator is stopped; pull-to-refresh is left as it is.
        refreshLayout.finishLoadMore();
    }
}
