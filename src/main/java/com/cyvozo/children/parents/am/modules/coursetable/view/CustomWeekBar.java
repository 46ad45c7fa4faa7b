/*
 * Week-day header for the haibin calendar, built from a custom layout whose children are
 * TextViews. onWeekStartChange relabels each child from a week-name string array, rotated by the
 * week start value, and onDateSelected moves the selected state from the last highlighted child to
 * the one for the new date.
 */
package com.cyvozo.children.parents.am.modules.coursetable.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.cyvozo.children.parents.am.R;

public class CustomWeekBar extends WeekBar {
    private int selectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.calendar_custom_week_bar, this, true);
        setBackgroundColor(-1);
    }

    private String getWeekString(int position, int weekStart) {
        String[] weekArr = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        // weekStart 1 uses the array as is. With 2, position 0 reads index 1 and position 6 wraps
        // to index 0. Any other value shifts the other way: position 0 reads index 6 and position
        // 3 reads index 2. The array needs at least 7 entries.
        if (weekStart == 1) {
            return weekArr[position];
        }
        if (weekStart == 2) {
            return position == 6 ? weekArr[0] : weekArr[position + 1];
        }
        return weekArr[position == 0 ? 6 : position - 1];
    }

    @Override // com.haibin.calendarview.WeekBar
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // selectedIndex starts at 0, so the first call clears child 0 before highlighting the new
        // index.
        getChildAt(this.selectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        this.selectedIndex = index;
    }

    @Override // com.haibin.calendarview.WeekBar
    protected void onWeekStartChange(int weekStart) {
        // Every child is cast to TextView, so the inflated layout must contain only TextViews, at
        // most 7 of them.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getWeekString(i, weekStart));
        }
    }
}
