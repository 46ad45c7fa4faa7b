/*
 * Shows a child's course table: a month calendar marked with the days that have lessons, and below
 * it the selected day's lesson cards, each with buttons for leave, changing, make-up and their
 * cancellation. The calendar and the list load separately through loadData. It asks the presenter
 * for the shown month's markers through loadMonth and for the selected day's cards, and these
 * arrive through setData and showCourseItem. Tapping a card button records the card in
 * selectedCard and dispatches on the button's label, either opening another screen with the card
 * posted as a sticky event or asking the presenter for leave info or a cancel action. Presenter
 * callbacks then show confirmation, success or error dialogs, and successful actions reload both
 * calendar and list.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.CourseTableListAdapterImp;
import com.cyvozo.children.parents.am.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableItemBean;
import com.cyvozo.children.parents.am.di.component.CourseTableListComponentImpl;
import com.cyvozo.children.parents.am.di.factory.CourseTableModule;
import com.cyvozo.children.parents.am.schedule.contract.CourseTableContract;
import com.cyvozo.children.parents.coursetable.CourseTablePresenter;
import com.cyvozo.children.parents.am.util.AppConfigStore;
import com.cyvozo.children.parents.am.util.PickerBuilders;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableLeaveSuccessDialog;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableLeaveUseCourseDialog;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableRuleDialog;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.RegexUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * The base class is typed with the calendar marker map as its data, which arrives through setData.
 */
public class CourseTableListActivity extends BaseMvpLceActivity<ViewGroup, Map<String, Calendar>, CourseTableContract.View2, CourseTablePresenter> implements CourseTableContract.View2 {

