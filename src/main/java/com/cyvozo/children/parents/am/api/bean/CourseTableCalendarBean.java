package com.cyvozo.children.parents.am.api.bean;

import android.graphics.Color;

import com.haibin.calendarview.Calendar;

import java.io.Serializable;

/**
 * One day of the course calendar: the day (epoch milliseconds) and the state of its lessons.
 * getSchemeCalendar turns it into the calendar view's marked day.
 */
public class CourseTableCalendarBean implements Serializable {
    private long date;
    private int state;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * State 1 (lessons still to come) is marked orange, every other state grey.
     */
    public Calendar getSchemeCalendar() {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(date);
        Calendar calendar = new Calendar();
        calendar.setYear(day.get(java.util.Calendar.YEAR));
        calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setSchemeColor(state == 1 ? Color.parseColor("#FF9F1A") : Color.GRAY);
        calendar.setScheme(String.valueOf(state));
        return calendar;
    }
}
