// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry reached here): the wheels
// are Android NumberPickers, shown at the bottom of the screen (or of the given decor view) or as a dialog.
// TimePickerView: wheels for the date and time fields the type shows (year, month, day, hour, minute, second),
// kept within the range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            pickers[i] = addWheel(false, options.labels[i]);
            final int field = i;
            pickers[i].setOnValueChangedListener((p, o, n) -> {
                int day = selected.get(Calendar.DAY_OF_MONTH);
                if (field < 2) selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(FIELDS[field], field == 1 ? n - 1 : n);
                if (field < 2) selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                refresh();
            });
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        selected.setTimeInMillis(date.getTimeInMillis());
        refresh();
    }

    /** Clamps the selection to the range and sets each wheel's bounds and value. */
    private void refresh() {
        Calendar start = mPickerOptions.startDate, end = mPickerOptions.endDate;
        if (start != null && selected.before(start)) selected.setTimeInMillis(start.getTimeInMillis());
        if (end != null && selected.after(end)) selected.setTimeInMillis(end.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            int min = selected.getActualMinimum(FIELDS[i]), max = selected.getActualMaximum(FIELDS[i]);
            if (i == 0) {
                min = start != null ? start.get(Calendar.YEAR) : 1900;
                max = end != null ? end.get(Calendar.YEAR) : 2100;
            } else {
                if (start != null && sameUpTo(selected, start, i)) min = start.get(FIELDS[i]);
                if (end != null && sameUpTo(selected, end, i)) max = end.get(FIELDS[i]);
            }
            int shift = i == 1 ? 1 : 0;
            pickers[i].setMinValue(min + shift);
            pickers[i].setMaxValue(max + shift);
            pickers[i].setValue(selected.get(FIELDS[i]) + shift);
        }
    }

    /** Whether a and b agree in every field before the index-th. */
    private static boolean sameUpTo(Calendar a, Calendar b, int index) {
        for (int i = 0; i < index; i++) {
            if (a.get(FIELDS[i]) != b.get(FIELDS[i])) return false;
        }
        return true;
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), clickView);
    }
}
