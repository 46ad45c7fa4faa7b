/*
 * Binds reservation history records to item_reserve_course_history rows, showing the appointed
 * subject and the record time formatted with the DATE_TIME_DOT pattern. The constructor is
 * injectable.
 */
package com.cyvozo.children.parents.am.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.ReserveCourseHistoryBean;
import com.cyvozo.lib_common.util.DateUtils;

import javax.inject.Inject;

public class ReserveCourseHistoryAdapter extends BaseQuickAdapter<ReserveCourseHistoryBean, BaseViewHolder> {

    @Inject
    public ReserveCourseHistoryAdapter() {
        super(R.layout.item_reserve_course_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReserveCourseHistoryBean item) {
        helper.setText(R.id.title, item.getAppointSubject());

        // The time is formatted on every bind, so the bean keeps the raw record time and only the
        // string shown on screen is derived from it.
        final String time = DateUtils.formatWithPattern(item.getRecordTime(), DateUtils.DATE_TIME_DOT);
        helper.setText(R.id.time, time);
    }
}
