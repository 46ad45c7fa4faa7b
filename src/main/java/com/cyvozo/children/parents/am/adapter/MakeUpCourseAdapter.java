/*
 * Lists make-up lesson options with a single selection. toggleSelection stores one selected
 * position and redraws all rows, and convert highlights the row whose layout position equals it.
 * setSelectedTeacher names the one teacher shown by name; every other option reads "其他老师".
 */
package com.cyvozo.children.parents.am.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.di.ActivityScope;

import javax.inject.Inject;

/**
 * 选择补缺课
 */
@ActivityScope
public class MakeUpCourseAdapter extends BaseQuickAdapter<FilterCourseInfo, BaseViewHolder> {
    /**
     * -1 means nothing is selected, and getSelectedCourse then returns null.
     */
    private int selectedPosition = -1;
    private String selectedTeacherName;

    @Inject
    public MakeUpCourseAdapter() {
        super(R.layout.item_make_up_course, null);
    }

    /**
     * 设置选中的老师
     */
    public void setSelectedTeacher(String teacherName) {
        this.selectedTeacherName = teacherName;
    }

    /**
     * 获取选中的补缺课
     */
    public FilterCourseInfo getSelectedCourse() {
        if (selectedPosition != -1) {
            return getData().get(selectedPosition);
        } else {
            return null;
        }
    }

    /**
     * 获取选中的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 选中或取消选中补缺课
     */
    public void toggleSelection(int position) {
        // Tapping the selected row clears the selection and tapping another moves it; the full
        // redraw removes the previous highlight.
        if (position == selectedPosition) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterCourseInfo item) {

        helper.setText(R.id.tv_time, item.getData2());
        helper.setText(R.id.tv_teacher, String.format("上课老师：%s", item.getTeacherName()));
        // Only an option taught by the selected teacher keeps the name set just above; with no
        // teacher set, every row reads "其他老师".
        if (!TextUtils.isEmpty(selectedTeacherName) && selectedTeacherName.equals(item.getTeacherName())) {
            helper.setText(R.id.tv_teacher, String.format("上课老师：%s", item.getTeacherName()));
        } else {
            helper.setText(R.id.tv_teacher, "上课老师：其他老师");
        }

        // All three views are set in both branches so a recycled row loses an earlier highlight.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.getView(R.id.tv_time).setSelected(true);
            helper.getView(R.id.tv_teacher).setSelected(true);
            helper.getView(R.id.checkbox).setSelected(true);
        } else {
            helper.getView(R.id.tv_time).setSelected(false);
            helper.getView(R.id.tv_teacher).setSelected(false);
            helper.getView(R.id.checkbox).setSelected(false);
        }
    }
}
