package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.am.R;

/**
 * Leave confirmation of the timetable: shows the course count the leave consumes and the free
 * leaves left; subclasses act on the positive button (R.id.textViewPositive) in onClick.
 */
public class CourseTableLeaveUseCourseDialog extends BaseDialog implements View.OnClickListener {
    private final TextView tvConsume;
    private final TextView tvRemaining;

    public CourseTableLeaveUseCourseDialog(Context context) {
        super(context, R.style.customDialog);
        tvConsume = mRootView.findViewById(R.id.tv_content);
        tvRemaining = mRootView.findViewById(R.id.tv_remaining);
        mRootView.findViewById(R.id.textViewPositive).setOnClickListener(this);
        mRootView.findViewById(R.id.textViewCancel).setOnClickListener(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_course_table_leave_use_course;
    }

    public void showConsumeTip(float courseCount) {
        tvConsume.setText(String.format("确定请假将消耗 %s 节课", courseCount % 1 == 0 ? String.valueOf((long) courseCount) : String.valueOf(courseCount)));
    }

    public void setRemainingLeaveDays(float days) {
        tvRemaining.setText(String.format("剩余免费请假 %s 次", days % 1 == 0 ? String.valueOf((long) days) : String.valueOf(days)));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
