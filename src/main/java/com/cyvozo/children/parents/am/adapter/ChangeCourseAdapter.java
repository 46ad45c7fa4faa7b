/*
 * Drives a single-choice list of alternative course slots. selectedPosition holds the chosen
 * layout position, with -1 meaning none. toggleSelectedPosition changes it and redraws every row,
 * so convert marks one row and clears the rest. The teacher label names the slot's teacher only
 * when it matches the name given through setTeacherName.
 */
package com.cyvozo.children.parents.am.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.di.ActivityScope;

import javax.inject.Inject;

@ActivityScope
public class ChangeCourseAdapter extends BaseQuickAdapter<FilterCourseInfo, BaseViewHolder> {
    private int selectedPosition = -1;
    private String teacherName;

    @Inject
    public ChangeCourseAdapter() {
        super(R.layout.item_change_course, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterCourseInfo item) {
        helper.setText(R.id.tv_time, item.getData2());
        // A null or empty teacherName always falls through to the generic other-teacher label.
        if (!TextUtils.isEmpty(teacherName) && teacherName.equals(item.getTeacherName())) {
            helper.setText(R.id.tv_teacher, String.format("上课老师：%s", item.getTeacherName()));
        } else {
            helper.setText(R.id.tv_teacher, "上课老师：其他老师");
        }

        // Both branches set all three views because recycled rows keep their previous selected
        // state.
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

    public FilterCourseInfo getSelectedItem() {
        if (selectedPosition != -1) {
            return getData().get(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void toggleSelectedPosition(int position) {
        // Tapping the selected row again clears the selection back to -1.
        if (position == this.selectedPosition) {
            this.selectedPosition = -1;
        } else {
            this.selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    public void setTeacherName(String teacherName) {

        // This does not refresh any rows; the new name appears only on the next bind.
        this.teacherName = teacherName;
    }
}
