/*
 * Confirms a finished course swap or make-up lesson. initData reads the old course card and the
 * chosen new course from intent extras, and the old card's make-up flag chooses the toolbar title,
 * the inner heading and the result picture. The main block shows the old course's subject and
 * knowledge point with the new course's teacher and time, while the inner block repeats the old
 * course's teacher and time. The submit button and back2Pre both open CourseTableListActivity with
 * NavigationMode.CAN_BACK.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.DateUtils;

public class ChangeWithMakeUpCourseSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CommonToolBar toolBar;
    @BindView(R.id.textViewSubjectTag)
    TextView textViewSubjectTag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_course_lore)
    TextView tvCourseLore;
    @BindView(R.id.tv_course_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_course_time)
    TextView tvTime;
    @BindView(R.id.tv_inner_title)
    TextView tvInnerTitle;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_inner_course_teacher)
    TextView tvInnerTeacher;
    @BindView(R.id.tv_inner_course_time)
    TextView tvInnerTime;

    /**
     * Taken from the old card only; it stays false when either extra is missing, and in that case
     * no view is filled.
     */
    private boolean makeUpCourse;
    private CourseScheduleCardsBean oldCourse;
    private FilterCourseInfo newCourse;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_change_make_up_course_success;
    }

    @Override
    public void initData() {
        // Keys match the extras ChangeCourseActivity.onSwapSuccess puts; the values must be of
        // these exact types, or the casts throw.
        oldCourse = (CourseScheduleCardsBean) getIntent()
                .getSerializableExtra("oldCourseTabInfo");
        newCourse = (FilterCourseInfo) getIntent()
                .getSerializableExtra("newCourseTabInfo");
        // Both extras are needed, since the screen mixes fields from the two objects.
        if (oldCourse != null && newCourse != null) {
            makeUpCourse = oldCourse.isMakeUpCourseFlag();
            toolBar.setLeftText(makeUpCourse ? "补课" : "换课");
            tvInnerTitle.setText(makeUpCourse ? "原补课课程信息" : "原换课课程信息");
            imageView.setImageResource(
                    makeUpCourse ? R.drawable.calendar_pic_repair_success : R.drawable.calendar_exchange_success);
            textViewSubjectTag.setText(oldCourse.getIconWord());
            // A colour string Color.parseColor rejects, or a background that is not a
            // GradientDrawable, is ignored, and the tag keeps its layout colour.
            try {
                ((GradientDrawable) textViewSubjectTag.getBackground())
                        .setColor(Color.parseColor(oldCourse.getIconColor()));
            } catch (Exception ignored) {
            }
            tvTitle.setText(oldCourse.getSubjectName());
            tvCourseLore.setVisibility(TextUtils.isEmpty(oldCourse.getKnowledgePoint()) ? View.GONE
                    : View.VISIBLE);
            if (!TextUtils.isEmpty(oldCourse.getKnowledgePoint())) {
                tvCourseLore.setText(String.format("课程知识：%s", oldCourse.getKnowledgePoint()));
            }
            // Teacher and time here come from the new course, while the subject and knowledge
            // point above stay from the old card.
            tvTeacher.setText(String.format("上课老师：%s", newCourse.getTeacherName()));
            tvTime.setText(String.format("上课时间：%s",
                    DateUtils.formatTimeRange(newCourse.getStartTime(), newCourse.getEndTime())));
            // The inner block shows the teacher and time the course had before the change.
            tvInnerTeacher.setText(String.format("上课老师：%s", oldCourse.getTeacherName()));
            tvInnerTime.setText(String.format("上课时间：%s",
                    DateUtils.formatTimeRange(oldCourse.getStartTime(), oldCourse.getEndTime())));
        }
    }

    /**
     * Opens CourseTableListActivity with CAN_BACK; the submit button reuses this.
     */
    @Override
    public void back2Pre() {
        go2Next(CourseTableListActivity.class, NavigationMode.CAN_BACK);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.btn_submit)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                back2Pre();
                break;
            default:
                break;
        }
    }
}
