/*
 * Binds each upcoming lesson row: an icon, the title, a lesson-type tag, a date range and two
 * action buttons. Whether the buttons show, whether they are enabled and what they say depends on
 * the countdown days, the class type, a stored "autodetect" flag and the milliseconds left before
 * the lesson starts. convert reads the clock once and passes that instant to styleAutoDebugButton,
 * which restyles the self-debug button only when convert has left it visible. Taps on the
 * classroom layout and the self-debug button reach the host through the adapter's child-click
 * callback.
 */
package com.cyvozo.children.parents.am.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.util.GradientDrawableUtil;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.util.AppConfigStore;
import com.cyvozo.children.parents.am.util.TextHelper;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.SpUtils;

import javax.inject.Inject;

@ActivityScope
public class LatelyCourseAdapter extends BaseQuickAdapter<LessonBean, BaseViewHolder> {

    /**
     * 距上课开始超过1201秒时按钮显示为可选样式
     */
    private long autoDebugWindowMillis = 1201000;
    /**
     * 自主调试课程时长，默认3分钟
     */
    private long selfDebugDurationMillis = 180000;
    /**
     * Converted once when the adapter is created. Only the row at layout position 0 gets this top
     * margin; every other row is set back to 0 because rows are recycled.
     */
    int firstItemTopMarginPx = DensityUtils.dpToPx(15f);

    @Inject
    public LatelyCourseAdapter() {
        super(R.layout.recycler_latelycourse_item, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, LessonBean item) {
        helper.setText(R.id.tv_icon, item.getIconWord());
        // Each bind colours a fresh copy of the layout's background, so a color that does not
        // parse shows the default background and no other row is coloured.
        try {
            GradientDrawableUtil.setColorOnFreshBackground(helper.getView(R.id.tv_icon), item.getIconColor());
        } catch (Exception e) {
        }
        helper.setText(R.id.tv_title, item.getSubjectName());
        // Type 2 shows no tag. Type 1 shows "测评课" in green on a light green fill, and any other
        // type shows "调试课" in orange on a light yellow fill.
        if (item.getLessonType() == 2) {
            helper.getView(R.id.tv_test_comment_course).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_test_comment_course).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_test_comment_course, item.getLessonType() == 1 ? "测评课" : "调试课");

            helper.setTextColor(R.id.tv_test_comment_course, item.getLessonType() == 1 ?
                    mContext.getResources().getColor(R.color.app_color_35AF58) :
                    mContext.getResources().getColor(R.color.app_color_ed9300));
            ((GradientDrawable) helper.getView(R.id.tv_test_comment_course).getBackground()).setColor(item.getLessonType() == 1 ?
                    mContext.getResources().getColor(R.color.app_color_EBF9F2) :
                    mContext.getResources().getColor(R.color.app_color_fff8e6));
        }
        long now = System.currentTimeMillis();
        helper.setText(R.id.tv_time, TextHelper.formatDateRange(item.getLessonStartTime(), item.getLessonEndTime(), item.getCountdownDays()));
        View llClass = helper.getView(R.id.cl_class);//上课的布局
        TextView tvAutoDebug = helper.getView(R.id.tv_auto_debug_course);
        TextView tvAutoDebugDetail = helper.getView(R.id.tv_lateDesc);
        // Hidden at the start of every bind so a recycled row never keeps an earlier late remark;
        // only the within-20-minutes branch can show it again.
        tvAutoDebugDetail.setVisibility(View.GONE);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.getView(R.id.item_root).getLayoutParams();
        lp.topMargin = helper.getLayoutPosition() == 0 ? firstItemTopMarginPx : 0;
        helper.getView(R.id.item_root).setLayoutParams(lp);
        helper.addOnClickListener(R.id.cl_class);
        helper.addOnClickListener(R.id.tv_auto_debug_course);
        // A lesson still one or more days away hides both buttons and keeps only the date text.
        if (item.getCountdownDays() > 0) {
            llClass.setVisibility(View.GONE);
            tvAutoDebug.setVisibility(View.GONE);
        } else {
            //classType为3时不显示这些按钮
            if (item.getClassType() == 3) {
                llClass.setVisibility(View.GONE);
                tvAutoDebug.setVisibility(View.GONE);
            } else {
                llClass.setVisibility(View.VISIBLE);
                // 0 ，这个状态显示，2，不显示，
                Integer flag = SpUtils.getInstance().getInt("autodetect", 0);
                if (flag == 2)
                    tvAutoDebug.setVisibility(View.GONE);
                else
                    tvAutoDebug.setVisibility(View.VISIBLE);
            }
            //计算距离上课开始的时间，20分钟内可进入教室
            long distanceTime = item.getLessonStartTime() - now; // 上课时间距离此时此刻多少毫秒
            // Worked example: 1,500,000 ms left gives hour 0, minute 25 and second 0, so the label
            // reads "距上课：00:25:00". 600,000 ms left gives minute 10, which opens the classroom
            // branch. The hour is taken modulo one day.
            int distanceHour = (int) (distanceTime % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
            int distanceMinute = (int) (distanceTime % (1000 * 60 * 60) / (1000 * 60));
            int distanceSecond = (int) (distanceTime % (1000 * 60) / (1000));
            // After the start time the difference is negative, so hour and minute are both
            // negative and this branch is taken.
            if (distanceHour <= 0 && distanceMinute < 20) {
                // For a late student the classroom entry is disabled and the late remark is shown.
                llClass.setEnabled(!item.isLate());
                tvAutoDebugDetail.setVisibility(item.isLate() ? View.VISIBLE : View.GONE);
                tvAutoDebugDetail.setText(item.getLateRemarks());
                helper.setText(R.id.tv_to_class, "进入教室");
            } else {
                llClass.setEnabled(false);
                helper.setText(R.id.tv_to_class, String.format("距上课：%02d:%02d:%02d", distanceHour, distanceMinute, distanceSecond));
            }
            //根据上课时间设置按钮状态
            if (tvAutoDebug.getVisibility() == View.VISIBLE) {
                styleAutoDebugButton(tvAutoDebug, item.getLessonStartTime(), now);
            }
        }
    }

