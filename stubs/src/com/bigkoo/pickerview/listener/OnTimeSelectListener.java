// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry reached here): the wheels
// are Android NumberPickers, shown at the bottom of the screen (or of the given decor view) or as a dialog.
// OnTimeSelectListener, told the chosen date when the user confirms.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
