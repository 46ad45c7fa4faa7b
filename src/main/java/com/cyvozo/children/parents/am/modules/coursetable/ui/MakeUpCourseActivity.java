package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.MakeUpCourseAdapter;
import com.cyvozo.children.parents.am.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.di.component.MakeUpCourseActivityComponent;
import com.cyvozo.children.parents.am.di.factory.ChapterBindingModule;
import com.cyvozo.children.parents.am.schedule.contract.CourseFilterContract;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.dialog.ChangeLessonFilterDialog;
import com.cyvozo.children.parents.coursetable.CourseFilterListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Make-up course, opened from a timetable card (the card arrives as a sticky event): lists the
 * lessons of getSmallMakeUpList, and makeUpSmallCourse books the chosen one.
 */
public class MakeUpCourseActivity extends BaseMvpLceActivity<ViewGroup, List<FilterCourseInfo>, CourseFilterContract.View2, CourseFilterListPresenter>
        implements CourseFilterContract.View2, ChangeLessonFilterDialog.OnFilterListener {
    @Inject
    MakeUpCourseAdapter mAdapter;

    TextView textViewSubjectTag;
    TextView tvTitle;
    TextView tvCourseLore;
    TextView tvTeacher;
    TextView tvTime;
    TextView mTvSubmit;
    RecyclerView mRecyclerView;
    View clCourseDetail;
    View clFilter;
    View appBarLayout;

    private CourseScheduleCardsBean courseCard;
    private FilterCourseInfo selectedCourse;
    private List<FilterCourseInfo> courses;
    private ChangeLessonFilterDialog filterDialog;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_make_up_course;
    }

    @Override
    public void initInjector() {
        MakeUpCourseActivityComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .chapterBindingModule(new ChapterBindingModule()).build().inject(this);
    }

    @Override
    public void initViews() {
        RecyclerViewHelper.setupVerticalList(this, mRecyclerView, true, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.toggleSelection(position);
            mTvSubmit.setEnabled(mAdapter.getSelectedPosition() != -1);
        });
    }

    @Override
    public void initData() {
        courseCard = EventBusUtils.getStickyEvent(CourseScheduleCardsBean.class);
        if (courseCard != null) {
            try {
                ((GradientDrawable) textViewSubjectTag.getBackground()).setColor(Color.parseColor(courseCard.getIconColor()));
            } catch (Exception ignored) {
            }
            textViewSubjectTag.setText(courseCard.getIconWord());
            tvTitle.setText(courseCard.getSubjectName());
            tvCourseLore.setVisibility(TextUtils.isEmpty(courseCard.getKnowledgePoint()) ? View.GONE : View.VISIBLE);
            tvCourseLore.setText(String.format("课程知识：%s", courseCard.getKnowledgePoint()));
            tvTeacher.setText(String.format("上课老师：%s", courseCard.getTeacherName()));
            tvTime.setText(String.format("上课时间：%s", DateUtils.formatTimeRange(courseCard.getStartTime(), courseCard.getEndTime())));
            mAdapter.setSelectedTeacher(courseCard.getTeacherName());
        }
        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        if (courseCard != null) {
            presenter.loadFilterCourses(pullToRefresh, courseCard.getCourseId(), courseCard.getLevel(), courseCard.getSubjectName());
        }
    }

    @Override
    public void setData(List<FilterCourseInfo> data) {
        courses = data;
        mAdapter.setNewData(data);
    }

    @Override
    public void onFilter(List<FilterCourseInfo> filteredCourses) {
        mAdapter.setNewData(filteredCourses != null && filteredCourses.size() > 0 ? filteredCourses : courses);
    }

    @Override
    public void showMakeUpResult(CourseTableActionBean actionBean) {
        if (actionBean.getCode() == 0) {
            Bundle extras = new Bundle();
            extras.putSerializable("oldCourseTabInfo", courseCard);
            extras.putSerializable("newCourseTabInfo", selectedCourse);
            go2Next(ChangeWithMakeUpCourseSuccessActivity.class, NavigationMode.JUST_FINISH.setExtras(extras));
        } else {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle(CourseTableListActivity.highlightTags(actionBean.getMessage()));
            dialog.setHideCancelButton(true);
            dialog.setPositiveBtnText("我知道了");
            dialog.show();
        }
    }

    void onClick(View v) {
        if (v.getId() == R.id.btn_filter) {
            if (presenter.getCurrentFilter() != null && presenter.getCurrentFilter().size() > 0) {
                if (filterDialog == null) {
                    filterDialog = new ChangeLessonFilterDialog();
                    filterDialog.setFilterListener(this);
                    filterDialog.setCoursesByDate(presenter.getCurrentFilter());
                }
                filterDialog.show(getSupportFragmentManager(), "makeUpLessonFilterDialog");
            }
        } else if (v.getId() == R.id.tv_submit) {
            selectedCourse = mAdapter.getSelectedCourse();
            if (selectedCourse != null && courseCard != null) {
                AnalyticsUtils.trackUserLessonEvent(this, "kebiao_buke_queren", selectedCourse.getLessonId(), "");
                presenter.makeUpSmallCourse(selectedCourse.getLessonId(), courseCard.getCourseId());
            }
        }
    }
}
