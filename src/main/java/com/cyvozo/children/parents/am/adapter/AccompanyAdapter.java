package com.cyvozo.children.parents.am.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.CourseInfo;

/**
 * Course rows of the accompany tab: subject, teacher and time, with the enter-lesson, preview,
 * courseware, homework and report entries that AccompanyFragment handles as child clicks.
 */
public class AccompanyAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {

    public AccompanyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfo item) {
        helper.setText(R.id.textViewSubject, item.getSubject())
                .setText(R.id.textViewTeacher, item.getTeacher())
                .setText(R.id.textViewTime, item.getStartDate() + " " + item.getStartTime() + "-" + item.getEndTime())
                .setVisible(R.id.tvPreViewWare, item.getIsLessonPreview() == 1)
                .setVisible(R.id.textViewReport, item.isHasEvaluationReport())
                .addOnClickListener(R.id.textViewLessonGrey, R.id.clRightProcess1, R.id.tvPreViewWare,
                        R.id.clRightProcess3, R.id.textViewReport);
    }
}
