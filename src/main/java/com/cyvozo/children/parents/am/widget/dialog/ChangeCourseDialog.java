/*
 * Shows a confirmation dialog that summarises moving a course card from its current time slot to a
 * chosen one. bindCourseWithPadding fills the title, the old and new time ranges and an optional
 * teacher-change note, taking them from a CourseScheduleCardsBean and a FilterCourseInfo. The
 * cancel and positive buttons both dismiss through onClick, unless the caller replaces the
 * positive listener.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;

public class ChangeCourseDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_time_2)
    TextView tvTime2;
    @BindView(R.id.tv_change_teacher)
    TextView tvTeacher;
    @BindView(R.id.textViewPositive)
    View textViewPositive;
    @BindView(R.id.ll_inner)
    LinearLayout llInner;

    public ChangeCourseDialog(Context context) {
        super(context, R.style.customDialog);
        setDialogWidth();
    }

    /**
     * Replaces the listener the binding put on textViewPositive, so onClick no longer dismisses
     * from that button; the supplied listener must close the dialog itself if it should.
     * textViewPositive must already be bound when this is called.
     */
    public void setPositiveClickListener(View.OnClickListener onClickListener) {
        textViewPositive.setOnClickListener(onClickListener);
    }

    @OnClick({R.id.textViewCancel, R.id.textViewPositive})
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_change_course;
    }


    public void bindCourse(CourseScheduleCardsBean courseScheduleCardsBean,FilterCourseInfo filterCourseInfo){
        bindCourseWithPadding(courseScheduleCardsBean,filterCourseInfo,false);
    }

    public void bindCourseWithPadding(CourseScheduleCardsBean courseScheduleCardsBean,FilterCourseInfo filterCourseInfo,boolean needPadding) {
        // When either bean is null the texts keep their previous content, but the padding below is
        // still applied.
        if (courseScheduleCardsBean != null && filterCourseInfo != null) {
            boolean isBU = courseScheduleCardsBean.isMakeUpCourseFlag();
            boolean showChangeTeacherTips = false;
            // Example: a card teacher "A" with a filter teacher "B" shows the note; an empty card
            // teacher name, or two matching names, hides it.
            if (!TextUtils.isEmpty(courseScheduleCardsBean.getTeacherName())) {
                if (!courseScheduleCardsBean.getTeacherName().equals(filterCourseInfo.getTeacherName())) {
                    showChangeTeacherTips = true;
                }
            }
            tvTitle.setText(String.format(isBU ? "【%s】的补课时间将选为" : "【%s】的课程时间将",
                    courseScheduleCardsBean.getSubjectName()));
            tvTime1.setText(String.format("从%s更换为", DateUtils.formatTimeRange(courseScheduleCardsBean.getStartTime(),
                    courseScheduleCardsBean.getEndTime())));
            tvTime2.setText(DateUtils.formatTimeRange(filterCourseInfo.getStartTime(), filterCourseInfo.getEndTime()));
            String changeTeacherTips = isBU ? "注：上课老师将会更换" : "注：更换后上课老师也会更换";
            // For a make-up course the old time range is hidden and only the new slot is shown.
            tvTime1.setVisibility(isBU ? View.GONE : View.VISIBLE);
            tvTeacher.setVisibility(showChangeTeacherTips ? View.VISIBLE : View.GONE);
            tvTeacher.setText(changeTeacherTips);
        }
        if (needPadding){
            int pad = DensityUtils.dp2px(12.0F);
            llInner.setPadding(0,pad,0,pad);
        }
    }
}
