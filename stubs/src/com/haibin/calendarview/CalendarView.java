// Stand-in for CalendarView 3.x (com.haibin.calendarview, not served by any registry reached here):
// CalendarView, a week bar over a month view (or, when its CalendarLayout is shrunk, the selected day's week).
// Tapping a day selects it; swiping pages; the listeners hear of selections and month changes. The layout may
// name its own views with the attributes month_view, week_view and week_bar_view (class names).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    final int itemHeight;
    private int weekStart = 1;
    private int showYear, showMonth;
    private Calendar selected;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private final WeekBar weekBar;
    private final MonthView monthView;
    private final WeekView weekView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        String monthClass = null, weekClass = null, barClass = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("month_view".equals(name)) monthClass = attrs.getAttributeValue(i);
            else if ("week_view".equals(name)) weekClass = attrs.getAttributeValue(i);
            else if ("week_bar_view".equals(name)) barClass = attrs.getAttributeValue(i);
        }
        weekBar = create(context, barClass, WeekBar.class, new WeekBar(context));
        monthView = create(context, monthClass, MonthView.class, new DefaultMonthView(context));
        weekView = create(context, weekClass, WeekView.class, new DefaultWeekView(context));
        monthView.mDelegate = this;
        weekView.mDelegate = this;
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView.setVisibility(GONE);
        selected = today();
        showYear = selected.getYear();
        showMonth = selected.getMonth();
        weekBar.onWeekStartChange(weekStart);
        refresh();
        weekBar.onDateSelected(selected, weekStart, false);
    }

    private static <T> T create(Context context, String className, Class<T> type, T fallback) {
        if (className == null || className.isEmpty()) return fallback;
        try {
            return type.cast(Class.forName(className).getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException | ClassCastException e) {
            return fallback;
        }
    }

    private static Calendar today() {
        Calendar c = Calendar.of(java.util.Calendar.getInstance());
        c.setCurrentDay(true);
        c.setCurrentMonth(true);
        return c;
    }

    private static Calendar day(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return Calendar.of(c);
    }

    // ---- settings ----

    public void setOnCalendarSelectListener(final OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) post(() -> {
            if (selectListener == listener) listener.onCalendarSelect(selected, false);
        });
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Days of the neighbouring months are shown (and selectable) in the month's first and last weeks. */
    public void setAllMode() {
        refresh();
    }

    public void setWeekStarWithSun() {
        weekStart = 1;
        weekBar.onWeekStartChange(weekStart);
        refresh();
        weekBar.onDateSelected(selected, weekStart, false);
    }

    /** Marks the days found in the map (keyed by Calendar.toString(), yyyyMMdd) with their scheme. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) schemes.putAll(schemeDates);
        refresh();
    }

    // ---- selection ----

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public int getCurDay() {
        return today().getDay();
    }

    public void scrollToCurrent() {
        select(today(), false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        select(day(year, month, Math.min(day, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH))), false);
    }

    void select(Calendar calendar, boolean isClick) {
        selected = day(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        decorate(selected);
        boolean monthChanged = selected.getYear() != showYear || selected.getMonth() != showMonth;
        showYear = selected.getYear();
        showMonth = selected.getMonth();
        refresh();
        if (monthChanged && monthChangeListener != null) monthChangeListener.onMonthChange(showYear, showMonth);
        weekBar.onDateSelected(selected, weekStart, isClick);
        if (selectListener != null) selectListener.onCalendarSelect(selected, isClick);
    }

    /** A swipe: the next or previous month (its first day, or today), or week in the week view. */
    void page(int delta) {
        if (weekView.getVisibility() == VISIBLE) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(selected.getTimeInMillis());
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * delta);
            select(Calendar.of(c), false);
            return;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1 + delta, 1);
        Calendar first = Calendar.of(c), now = today();
        select(first.getYear() == now.getYear() && first.getMonth() == now.getMonth() ? now : first, false);
    }

    void showWeek(boolean week) {
        monthView.setVisibility(week ? GONE : VISIBLE);
        weekView.setVisibility(week ? VISIBLE : GONE);
        refresh();
    }

    private void decorate(Calendar c) {
        Calendar now = today();
        c.setCurrentDay(c.equals(now));
        c.setCurrentMonth(c.getYear() == showYear && c.getMonth() == showMonth);
        Calendar scheme = schemes.get(c.toString());
        c.setScheme(scheme == null ? null : scheme.getScheme());
        c.setSchemeColor(scheme == null ? 0 : scheme.getSchemeColor());
    }

    /** Rebuilds the days of the shown month (six weeks) and of the selected day's week. */
    private void refresh() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7));
        monthView.mItems = days(c, 42);
        c.setTimeInMillis(selected.getTimeInMillis());
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7));
        weekView.mItems = days(c, 7);
        monthView.invalidate();
        weekView.invalidate();
    }

    private List<Calendar> days(java.util.Calendar from, int count) {
        List<Calendar> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Calendar d = Calendar.of(from);
            decorate(d);
            list.add(d);
            from.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
