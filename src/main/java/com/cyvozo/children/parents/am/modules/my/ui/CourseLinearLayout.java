/*
 * Builds a nested view tree of remaining-course counts from bean lists and lets each count switch
 * between two figures per course. setData adds one block per bu, each block holds one block per
 * course type, and each course type holds one entry per course; setMyData starts at the
 * course-type level. While the tree is built, the entry count views and course-type unit labels
 * are collected together with both text values of each course. toggleUnit then rewrites all of
 * them from one list or the other.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.CourseOtherBean;
import com.cyvozo.children.parents.am.api.bean.CourseTypeInfoListBean;

import java.util.ArrayList;
import java.util.List;

public class CourseLinearLayout extends LinearLayout {

    /**
     * When true, the next toggleUnit shows class counts; when false, it shows hour counts. After
     * setData the flag is false while class counts are on screen.
     */
    private boolean countMode = true; // true:课程剩余     false：课时剩余     default true
    /**
     * Filled in step with remainClassTexts and remainHourTexts, so index i in each list refers to
     * the same course entry.
     */
    private List<TextView> countViews = new ArrayList<>();
    private List<TextView> unitViews = new ArrayList<>();
    private List<String> remainClassTexts = new ArrayList<>();
    private List<String> remainHourTexts = new ArrayList<>();

    public CourseLinearLayout(Context context) {
        super(context);
    }

    public CourseLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    // 大部门的东西
    private View createBuView(CourseOtherBean courseOtherBean) {
        // Inflated with a null root, so the layout's own root layout params are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_course, null);
        TextView title = view.findViewById(R.id.title);
        title.setText(courseOtherBean.getBuName());
        LinearLayout contentSmall = view.findViewById(R.id.contentSmall);
        for (int i = 0; i < courseOtherBean.getCourseTypeInfoList().size(); i++) {
            contentSmall.addView(createCourseTypeView(courseOtherBean.getCourseTypeInfoList().get(i)));
        }
        return view;
    }

    // 一个部的课程List
    private View createCourseTypeView(CourseTypeInfoListBean courseInfo) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_course_hour, null);
        CourseLayout courseLayout = new CourseLayout();
        ButterKnife.bind(courseLayout, view);
        courseLayout.oneCourse1.setText(courseInfo.getCourseType());
        // A course type whose text equals the small_class string gets the red icon, and any other
        // type gets the blue one.
        if (courseInfo.getCourseType().equals(getContext().getString(R.string.small_class))) {
            courseLayout.oneCourse1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_course_red, 0, 0, 0);
        } else {
            courseLayout.oneCourse1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_course_blue, 0, 0, 0);
        }
        // One unit label per course type, which updateTexts rewrites on every toggle.
        unitViews.add(courseLayout.oneCourseUnit1);

        for (int i = 0; i < courseInfo.getRemainCourseInfoList().size(); i++) {
            courseLayout.courseLayoutSmall.addView(createRemainCourseView(courseInfo.getRemainCourseInfoList().get(i)));
        }

        return view;
    }

    // 一个课程的具体信息
    private View createRemainCourseView(CourseTypeInfoListBean.RemainCourseInfoListBean remainCourseInfoListBean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_course_hour_small, null);
        // Width 0 with weight 1 gives each entry an equal share of a horizontal row. The params
        // are set in code because the view is inflated without a parent.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        view.setLayoutParams(layoutParams);
        CourseSmallLayout courseSmallLayout = new CourseSmallLayout();
        ButterKnife.bind(courseSmallLayout, view);
        courseSmallLayout.courseName.setText(remainCourseInfoListBean.getCourseName());
        countViews.add(courseSmallLayout.courseCount);
        // Both numbers are stored as strings here, so toggleUnit can swap them later without the
        // beans.
        remainClassTexts.add(remainCourseInfoListBean.getTotalRemainClass() + "");
        remainHourTexts.add(remainCourseInfoListBean.getTotalRemainHour() + "");
        return view;
    }

    /**
     * 切换 ++++ 课程/课时
     */
    public void toggleUnit() {
        // Example: in count mode this call shows class counts with count_unit and leaves countMode
        // false, so the next call shows hour counts with hour_unit.
        if (countMode) {
            updateTexts(remainClassTexts, getContext().getString(R.string.count_unit));
        } else {
            updateTexts(remainHourTexts, getContext().getString(R.string.hour_unit));
        }
        countMode = !countMode;
    }

    public boolean isHourMode() {
        return !countMode;
    }

    private void updateTexts(List<String> countTexts, String unit) {
        for (int i = 0; i < countViews.size(); i++) {
            // Relies on countTexts being at least as long as countViews; both lists are filled in
            // createRemainCourseView.
            countViews.get(i).setText(countTexts.get(i));
        }
        for (TextView unitView : unitViews) {
            unitView.setText(unit);
        }
    }

    /**
     * 重置 ++++ 清空所有
     */
    public void reset() {
        // Clears only the tracking lists; the child views stay until removeAllViews is called.
        countMode = true;
        countViews.clear();
        unitViews.clear();
        remainClassTexts.clear();
        remainHourTexts.clear();
    }

    /**
     * 传入所有的部分数据，重置整个控件
     */
    public void setData(List<CourseOtherBean> courseOtherBeans) {
        reset();
        removeAllViews();
        for (int i = 0; i < courseOtherBeans.size(); i++) {
            addView(createBuView(courseOtherBeans.get(i)));
        }
        // reset set countMode to true, so this first toggle shows class counts.
        toggleUnit();
    }

    /**
     * 传入所有的部分数据，重置整个控件
     */
    public void setMyData(List<CourseTypeInfoListBean> courseOtherBeans) {
        reset();
        removeAllViews();
        for (int i = 0; i < courseOtherBeans.size(); i++) {
            addView(createCourseTypeView(courseOtherBeans.get(i)));
        }
        toggleUnit();
    }


    public void setSetCount(boolean flag) {
        // setData and setMyData both call reset, which sets countMode back to true.
        this.countMode = flag;
    }

    class CourseLayout {
        @BindView(R.id.oneCourse1)
        TextView oneCourse1;
        @BindView(R.id.oneCourseUnit1)
        TextView oneCourseUnit1;
        @BindView(R.id.courseLayoutSmall)
        LinearLayout courseLayoutSmall;
    }

    class CourseSmallLayout {
        @BindView(R.id.courseName)
        TextView courseName;
        @BindView(R.id.courseCount)
        TextView courseCount;
    }
}