    @BindView(R.id.toolbar)
    CommonToolBar mToolBar;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.tv_year_month_time)
    TextView tvYearAndMonth;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    /**
     * Filled by initInjector and used by initViews and initListener.
     */
    @Inject
    CourseTableListAdapterImp adapter;
    @BindView(R.id.refresh_layout)
    CommonRefreshLayout mCommonRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    /**
     * Banner that showCancelLeaveHint shows for two seconds after a successful action.
     */
    @BindView(R.id.root_cancel_leave)
    View rootCancelLeave;
    /**
     * 当前选中的课程表项
     */
    private CourseScheduleCardsBean selectedCard;
    /**
     * 当前选中的日期，用于比对接口返回的课程表是否与当前选择的相同
     */
    long selectedDateMillis;
    /**
     * Kept so that a new rule load can dismiss the dialog still open from the previous one.
     */
    private CourseTableRuleDialog ruleDialog;
    /**
     * 消耗课时数，用于请假结果的提醒
     */
    float consumeCourseCount;

    /**
     * False until the first loadMonth and true after it. It is passed as showRefreshingLayout, so
     * only the opening month load passes false.
     */
    boolean monthLoaded;

    /**
     * Year and month last passed to loadMonth, i.e. the month the calendar shows; 0 until then.
     */
    private int shownYear;
    /**
     * Both stay 0 until loadMonth runs, and loadData then falls back to the calendar's current
     * year and month.
     */
    private int shownMonth;

    @Override
    public void initData() {
        setStatusBar(true, getResources().getColor(R.color.common_red_color));
        // The month markers load on open; the selected day's list follows the calendar's selection.
        loadData(false, true, false);
    }

    @Override
    public void initInjector() {
        // Fills the @Inject field adapter from a component built on the application-wide
        // component.
        CourseTableListComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).
                courseTableModule(new CourseTableModule()).build().
                inject(this);
    }

    @Override
    public void initViews() {
        mRecyclerView.setAdapter(adapter);

        mCalendarView.setAllMode();
        // Weeks are laid out starting on Sunday.
        mCalendarView.setWeekStarWithSun();
        // Empty view the adapter shows when the selected day has no cards, for example after
        // showCourseItem clears the data.
        View emptyView = View.inflate(this, R.layout.layout_coursetable_empty, null);
        TextView textView = emptyView.findViewById(R.id.textViewDesc);
        textView.setText("休息一下，今天没有课程哦");
        adapter.setEmptyView(emptyView);
        // The right-hand toolbar text leads to LatelyCourseActivity. It is hidden when the app
        // config hides the scheduling entrance.
        mToolBar.setRightTextViewVisibility(!AppConfigStore.getAppConfig().isScheduleLessonsEntranceHidden());
    }

    @Override
    public void initListener() {
        // Forwarded to onClick, whose rightText case opens LatelyCourseActivity.
        mToolBar.setRightClickListener(v -> {
            onClick(v);
        });
        mCommonRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads both the month markers and the selected day's list.
                loadData(monthLoaded,true, true);
            }
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                if (tvYearAndMonth != null) {
                    // The header shows the selected day's year and month, for example 2024年3月. The
                    // calendar library's months are 1-based.
                    tvYearAndMonth.setText(String.format("%d年%d月", calendar.getYear(), calendar.getMonth()));
                }
                // Selection can fire before the presenter exists. Only the list reloads here,
                // because month changes go through the month listener.
                if (presenter != null) {
                    loadData(monthLoaded,false, true);
                }
            }
        });
        // Paging the calendar to another month loads that month's markers and records it as the
        // shown month.
        mCalendarView.setOnMonthChangeListener((year, month) -> loadMonth(monthLoaded,year,month));
        // Keeps the arrow icon in step whenever the layout expands or shrinks, not only when the
        // arrow is tapped.
        mCalendarLayout.setExpandOrShrinkChangeListener(view -> {
            if (mCalendarLayout != null && mIvArrow != null) {
                if (mCalendarLayout.isExpand()) {
                    mIvArrow.setImageResource(R.drawable.calendar_icon_up);
                } else {
                    mIvArrow.setImageResource(R.drawable.calendar_icon_down);
                }
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Stored before dispatch so that showLesson can later match the presenter's answer to
            // this card.
            selectedCard = (CourseScheduleCardsBean) adapter.getItem(position);
            switch (view.getId()) {
                // Both buttons act on their shown label, so the same label works on either button.
                case R.id.btn_1:
                    if (view != null) {
                        if (view instanceof TextView) {
                            onCardButtonClick(((TextView) view).getText().toString(), selectedCard);
                        }
                    }
                    break;
                case R.id.btn_2:
                    if (view != null) {
                        if (view instanceof TextView) {
                            onCardButtonClick(((TextView) view).getText().toString(), selectedCard);
                        }
                    }
                    break;
            }
        });
    }

    @OnClick({R.id.iv_curr_day, R.id.iv_arrow, R.id.iv_rule, R.id.tv_year_month_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_curr_day:
                // Jumps the calendar back to today's date.
                mCalendarView.scrollToCurrent();
                break;
            // Not in the @OnClick list. It is reached when the toolbar's right-click listener
            // forwards a view with this id.
            case R.id.rightText:
                go2Next(LatelyCourseActivity.class);
                break;
            case R.id.iv_arrow:
                if (mCalendarLayout.isExpand()) {
                    mCalendarLayout.shrink();
                    mIvArrow.setImageResource(R.drawable.calendar_icon_down);
                } else {
                    mCalendarLayout.expand();
                    mIvArrow.setImageResource(R.drawable.calendar_icon_up);
                }
                break;
            case R.id.tv_year_month_time:
                showDatePicker();
                break;
            case R.id.iv_rule:
                // The rule text comes back through showServerTime.
                presenter.loadRule();
                break;
            default:
                break;
        }
    }

    public void showCancelLeaveHint() {
        rootCancelLeave.setVisibility(View.VISIBLE);
        // After two seconds the banner hides and both calendar and list reload to show the new
        // state. The null check covers a view already cleared when the delay ends.
        rootCancelLeave.postDelayed(() -> {
            if (rootCancelLeave != null) {
                rootCancelLeave.setVisibility(View.GONE);
                loadData(monthLoaded,true, true);
            }
        }, 2000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running screen reloads the shown month and the selected
        // day.
        loadData(monthLoaded,true, true);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_course_table_list;
    }


    /**
     * 展示年月选择器
     */
    public void showDatePicker() {
        // java.util.Calendar is written out in full because Calendar here names the calendar
        // library's day type.
        java.util.Calendar beginCalendar = java.util.Calendar.getInstance();

        java.util.Calendar selectedCalendar = java.util.Calendar.getInstance();

        // The picker range runs from 1 January 2008 to 31 December 2028. MONTH is 0-based, so 11
        // is December.
        java.util.Calendar minDate = java.util.Calendar.getInstance();
        minDate.set(java.util.Calendar.YEAR, 2008);
        minDate.set(java.util.Calendar.MONTH, 0);
        minDate.set(java.util.Calendar.DATE, 1);

        java.util.Calendar maxDate = java.util.Calendar.getInstance();
        maxDate.set(java.util.Calendar.YEAR, 2028);
        maxDate.set(java.util.Calendar.MONTH, 11);
        maxDate.set(java.util.Calendar.DATE, 31);
        PickerBuilders.createYearMonthPicker(new TimePickerBuilder(this, (date, v1) -> {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(date);
            // Converts the picked month to the 1-based month the calendar view takes and keeps the
            // current day. For example, March 2024 gives MONTH 2 and scrolls to (2024, 3, day).
            mCalendarView.scrollToCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, mCalendarView.getCurDay());
        }), beginCalendar, minDate, maxDate).show();
    }

    /**
     * 展示课表规则弹窗
     *
     * @param serverTime 规则内容
     */
    @Override
    public void showServerTime(String serverTime) {
        // Only one rule dialog stays open, because any earlier one is dismissed first.
        if (ruleDialog != null) {
            ruleDialog.dismiss();
        }
        ruleDialog = new CourseTableRuleDialog(this);
        ruleDialog.loadHtml(serverTime);
        ruleDialog.show();
    }

    public void showErrorDialog(String message) {
        // Empty or null messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            CommonDialog confirmDialog = new CommonDialog(this);
            confirmDialog.setTitle(highlightTags(message));
            confirmDialog.setHideCancelButton(true);
            confirmDialog.setPositiveBtnText("我知道了");
            confirmDialog.show();
        }
    }

    /**
     * 高亮标签
     */
    public static SpannableString highlightTags(String text) {
        // Null or empty text yields an empty string with no spans.
        SpannableString ss = new SpannableString(TextUtils.isEmpty(text) ? "" : text);
        if (!TextUtils.isEmpty(text)) {
            // Only the first match of the number matcher gets the color, the 14dp size and bold.
            Matcher matcher = RegexUtils.numberMatcher(ss.toString());
            if (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6969")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(14.0F), true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Bolds only the first 【...】 group whose content has no backslash or 【. For example,
            // in 每周【三】上课 the span covers 【三】 including its brackets.
            Pattern pattern = Pattern.compile("【[^\\\\【]*(?=】)】");
            Matcher weekMatcher = pattern.matcher(text);
            if (weekMatcher.find()) {
                ss.setSpan(new StyleSpan(Typeface.BOLD), weekMatcher.start(), weekMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    @Override
    public void showLesson(int lessonId, CourseTableActionBean actionBean) {
        // Null answers are ignored.
        if (actionBean == null) {
            return;
        }
        // Only the answer for the selected card opens a leave dialog. Others are ignored.
        if (selectedCard != null && lessonId == selectedCard.getCourseId()) {
            // 是否有剩余免费请假节数
            if (actionBean.getSurplusVacateNum() <= 0) {
                // 没有
                consumeCourseCount = actionBean.getConsumeCourseHour();
                // consumeCourseCount is saved for the success message in showCancelResult. This
                // branch takes the hour count, and the other branch takes the lesson count.
                showNoFreeLeaveDialog(selectedCard, actionBean);
            } else {
                // 有
                consumeCourseCount = actionBean.getConsumeCourseNum();
                showLeaveUseCourseDialog(selectedCard, actionBean);
            }
        }
    }

    @Override
    public void showLessonAction(CourseTableActionBean actionBean){
        // Code 0 means success. Any other code shows the server's message.
        if (actionBean.getCode() == 0) {
            // 成功
            showCancelLeaveHint();
        } else {
            showErrorDialog(actionBean.getMessage());
        }
    }

    /**
     * 展示即将消耗课时、剩余请假次数的提示信息及确认按钮的弹窗
     */
    private void showLeaveUseCourseDialog(CourseScheduleCardsBean card, CourseTableActionBean actionBean) {
        CourseTableLeaveUseCourseDialog dialog = new CourseTableLeaveUseCourseDialog(this) {
            @Override
            public void onClick(View v) {
                // Only the positive button requests the leave. Every click is still passed on to
                // the dialog's own handler.
                if (v.getId() == R.id.textViewPositive) {
                    AnalyticsUtils.trackUserLessonEvent(CourseTableListActivity.this, "kebiao_qingjia_queren", card.getCourseId(), "");
                    presenter.loadLesson(card.getCourseId());
                }
                super.onClick(v);
            }
        };
        // Shows the lessons this leave will consume and the free leave days still left.
        dialog.showConsumeTip(actionBean.getConsumeCourseNum());
        dialog.setRemainingLeaveDays(actionBean.getSurplusVacateNum());
        dialog.show();
    }

    /**
     * 加载当前月数据，通知界面刷新日历天数的显示
     *
     * @param showRefreshingLayout 是否在刷新
     * @param year                 当前年份
     * @param month                当前月份
     */
    private void loadMonth(boolean showRefreshingLayout, int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Month arrives 1-based and Calendar.set takes it 0-based, and day 1 places the date
        // inside the month. For example, (2024, 3) sets 1 March 2024.
        calendar.set(year, month - 1, 1);
        shownYear = year;
        shownMonth = month;
        // The presenter turns that date into the two bounds of the month request.
        long[] range = presenter.getMonthRange(calendar);
        presenter.loadMonthSchemes(showRefreshingLayout, range[0], range[1]);
        // Set after the first request so that later loads pass true as showRefreshingLayout.
        monthLoaded = true;
    }

    /**
     * 刷新当前月数据
     *
     * @param showRefreshingLayout 是否在刷新
     */
    @Override
    public void loadData(boolean showRefreshingLayout) {
        // This interface variant always reloads both the month and the list.
        loadData(showRefreshingLayout,true, true);
    }

    /**
     * 加载数据
     *
     * @param showRefreshingLayout 当前是否在刷新（用于区分点击选中日期后刷新、刷新标识）
     * @param refreshCalendar      是否刷新日历的标记
     * @param refreshList          是否刷新列表
     */
    public void loadData(boolean showRefreshingLayout,boolean refreshCalendar, boolean refreshList) {
        if (refreshCalendar) {
            // Falls back to the current year and month until a month has been shown, as on the
            // first load from initData.
            loadMonth(showRefreshingLayout, shownYear != 0 ? shownYear : mCalendarView.getCurYear(), shownMonth != 0 ? shownMonth : mCalendarView.getCurMonth());
        }
        try {
            // Nothing is requested for the list when no day is selected.
            if (refreshList && mCalendarView != null && mCalendarView.getSelectedCalendar() != null) {
                long dateMillis = mCalendarView.getSelectedCalendar().getTimeInMillis();
                // Recorded before the request so that showCourseItem can drop answers for a day
                // that is no longer selected.
                selectedDateMillis = dateMillis;
                // The same instant is passed as both start and end, asking for a single day.
                presenter.loadCourseList(dateMillis, dateMillis);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 弹出是否取消请假弹窗
     *
     * @param actionType 操作类型，0 取消请假，1 取消换课，2 取消补课
     * @param card       当前点击的item对应的实体类
     */
    private void showCancelDialog(final int actionType, final CourseScheduleCardsBean card) {
        CommonDialog confirmDialog = new CommonDialog(this) {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_positive) {
                    if (actionType == 0) {
                        // 取消请假
                        AnalyticsUtils.trackUserLessonEvent(CourseTableListActivity.this, "kebiao_quxiaoqingjia_queren", card.getCourseId(), "");
                        presenter.cancelLesson(card.getCourseId());
                    } else if (actionType == 1) {
                        // 取消换课
                        AnalyticsUtils.trackUserLessonEvent(CourseTableListActivity.this, "kebiao_quxiaohuanke_queren", card.getCourseId(), "");
                        // The change and make-up cancellations also send the card's old course id.
                        presenter.rescheduleLesson(card.getCourseId(), card.getOldCourseId());
                    } else if (actionType == 2) {
                        // 取消补课
                        AnalyticsUtils.trackUserLessonEvent(CourseTableListActivity.this, "kebiao_quxiaobuke_queren", card.getCourseId(), "");
                        presenter.changeLesson(card.getCourseId(), card.getOldCourseId());
                    }
                }
                super.onClick(v);
            }
        };
        // Any other actionType shows the dialog without a title.
        if (actionType == 0) {
            confirmDialog.setTitle("确定取消请假？\n取消后将还原请假节数或课时");
        } else if (actionType == 1) {
            confirmDialog.setTitle("您是否确定取消当前换课？");
        } else if (actionType == 2) {
            confirmDialog.setTitle("您是否确定取消当前补课？");
        }
        confirmDialog.show();
    }

    /**
     * 处理不同类型的卡片点击事件
     *
     * @param name 按钮文字
     * @param card 卡片数据
     */
    public void onCardButtonClick(String name, CourseScheduleCardsBean card) {
        // An empty label does nothing, and a label matching none of the six entries is also
        // ignored.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Labels are compared by value with the adapter's courseActionLabels. Indices 4 and 5 map
        // to action types 2 and 1, not in index order.
        if (CourseTableListAdapterImp.courseActionLabels[0].equals(name)) {
            // 请假
            AnalyticsUtils.trackUserLessonEvent(this, "kebiao_qingjia", card.getCourseId(), "");
            presenter.loadLeaveInfo(card.getCourseId());
        } else if (CourseTableListAdapterImp.courseActionLabels[1].equals(name)) {
            // 换课
            AnalyticsUtils.trackUserLessonEvent(this, "kebiao_huanke", card.getCourseId(), "");
            // The card is posted as a sticky event so that the opened screen can read it after it
            // starts.
            EventBusUtils.postSticky(card);
            go2Next(ChangeCourseActivity.class);
        } else if (CourseTableListAdapterImp.courseActionLabels[2].equals(name)) {
            // 补课
            AnalyticsUtils.trackUserLessonEvent(this, "kebiao_buke", card.getCourseId(), "");
            EventBusUtils.postSticky(card);
            go2Next(MakeUpCourseActivity.class);
        } else if (CourseTableListAdapterImp.courseActionLabels[3].equals(name)) {
            // 取消请假
            AnalyticsUtils.trackUserLessonEvent(this, "kebiao_quxiaoqingjia", card.getCourseId(), "");
            showCancelDialog( 0,card);
        } else if (CourseTableListAdapterImp.courseActionLabels[4].equals(name)) {
            // 取消补课
            AnalyticsUtils.trackUserLessonEvent(this, "kebiao_quxiaobuke", card.getCourseId(), "");
            showCancelDialog( 2,card);
        } else if (CourseTableListAdapterImp.courseActionLabels[5].equals(name)) {
            // 取消换课
            AnalyticsUtils.trackUserLessonEvent(this, "kebiao_quxiaohuanke", card.getCourseId(), "");
            showCancelDialog( 1,card);
        }
    }

    /**
     * 没有剩余免费请假节数，弹出确认弹窗
     */
    private void showNoFreeLeaveDialog(CourseScheduleCardsBean card, CourseTableActionBean actionBean) {
        CommonDialog confirmDialog = new CommonDialog(this) {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_positive) {
                    AnalyticsUtils.trackEvent(CourseTableListActivity.this, "kebiao_qingjia_queren");
                    presenter.loadLesson(card.getCourseId());
                }
                super.onClick(v);
            }
        };
        // Shows the hour count as String.valueOf renders it, for example 2.0 for two hours, and
        // colors the first number match.
        SpannableString ss = new SpannableString(String.format("您的免费请假节数已用完，确定请假将消耗您 %s 节课时",
                String.valueOf(actionBean.getConsumeCourseHour())));
        Matcher matcher = RegexUtils.numberMatcher(ss.toString());
        if (matcher.find()) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6969")), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        confirmDialog.setTitle(ss);
        confirmDialog.show();
    }

    @Override
    public void showCancelResult(CourseTableActionBean actionBean) {
        // On success the calendar and list reload before the dialog appears.
        if (actionBean.getCode() == 0) {
            // 成功
            loadData(monthLoaded,true, true);
            CourseTableLeaveSuccessDialog successDialog = new CourseTableLeaveSuccessDialog(this);
            // Whole counts lose the decimal, so 2.0 shows as 2 while 1.5 stays 1.5. highlightTags
            // then emphasizes that number.
            successDialog.getTvContent().setText(highlightTags(String.format("请假成功\n本次请假消耗了 %s 节课时", String.valueOf(consumeCourseCount % 1.0D == 0.0D ? String.valueOf((long) consumeCourseCount) : consumeCourseCount))));
            successDialog.show();
        } else {
            showErrorDialog(actionBean.getMessage());
        }
    }

    @Override
    public void showChangeResult(CourseTableActionBean resultBeanBaseBean) {
        // The change result and the cancel-make-up result take the same banner-then-reload path as
        // showLessonAction.
        if (resultBeanBaseBean.getCode() == 0) {
            // 成功
            showCancelLeaveHint();
        } else {
            showErrorDialog(resultBeanBaseBean.getMessage());
        }
    }

    @Override
    public void showCancelMakeUpResult(CourseTableActionBean actionBean) {
        if (actionBean.getCode() == 0) {
            // 成功
            showCancelLeaveHint();
        } else {
            showErrorDialog(actionBean.getMessage());
        }
    }

    @Override
    public void setData(Map<String, Calendar> calendarMap) {
        // Puts the presenter's marker map on the calendar as its scheme dates.
        mCalendarView.setSchemeDate(calendarMap);
    }

    @Override
    public void showCourseItem(long dateMillis, CourseTableItemBean courseItem) {
        // The refresh indicator stops for every answer, even one that is then dropped.
        mCommonRefreshLayout.finishRefresh();
        // Answers for a day other than the selected one are ignored, for example when another day
        // was picked before the earlier list arrived.
        if (selectedDateMillis == dateMillis) {
            if (courseItem != null && courseItem.getCourseScheduleCards() != null && courseItem.getCourseScheduleCards().size() > 0) {
                adapter.setNewData(courseItem.getCourseScheduleCards());
            } else {
                // Null or empty card lists clear the adapter.
                adapter.setNewData(null);
            }
        }
    }

}
