/*
 * Lists CourseExplicitBean entries as rows with a name, a course, a signed amount and a time. The
 * showCounts flag decides whether the amount shows the counts or the hours field, each with its
 * own unit suffix. A type of 2 adds a plus sign. Rows flagged to show the month get a year-month
 * header and lose their divider.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.CourseExplicitBean;
import com.cyvozo.lib_common.util.DateUtils;

import javax.inject.Inject;

public class CourseExplicitAdapter extends BaseQuickAdapter<CourseExplicitBean, BaseViewHolder> {

    private boolean showCounts = true;

    @Inject
    public CourseExplicitAdapter() {
        super(R.layout.item_course_explicit);
    }

    public void setShowCounts(boolean showCounts) {
        // This does not notify the adapter, so call it before data is bound or refresh afterwards.
        this.showCounts = showCounts;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExplicitBean item) {
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.type, item.getCourseName());
        if (showCounts) {
            helper.setText(R.id.count, (item.getType() == 2 ? "+" : "") + item.getCounts() + "节");
        } else {
            helper.setText(R.id.count, (item.getType() == 2 ? "+" : "") + item.getHours() + "时");
        }
        if (item.isShowMonth()) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }

        // A zero time means the entry is a range: the start date and minute come first, then only
        // the hour and minute of the end.
        if (item.getTime() == 0) {
            helper.setText(R.id.time, DateUtils.formatWithPattern(item.getStartTime(), DateUtils.DATE_TIME_MINUTE) + "-" + DateUtils.formatWithPattern(item.getEndTime(), DateUtils.TIME_HM));
        } else {
            helper.setText(R.id.time, DateUtils.formatWithPattern(item.getTime(), DateUtils.DATE_TIME_MINUTE));
        }
        TextView month = helper.getView(R.id.month);
        // The header uses the same date source as the time line: the start time for ranges, the
        // time field otherwise.
        if (item.isShowMonth()) {
            month.setVisibility(View.VISIBLE);
            if (item.getTime() == 0) {
                helper.setText(R.id.month, DateUtils.formatWithPattern(item.getStartTime(), DateUtils.YEAR_MONTH_CN));
            } else {
                helper.setText(R.id.month, DateUtils.formatWithPattern(item.getTime(), DateUtils.YEAR_MONTH_CN));
            }
        } else {
            month.setVisibility(View.GONE);
        }
    }
}
