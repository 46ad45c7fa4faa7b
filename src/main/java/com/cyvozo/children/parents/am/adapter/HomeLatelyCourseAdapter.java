/*
 * Feeds a ViewPager with one page per upcoming lesson on the home screen and drives each page's
 * countdown, classroom entry and self-check dialog. instantiateItem inflates a page and fills it
 * through the holder and bindBean, which picks one of three layouts: AI lessons, paid lessons and
 * other lessons. For lessons starting today, bindBean and refreshTimeView compare the start time
 * with the countdown threshold and the configured self-debug duration. They switch the entry
 * button style and show or dismiss the single AutoDebugCourseDialog, and refreshTimeView
 * reschedules itself each minute through one shared CountdownTask. Taps on the classroom area and
 * the self-check button go to the CourseClickListener set by setClickListener.
 */
package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.util.AppConfigStore;
import com.cyvozo.children.parents.am.util.CountdownAttachListener;
import com.cyvozo.children.parents.am.util.TextHelper;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckFragment;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.widget.countdown.CountdownView;
import com.cyvozo.children.parents.am.widget.dialog.AutoDebugCourseDialog;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.SpUtils;

import java.util.List;

/**
 * 首页  最近课程  适配器
 */
public class HomeLatelyCourseAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Lessons shown, one per page. A null list counts as zero pages.
     */
    private List<LessonBean> lessons;
    private CourseClickListener clickListener;

    /**
     * 倒计时阈值，进入该时间段后切换为进教室状态
     */
    private long countdownThreshold = 20 * 60 * 1000 + 1000;

    /**
     * 自助调试课时长
     */
    private long selfDebugDuration = 3 * 60 * 1000 + 1000;

    /**
     * 定时器回调间隔
     */
    private long tickInterval = 1000;

    //自动检测弹框 dialog
    private AutoDebugCourseDialog autoDebugDialog;
    /**
     * One task is shared by every page, so its target is whichever view refreshTimeView saw last.
     */
    private CountdownTask countdownTask;

    public HomeLatelyCourseAdapter(Context context, @Nullable List<LessonBean> lessons) {
        mContext = context;
        this.lessons = lessons;
    }

    @Override
    public int getCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // A fresh page is inflated on every call, so no view state carries over between lessons.
        View view = View.inflate(mContext, R.layout.item_home_lately_course, null);
        HomeLatelyCourseHolder holder = new HomeLatelyCourseHolder(view);
        LessonBean nextLesson = this.lessons.get(position);
        bindBean(holder, nextLesson, position);
        // The page view's id is set to its position.
        view.setId(position);
        // The page view itself is returned as the key object, which is what isViewFromObject
        // compares against.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so each rebind reads the current lesson data.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * 绑定数据
     */
    private void bindBean(HomeLatelyCourseHolder holder, LessonBean bean, int position) {
        // Branch order matters: an AI lesson is handled as AI even if it is also paid, and only
        // lessons that are neither reach the last branch.
        if (bean.isAiLesson()) {
            /** AI课程*/
            holder.theLatestCourseBg.setBackgroundResource(bean.getCountdownDays() > 0 ? R.drawable.pic_home_ai_tips : R.drawable.pic_home_ai_tips_big);
            holder.textViewSubjectTag.setVisibility(View.GONE);
            String subjectName = "";
            if (!TextUtils.isEmpty(bean.getSubjectName())) {
                // Names longer than 11 characters are cut to 11 and followed by "...". For
                // example, a 15-character name shows its first 11 characters plus "...".
                subjectName = bean.getSubjectName().substring(0, Math.min(bean.getSubjectName().length(), 11));
                if (subjectName.length() < bean.getSubjectName().length()) {
                    subjectName = subjectName + "...";
                }
            } else {
                subjectName = bean.getSubjectName();
            }
            holder.latestCourseName.setText(subjectName);
            holder.tvLessonType.setVisibility(View.VISIBLE);
            holder.tvLessonType.setText("AI互动课");
            holder.tvLessonType.setTextColor(0xFF3DACFF);
            GradientDrawable lessonTypeDrawable = (GradientDrawable) holder.tvLessonType.getBackground();
            lessonTypeDrawable.setColor(0x2645D3FF);
            holder.latestCourseTime.setText(TextHelper.formatDate(bean.getLessonStartTime(), bean.getCountdownDays()));
            holder.tvLateDesc.setVisibility(bean.isLate() ? View.VISIBLE : View.GONE);
            holder.tvLateDesc.setText(bean.getLateRemarks());
            // The classroom entry shows only for lessons with no remaining days.
            holder.clClass.setVisibility(bean.getCountdownDays() > 0 ? View.GONE : View.VISIBLE);
            holder.tvAutoDebugCourse.setVisibility(View.GONE);

            // Countdown handling runs only for lessons that start today (zero days left).
            if (bean.getCountdownDays() == 0) {
                int secondsCount = bean.getCountdownSeconds();
                // The page starts in countdown mode and moves to the jump state once the remaining
                // time is short enough.
                updateCountdownState(holder, false, false);
                holder.countDownTime.addOnAttachStateChangeListener(new CountdownAttachListener(secondsCount, holder.countDownTime));
                // AI lessons switch at half of countdownThreshold. The threshold is 20 min 1 s
                // (1,201,000 ms), so the switch comes at 600,500 ms. For example, 900 seconds left
                // is 900,000 ms, which is above 600,500 ms. An interval listener is therefore
                // installed, and it switches the page when the countdown reaches 600,500 ms.
                if (secondsCount * 1000 <= countdownThreshold / 2) {
                    updateCountdownState(holder, true, bean.isLate());
                } else {
                    // The listener fires every tickInterval (1000 ms) with the remaining
                    // milliseconds.
                    holder.countDownTime.setOnCountdownIntervalListener(tickInterval, (cv, remainTime) -> {
                        if (remainTime <= countdownThreshold / 2) {
                            updateCountdownState(holder, true, bean.isLate());
                        }
                    });
                }
            }
        } else if (bean.isPaid()) {
            // Paid lessons never show the classroom entry or the self-check button.
            holder.clClass.setVisibility(View.GONE);
            holder.tvAutoDebugCourse.setVisibility(View.GONE);
            /** 付费课程*/
            holder.theLatestCourseBg.setBackgroundResource(R.drawable.pic_home_tips);
            holder.textViewSubjectTag.setText(bean.getIconWord());
            holder.textViewSubjectTag.setVisibility(!StringUtils2.isEmpty(bean.getIconColor()) ? View.VISIBLE : View.GONE);
            // A color that cannot be parsed is logged, and the tag keeps its drawable's existing
            // color.
            if (!TextUtils.isEmpty(bean.getIconColor())) {
                GradientDrawable textViewSubjectTagDrawable = (GradientDrawable) holder.textViewSubjectTag.getBackground();
                try {
                    textViewSubjectTagDrawable.setColor(Color.parseColor(bean.getIconColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.latestCourseName.setText(bean.getSubjectName());
            // Only lesson type 1 shows the evaluation label.
            holder.tvLessonType.setVisibility(bean.getLessonType() == 1 ? View.VISIBLE : View.GONE);
            holder.tvLessonType.setText("测评课");
            holder.latestCourseTime.setText(TextHelper.formatDateRange(bean.getLessonStartTime(), bean.getLessonEndTime(), bean.getCountdownDays()));
            holder.tvLateDesc.setVisibility(View.GONE);
            if (bean.getCountdownDays() == 0) {
                // The configured duration replaces the field's default before use.
                selfDebugDuration = AppConfigStore.getAppConfig().getSelfDebugLessonDuration();
                // If the start is still further away than the self-debug duration, the dialog is
                // requested and that request is remembered for refreshDialog. Otherwise any open
                // dialog is dismissed. Unlike the last branch, no per-minute refresh is scheduled
                // here.
                if ((bean.getLessonStartTime() - selfDebugDuration) > System.currentTimeMillis()) {
                    showDebugDialog(holder.tvLateDesc.getContext(), true);
                    setDialogShown(true);
                } else {
                    showDebugDialog(holder.tvLateDesc.getContext(), false);
                    setDialogShown(false);
                }
            }
        } else {
            /** 普通课程 */
            int countdownDays = bean.getCountdownDays();
            // This config switch hides both entry points and uses the small background regardless
            // of lateness or days left.
            if (AppConfigStore.getAppConfig().isHomeLessonEntranceHidden()) {
                //教室入口隐藏
                holder.clClass.setVisibility(View.GONE);
                holder.tvAutoDebugCourse.setVisibility(View.GONE);
                holder.theLatestCourseBg.setBackgroundResource(R.drawable.pic_home_tips);
            } else {
                holder.clClass.setVisibility(countdownDays > 0 ? View.GONE : View.VISIBLE);
                // A stored "autodetect" value of 2 hides the self-check button. Any other value
                // shows it for lessons starting today.
                if (SpUtils.getInstance().getInt("autodetect", 0) == 2) {
                    holder.tvAutoDebugCourse.setVisibility(View.GONE);
                } else {
                    holder.tvAutoDebugCourse.setVisibility(countdownDays > 0 ? View.GONE : View.VISIBLE);
                }
                if (bean.isLate()) {
                    holder.theLatestCourseBg.setBackgroundResource(R.drawable.pic_home_tips_big_bg);
                } else {
                    // Late lessons get their own background. Otherwise today's lessons use the
                    // large background and later lessons the small one.
                    holder.theLatestCourseBg.setBackgroundResource(countdownDays <= 0 ? R.drawable.pic_home_tips_big : R.drawable.pic_home_tips);
                }
            }
            holder.latestCourseName.setText(bean.getSubjectName());
            holder.textViewSubjectTag.setText(bean.getIconWord());
            GradientDrawable textViewDrawable = (GradientDrawable) holder.textViewSubjectTag.getBackground();
            String color = bean.getIconColor();
            holder.textViewSubjectTag.setVisibility(!StringUtils2.isEmpty(color) ? View.VISIBLE : View.GONE);
            // Parse failures are swallowed, leaving the tag's drawable color unchanged.
            try {
                textViewDrawable.setColor(Color.parseColor(color));
            } catch (Exception e) {
            }
            int lessonType = bean.getLessonType();
            GradientDrawable tvLessonTypeGradientDrawable = (GradientDrawable) holder.tvLessonType.getBackground();
            // Type 2 hides the label. Types other than 1 and 3 show it with the layout's own text
            // and colors.
            holder.tvLessonType.setVisibility(lessonType != 2 ? View.VISIBLE : View.GONE);
            if (lessonType == 1) {
                holder.tvLessonType.setText("测评课");
                holder.tvLessonType.setTextColor(Color.parseColor("#FF35AF58"));
                tvLessonTypeGradientDrawable.setColor(BaseApplication.getAppContext().getResources().getColor(R.color.evaluation_bg));
            } else if (lessonType == 3) {
                holder.tvLessonType.setText("调试课");
                holder.tvLessonType.setTextColor(Color.parseColor("#FFED9300"));
                tvLessonTypeGradientDrawable.setColor(BaseApplication.getAppContext().getResources().getColor(R.color.debugging_bg));
            }
            holder.latestCourseTime.setText(TextHelper.formatDateRange(bean.getLessonStartTime(), bean.getLessonEndTime(), countdownDays));
            if (countdownDays == 0) {
                // Starts the per-minute refresh of the self-check button. The call returns at once
                // if that button is not visible.
                refreshTimeView(holder.tvAutoDebugCourse, bean.getLessonStartTime());
                int secondsCount = bean.getCountdownSeconds();
                updateCountdownState(holder, false, false);
                holder.countDownTime.addOnAttachStateChangeListener(new CountdownAttachListener(secondsCount, holder.countDownTime));
                // These lessons switch at the full threshold. For example, 1,000 seconds left is
                // 1,000,000 ms, which is at or below 1,201,000 ms, so the page opens straight in
                // the jump state.
                if (secondsCount * 1000 <= countdownThreshold) {
                    updateCountdownState(holder, true, bean.isLate());
                } else {
                    holder.countDownTime.setOnCountdownIntervalListener(tickInterval, (cv, remainTime) -> {
                        if (remainTime <= countdownThreshold) {
                            updateCountdownState(holder, true, bean.isLate());
                        }
                    });
                }
            }
            holder.tvLateDesc.setVisibility(bean.isLate() ? View.VISIBLE : View.GONE);
            holder.tvLateDesc.setText(bean.getLateRemarks());
        }

        // Both the classroom area and the self-check button report to the same callback and pass
        // the tapped view, so the listener can tell them apart. Taps do nothing until
        // setClickListener has been called.
        holder.clClass.setOnClickListener((v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, position, bean);
            }
        });

        holder.tvAutoDebugCourse.setOnClickListener((v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, position, bean);
            }
        });
    }

    /**
     * isEnd swaps the countdown block for the jump label. The entry is drawn as selected only when
     * the countdown has ended and the lesson is not late.
     */
    private void updateCountdownState(HomeLatelyCourseHolder holder, boolean isEnd, boolean late) {
        holder.clCountDownTime.setVisibility(isEnd ? View.GONE : View.VISIBLE);
        holder.tvJumpClass.setVisibility(isEnd ? View.VISIBLE : View.GONE);
        holder.clClass.setSelected(isEnd && !late);
        holder.clClass.setBackgroundResource(isEnd && !late ? R.drawable.shape_home_class_selected : R.drawable.shape_home_class_unselected);
    }


    /**
     * Returns without scheduling anything when the view is null or not visible, which also ends
     * the repeat cycle once the button is hidden.
     */
    public void refreshTimeView(TextView view, long time) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if(countdownTask == null) {
            countdownTask = new CountdownTask();
        }
        // 刷新倒计时
        selfDebugDuration = AppConfigStore.getAppConfig().getSelfDebugLessonDuration();
        // Points the shared task at this view and start time, replacing any previous target.
        countdownTask.setTarget(view,time);
        // While the start is more than the self-debug duration away, the button stays enabled, the
        // dialog is requested and the check repeats in 60 s. Pending callbacks are removed first
        // so this view has only one pending post.
        if ((time - selfDebugDuration) > System.currentTimeMillis()) {

            showDebugDialog(view.getContext(), true);
            setDialogShown(true);
            view.setEnabled(true);
            view.removeCallbacks(countdownTask);
            view.postDelayed(countdownTask, 60 * 1000);


            // More than the countdown threshold (20 min 1 s) before the start, the button uses the
            // selected style; inside the threshold it uses a grey outlined style. For example,
            // with the start 15 min away and a 3 min self-debug duration, the button is enabled
            // and grey.
            if((time - countdownThreshold) > System.currentTimeMillis()) {
                view.setBackgroundResource(R.drawable.shape_home_class_selected);
                view.setTextColor(view.getResources().getColor(R.color.white));
            } else {
                view.setBackgroundResource(R.drawable.bg_ccc_stroke_radius_18);
                view.setTextColor(view.getResources().getColor(R.color.color_666666));
            }
        } else {

            // Once inside the self-debug window, the dialog is dismissed, the button is disabled
            // and no further refresh is posted.
            showDebugDialog(view.getContext(), false);
            setDialogShown(false);
            view.setEnabled(false);
            view.setBackgroundResource(R.drawable.shape_home_class_unselected);
            view.setTextColor(view.getResources().getColor(R.color.white));
        }
    }

    /**
     * The last show or hide request from bindBean or refreshTimeView, which refreshDialog replays.
     */
    private boolean dialogShown;
    private void setDialogShown(boolean shown) {
        this.dialogShown = shown;
    }

    /**
     * Reapplies that last request, so a show that failed the tab, token or preference checks can
     * be retried later.
     */
    public void refreshDialog(Context context) {
        showDebugDialog(context, dialogShown);
    }


    /**
     * When isShow is false it dismisses an open dialog. Otherwise it requires the home tab, an
     * access token and an "autodetect" preference of 0. The context must be a MainActivity.
     */
    public void showDebugDialog(Context context, boolean isShow) {
        if (!isShow) {
            if (autoDebugDialog != null && autoDebugDialog.isShowing()) {
                autoDebugDialog.dismiss();
                autoDebugDialog = null;
            }
            return;
        }
        if (((MainActivity)context).isHomeTab() && UserInfoStore.hasAccessToken() && SpUtils.getInstance().getInt("autodetect", 0) == 0) {
            // The dialog is created once and reused. Its button opens the self-check page and
            // discards the dialog, so the next request builds a new one.
            if (autoDebugDialog == null && isShow) {
                autoDebugDialog = new AutoDebugCourseDialog(context);
                autoDebugDialog.setClickListener(v -> {
                    AdCheckFragment.Companion.start((FragmentActivity) context, "self_setpage_entry");
                    autoDebugDialog.dismiss();
                    autoDebugDialog = null;
                });
            }
            if (autoDebugDialog != null && isShow && !autoDebugDialog.isShowing()) {
                autoDebugDialog.show();
            } else if (autoDebugDialog != null && !isShow && autoDebugDialog.isShowing()) {
                autoDebugDialog.dismiss();
                autoDebugDialog = null;
            }
        }
    }

    /**
     * Callback for taps on a page's classroom area or self-check button.
     */
    public interface CourseClickListener {
        void onItemClick(View view, int position, LessonBean lessonBean);
    }

    /**
     * Holds one page's views, filled by ButterKnife when the holder is constructed.
     */
    static class HomeLatelyCourseHolder {
        @BindView(R.id.latestCourseName)
        TextView latestCourseName;
        @BindView(R.id.latestCourseTime)
        TextView latestCourseTime;
        @BindView(R.id.tvLateDesc)
        TextView tvLateDesc;
        @BindView(R.id.textViewSubjectTag)
        TextView textViewSubjectTag;
        @BindView(R.id.tvLessonType)
        TextView tvLessonType;
        @BindView(R.id.clClass)
        View clClass;
        @BindView(R.id.tvJumpClass)
        View tvJumpClass;
        @BindView(R.id.countDownTime)
        CountdownView countDownTime;
        @BindView(R.id.clCountDownTime)
        View clCountDownTime;
        @BindView(R.id.theLatestCourseBg)
        ImageView theLatestCourseBg;
        @BindView(R.id.tv_auto_debug_course)
        TextView tvAutoDebugCourse;

        public HomeLatelyCourseHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
    public void setClickListener(CourseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Runnable posted by refreshTimeView. Each run re-evaluates the stored view and start time,
     * which may schedule the next run.
     */
    class CountdownTask implements Runnable {
        TextView view;
        long time;
        public void setTarget(TextView view, long time) {
            this.view = view;
            this.time = time;
        }

        @Override
        public void run() {
            refreshTimeView(view, time);
        }
    }
}
