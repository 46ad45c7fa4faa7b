/*
 * Binds each finished-lesson card: the time range, icon, title, test tag, knowledge points,
 * teacher, a status line, a homework progress line and a bottom bar of homework, replay and
 * evaluation buttons. lessonState drives most choices. State 3 allows the report link, evaluation
 * and the reward hint; 4 shows an absence line; 5 shows a cancelled line and hides the homework
 * progress, bottom bar and button wiring. updateCourse swaps one card in place, matched by
 * position and course id.
 */
package com.cyvozo.children.parents.am.adapter;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.FinishCourseIdBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.StringUtils2;

/**
 * 已完成课程列表的Adapter
 */
public class LessonIdAdapterImp extends BaseQuickAdapter<FinishCourseIdBean.FinishedCourseCardVOsBean, BaseViewHolder> {

    public LessonIdAdapterImp() {
        super(R.layout.item_recycler_lesson_id, null);
    }

    /**
     * Corner radius in pixels for the course icon image.
     */
    int cornerRadiusPx = DensityUtils.dpToPx(3f);
    int spacingPx = DensityUtils.dpToPx(20f);

    @Override
    protected void convert(BaseViewHolder helper, FinishCourseIdBean.FinishedCourseCardVOsBean data) {
        // The end time contributes only its hour and minute, so the text is the start date,
        // weekday and time followed by "-HH:mm" of the end.
        helper.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd E HH:mm", data.getLessonStartTime()).toString() + DateFormat.format("-HH:mm", data.getLessonEndTime()));
        //课程图标
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageLoader2.loadCentered(mContext, data.getCourseIcon(), ivIcon, cornerRadiusPx, R.drawable.shape_item_accompany_gray_bg);
        //课程标题
        TextView title = helper.getView(R.id.tv_title);
        title.setText(data.getCourseName());
        helper.getView(R.id.tv_test_comment_course).setVisibility(data.isTestCourse() ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(data.getCoursePointsStr())) {
            helper.getView(R.id.tv_course_lore).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_course_lore).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_course_lore, String.format("课程知识: %s", data.getCoursePointsStr()));
        }
        //上课老师
        helper.setText(R.id.tv_teacher, String.format("上课老师: %s", data.getCourseTeacher()));
        // The exception marker shows for every state except 3.
        helper.getView(R.id.v_course_exception).setVisibility(data.getLessonState() == 3 ? View.GONE : View.VISIBLE);

        TextView tvCourseStatus = helper.getView(R.id.tv_course_status);
        // State 5 is the cancelled card: the status line carries no icon and the homework progress
        // is hidden.
        if (data.getLessonState() == 5) {
            tvCourseStatus.setVisibility(View.VISIBLE);
            tvCourseStatus.setText("课程已取消");
            tvCourseStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            helper.getView(R.id.tv_course_job_pro).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_course_job_pro).setVisibility(data.isHasHomework() ? View.VISIBLE : View.GONE);
            if (data.isHasHomework()) {
                // The ratio suffix is added only when the ratio is non-empty, wrapped in
                // full-width parentheses.
                helper.setText(R.id.tv_course_job_pro, String.format((data.isFinishedHomework() ? "课后作业已完成%s" : "宝贝还没做课后作业%s"),
                        (TextUtils.isEmpty(data.getHomeWorkFinishRatio()) ? "" : String.format("（%s的宝贝已完成）", data.getHomeWorkFinishRatio()))));
            }
            switch (data.getLessonState()) {
                case 3:
                    tvCourseStatus.setText("点击查看课程报告");
                    tvCourseStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            data.getLessonState() == 3 ? R.drawable.icon_class_report_go : 0, 0);
                    // For course type 2 the report link needs a non-empty regular report; other
                    // course types always show it.
                    if (data.getCourseType() == 2) {
                        if (StringUtils2.isEmpty(data.getRegularReport())) {
                            tvCourseStatus.setVisibility(View.GONE);
                        } else {
                            tvCourseStatus.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvCourseStatus.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    tvCourseStatus.setVisibility(View.VISIBLE);
                    tvCourseStatus.setText("你的宝贝缺席了本节课程");
                    tvCourseStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                case 5:
                default:
                    tvCourseStatus.setVisibility(View.GONE);
                    break;
            }
        }
        // Computed after the switch because it depends on the status line's final visibility: the
        // container shows if there is homework or a visible status.
        helper.getView(R.id.item_course_report_and_work_pro).setVisibility(data.isHasHomework() || tvCourseStatus.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ll_bottom).setVisibility(data.getLessonState() == 5 ? View.GONE : View.VISIBLE);
        helper.getView(R.id.view_h_line).setVisibility(data.getLessonState() == 5 ? View.GONE : View.VISIBLE);
        TextView tvMoney = helper.getView(R.id.tv_money);
        // 评价获得彩虹币
        tvMoney.setVisibility(data.isParentEvaluated() || data.getLessonState() != 3 ? View.GONE : View.VISIBLE);
        if (data.getLessonState() != 5) {
            helper.addOnClickListener(R.id.btn_job);
            helper.addOnClickListener(R.id.btn_course_back);
            helper.addOnClickListener(R.id.btn_course_comment);
            if (data.isHasHomework()) {
                helper.getView(R.id.tab_job_report).setVisibility(View.VISIBLE);
                helper.setText(R.id.btn_job, data.getHomeworkTitle());
                helper.getView(R.id.v_job_dot).setVisibility(data.isHasHomeworkRedPoint() ? View.VISIBLE : View.GONE);
            } else {
                helper.getView(R.id.tab_job_report).setVisibility(View.GONE);
            }
            if (data.isHasReplay()) {
                // Replay is disabled when there is none, or when type is 1 and the child was
                // absent (state 4).
                if (data.getType() == 1 && data.getLessonState() == 4) {
                    helper.getView(R.id.btn_course_back).setEnabled(false);
                } else {
                    helper.getView(R.id.btn_course_back).setEnabled(true);
                }
            } else {
                helper.getView(R.id.btn_course_back).setEnabled(false);
            }
            if (data.isParentEvaluated()) {
                helper.setText(R.id.btn_course_comment, "查看评价");
            } else {
                helper.setText(R.id.btn_course_comment, "课程未评价");
                tvMoney.setText(String.format("+%d彩虹币", data.getParentEvaluatePoints()));
            }
            // The evaluation button is enabled only for state 3.
            helper.getView(R.id.btn_course_comment).setEnabled(data.getLessonState() == 3);
        }
    }

    /**
     * Counts data items only, without header views; returns 0 when the list is null.
     */
    public int getCourseCount() {
        return getData() != null ? getData().size() : 0;
    }

    /**
     * Replaces an item only when the position is inside the data and the stored card has the same
     * course id; otherwise nothing changes. The refresh adds the header count because adapter
     * positions count header rows first: with one header, data index 2 refreshes adapter row 3.
     */
    public void updateCourse(int position, FinishCourseIdBean.FinishedCourseCardVOsBean data) {
        if (position < 0 || getData().size() <= 0 || position >= getData().size() || getData().get(position).getCourseId() != data.getCourseId()) {
            //与已保存的数据不是同一条数据
        } else {
            getData().set(position, data);
            notifyItemChanged(position + getHeaderLayoutCount());
        }
    }
}
