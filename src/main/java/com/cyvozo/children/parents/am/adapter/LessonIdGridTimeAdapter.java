/*
 * Shows each weekly slot as "每", a weekday name and the start-end times. For example, dayPeriod 3
 * with "10:00" and "11:00" gives "每周三 10:00-11:00".
 */
package com.cyvozo.children.parents.am.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.FinishCourseTime;

/**
 * 课程每周上课时间的Adapter
 */
public class LessonIdGridTimeAdapter extends BaseQuickAdapter<FinishCourseTime, BaseViewHolder> {

    public LessonIdGridTimeAdapter() {
        super(R.layout.item_recycler_course_top_show_hide, null);
    }

    /**
     * dayPeriod 1 maps to 周一 and values above 7 clamp to 周日; a value below 1 gives a negative
     * index and throws.
     */
    String[] weekdayNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    protected void convert(BaseViewHolder helper, FinishCourseTime item) {
        ((TextView) (helper.getView(R.id.text1))).setText("每" + weekdayNames[Math.min(item.getDayPeriod() - 1, weekdayNames.length - 1)] + " " +
                item.getStartTime() + "-" + item.getEndTime());
    }
}