    /**
     * 根据课程时间，设置按钮不同状态
     */
    public void styleAutoDebugButton(TextView tvAutoDebug, long time, long now) {
        //自主调试课程时长
        selfDebugDurationMillis = AppConfigStore.getAppConfig().getSelfDebugLessonDuration();
        // The configured duration replaces the 180000 default on every call and is subtracted
        // straight from the start time in milliseconds.
        long classStartTime = time;
        //距离上课开始是否还长于调试课程时长
        if (classStartTime - selfDebugDurationMillis > now) {
            // Example with the 180,000 ms default: a start 600,000 ms away is enabled because
            // 600,000 > 180,000, but it is under 1,201,000 ms and so gets the grey stroke style. A
            // start 30 minutes away gets the selected style.
            tvAutoDebug.setEnabled(true);
            //距离上课开始是否超过1201秒
            if (classStartTime - autoDebugWindowMillis > System.currentTimeMillis()) {
                tvAutoDebug.setBackgroundResource(R.drawable.shape_home_class_selected);
                tvAutoDebug.setTextColor(tvAutoDebug.getResources().getColor(R.color.white));
            } else {
                tvAutoDebug.setBackgroundResource(R.drawable.bg_ccc_stroke_radius_18);
                tvAutoDebug.setTextColor(tvAutoDebug.getResources().getColor(R.color.color_666666));
            }
        } else {
            // From the self-debug duration before the start onward, the button is disabled and
            // drawn in the unselected style.
            tvAutoDebug.setEnabled(false);
            tvAutoDebug.setBackgroundResource(R.drawable.shape_home_class_unselected);
            tvAutoDebug.setTextColor(tvAutoDebug.getResources().getColor(R.color.white));
        }

    }
}
