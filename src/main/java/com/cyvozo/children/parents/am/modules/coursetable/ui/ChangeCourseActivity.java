/*
 * Lets a parent swap one scheduled course for another. initData takes the current course card from
 * a sticky EventBus event, shows it, and asks the presenter for candidate courses held in a map
 * keyed by Long. setData flattens that map into the list adapter, or collapses the layout into an
 * empty state when the map is empty. The user picks one row, can narrow the list with a filter
 * dialog, and confirms in a ChangeCourseDialog; the presenter then performs the swap, and
 * onSwapSuccess either opens the success screen or shows the returned message.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.ChangeCourseAdapter;
import com.cyvozo.children.parents.am.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.di.component.ChangeCourseActivityComponent;
import com.cyvozo.children.parents.am.di.factory.ExtraBindingModule;
import com.cyvozo.children.parents.am.schedule.contract.CourseSwapContract;
import com.cyvozo.children.parents.coursetable.CourseFilterPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.dialog.ChangeCourseDialog;
import com.cyvozo.children.parents.am.widget.dialog.ChangeLessonFilterDialog;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.dialog.CommonDialog;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ChangeCourseActivity
        extends
        BaseMvpLceActivity<ViewGroup, Map<Long, List<FilterCourseInfo>>, CourseSwapContract.View2, CourseFilterPresenter>
        implements
        CourseSwapContract.View2,
        ChangeLessonFilterDialog.OnFilterListener {
    /**
     * Holds the candidate rows and the selected position; initListener treats a selected position
     * of -1 as no selection.
     */
    @Inject
    ChangeCourseAdapter adapter;

    @BindView(R.id.toolbar)
    CommonToolBar toolBar;
    @BindView(R.id.textViewSubjectTag)
    TextView tvIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_course_lore)
    TextView tvCourseLore;
    @BindView(R.id.tv_course_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_course_time)
    TextView tvTime;

    @BindView(R.id.tv_submit)
    TextView btnSubmit;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.clCourseDetail)
    View clCourseDetail;

    @BindView(R.id.appBarLayout)
    View appBarLayout;
    @BindView(R.id.cl_filter)
    ViewGroup mFilterViewGroup;

    private ChangeLessonFilterDialog filterDialog;
    private ChangeCourseDialog changeDialog;

    /**
     * Course being replaced, taken from the sticky event; while it is null, loading and confirming
     * do nothing.
     */
    private CourseScheduleCardsBean courseCard;

    /**
     * Candidate chosen at confirm time; it is read again when the dialog's positive button fires
     * and is passed on to the success screen.
     */
    private FilterCourseInfo selectedCourse;
    List<FilterCourseInfo> filteredCourses;
    /**
     * Latest map from setData, which may be empty; showFilterDialog and onEmptyState both read it.
     */
    Map<Long, List<FilterCourseInfo>> filterCourseMap;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_make_up_course;
    }

    @Override
    public void initInjector() {
        // Builds the activity component on top of the application-wide component and injects the
        // adapter into this instance.
        ChangeCourseActivityComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .extraBindingModule(new ExtraBindingModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData() {
        // Course info must be bound first, because loadData reads courseCard and skips the
        // request when it is null.
        bindCourseInfo();
        // 获取日程表数据
        loadData(false);
    }

    public void bindCourseInfo() {
        // 通过EventBus携带数据
        courseCard =
                EventBusUtils
                        .getStickyEvent(CourseScheduleCardsBean.class);
        if (courseCard != null) {
            // Any failure here, such as a colour string Color.parseColor cannot read or a
            // background that is not a GradientDrawable, is swallowed, and the tag keeps its
            // layout colour.
            try {
                ((GradientDrawable) tvIcon.getBackground())
                        .setColor(Color.parseColor(courseCard.getIconColor()));
            } catch (Exception ignored) {
            }
            tvIcon.setText(courseCard.getIconWord());
            tvTitle.setText(courseCard.getSubjectName());
            // The knowledge point line is hidden when the value is empty, so only a non-empty
            // value is formatted into it.
            tvCourseLore.setVisibility(TextUtils.isEmpty(courseCard.getKnowledgePoint()) ? View.GONE
                    : View.VISIBLE);
            if (!TextUtils.isEmpty(courseCard.getKnowledgePoint())) {
                tvCourseLore.setText(String.format("课程知识：%s", courseCard.getKnowledgePoint()));
            }
            tvTeacher.setText(String.format("上课老师：%s", courseCard.getTeacherName()));
            adapter.setTeacherName(courseCard.getTeacherName());
            tvTime.setText(String.format("上课时间：%s",
                    DateUtils.formatTimeRange(courseCard.getStartTime(), courseCard.getEndTime())));
        }
    }

    /**
     * 确认替换课程
     */
    public void confirmChange() {
        selectedCourse = adapter.getSelectedItem();
        // Nothing happens unless a row is selected and a course card is loaded.
        if (selectedCourse != null && courseCard != null) {
            // The dialog is created once and reused; its positive listener is replaced on every
            // call and reads selectedCourse and courseCard when it is clicked, not when it is set.
            if (changeDialog == null) {
                changeDialog = new ChangeCourseDialog(this);
            }

            changeDialog.setPositiveClickListener(v -> {
                changeDialog.dismiss();
                AnalyticsUtils.trackUserLessonEvent(this, "kebiao_huanke_queren", selectedCourse.getLessonId(), "");
                // Sends the chosen lesson id together with the current card's course id.
                presenter.showSwapLessons(selectedCourse.getLessonId(),
                        courseCard.getCourseId());
            });
            changeDialog.bindCourse(courseCard, selectedCourse);
            changeDialog.show();
        }
    }

    public void showFilterDialog() {
        if (filterCourseMap != null && filterCourseMap.size() > 0) {
            if (filterDialog == null) {
                filterDialog = new ChangeLessonFilterDialog();
                filterDialog.setFilterListener(this);
                // The map is handed over only when the dialog is first built; later opens reuse
                // that dialog with the map it received then.
                filterDialog.setCoursesByDate(filterCourseMap);
            }
            filterDialog.show(getSupportFragmentManager(), "changeLessonFilterDialog");
        }
    }

    @Override
    public void onSwapSuccess(CourseTableActionBean response) {
        // Code 0 counts as success; any other code shows the response message in a dialog that has
        // only a confirm button.
        if (response.getCode() == 0) {
            Bundle extras = new Bundle();
            // 原课程信息
            extras.putSerializable("oldCourseTabInfo", courseCard);
            // 新课程信息
            extras.putSerializable("newCourseTabInfo", selectedCourse);
            // The two extras keys must match the ones
            // ChangeWithMakeUpCourseSuccessActivity.initData reads.
            go2Next(ChangeWithMakeUpCourseSuccessActivity.class,
                    NavigationMode.JUST_FINISH.setExtras(extras));
        } else {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitle(CourseTableListActivity.highlightTags(response.getMessage()));
            commonDialog.setHideCancelButton(true);
            commonDialog.setPositiveBtnText("我知道了");
            commonDialog.show();
        }
    }

    public void onEmptyState() {
        // Runs only when there are no candidates: submit is hidden, and the list stops scrolling
        // with the app bar because the recycler's behaviour is removed and the course detail gets
        // no scroll flags.
        if (filterCourseMap == null || filterCourseMap.size() == 0) {
            btnSubmit.setVisibility(View.GONE);
            final CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) mRecyclerView.getLayoutParams();
            final AppBarLayout.LayoutParams appBarParams = (AppBarLayout.LayoutParams) clCourseDetail
                    .getLayoutParams();

            params.setBehavior(null);
            appBarParams.setScrollFlags(0);
            // The heights are known only after layout, so the margin is set from a one-shot global
            // layout listener that removes itself on its first call.
            appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new
                    ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // INVISIBLE hides the filter controls but keeps their space in the app
                            // bar.
                            mFilterViewGroup.setVisibility(View.INVISIBLE);
                            appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // The top margin is the app bar height minus the filter row height, so
                            // the list starts where the filter row sits; for example, a 600 px app
                            // bar with a 120 px filter row gives a 480 px margin.
                            params
                                    .setMargins(0, appBarLayout.getHeight() - mFilterViewGroup
                                            .getMeasuredHeight(), 0, 0);
                            mRecyclerView.setLayoutParams(params);
                        }
                    });
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Skipped when no course card arrived through the sticky event.
        if (courseCard != null) {
            presenter.showSwapResult(pullToRefresh, courseCard.getCourseId(),
                    courseCard.getLevel(), courseCard.getSubjectName());
        }
    }

    @Override
    public void setData(Map<Long, List<FilterCourseInfo>> data) {
        // The map is stored even when it is empty, so showFilterDialog and onEmptyState see the
        // current value.
        this.filterCourseMap = data;
        if (data != null && data.size() > 0) {
            // The presenter merges the per-key lists into one list, which is also kept as the
            // fallback for an empty filter result.
            filteredCourses = presenter.flattenCourses(filterCourseMap);
            adapter.setNewData(filteredCourses);
        } else {
            onEmptyState();
        }
    }

    @Override
    public void initViews() {
        toolBar.setLeftText("换课");
        // recyclerview的设置
        RecyclerViewHelper.setupVerticalList(this, mRecyclerView, true, adapter);

        View empty =
                View.inflate(this, R.layout.layout_coursetable_empty, null);
        final TextView tvDesc = empty.findViewById(R.id.textViewDesc);
        tvDesc.setText("没有符合条件的补课日期哦");
        adapter.setEmptyView(empty);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Each tap toggles that row's selection; submit is enabled only while the selected
        // position is not -1.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ChangeCourseAdapter pAdapter = (ChangeCourseAdapter) adapter;
            pAdapter.toggleSelectedPosition(position);
            btnSubmit.setEnabled(pAdapter.getSelectedPosition() != -1);
        });
    }

    @Override
    public void onFilter(List<FilterCourseInfo> filteredCourses) {
        // A non-empty result passes -1 to clear the selection before the rows are replaced, since
        // old positions no longer point at the same courses; a null or empty result restores the
        // full list instead.
        if (filteredCourses != null && filteredCourses.size() > 0) {
            adapter.toggleSelectedPosition(-1);
            adapter.setNewData(filteredCourses);
        } else if (this.filteredCourses != null) {
            adapter.setNewData(this.filteredCourses);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
        if (changeDialog != null) {
            changeDialog.dismiss();
            changeDialog = null;
        }
        System.gc();
    }

    @OnClick({R.id.btn_filter, R.id.tv_submit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                // Tracking needs the course id, so it is skipped without a card, but
                // showFilterDialog is still called.
                if (courseCard != null) {
                    AnalyticsUtils.trackUserLessonEvent(this, "kebiao_huanke_shaixuan", courseCard.getCourseId(), "");
                }
                showFilterDialog();
                break;
            case R.id.tv_submit:
                confirmChange();
                break;
            default:
                break;
        }

    }
}
