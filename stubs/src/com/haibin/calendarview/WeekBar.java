// Stand-in for CalendarView 3.x (com.haibin.calendarview, not served by any registry reached here):
// WeekBar, the row of weekday names over the days; told when the week start changes and when a day is selected.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        if (getClass() == WeekBar.class) {
            for (int i = 0; i < 7; i++) {
                TextView t = new TextView(context);
                t.setGravity(Gravity.CENTER);
                t.setPadding(0, 12, 0, 12);
                addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** weekStart: 1 Sunday, 2 Monday, 7 Saturday. */
    protected void onWeekStartChange(int weekStart) {
        if (getClass() != WeekBar.class) return;
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays(); // 1 = Sunday
        for (int i = 0; i < getChildCount() && i < 7; i++) {
            ((TextView) getChildAt(i)).setText(names[(weekStart - 1 + i) % 7 + 1]);
        }
    }

    /** The column of the calendar's weekday when weeks start on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.getWeek() + 1 - weekStart + 7) % 7;
    }
}
