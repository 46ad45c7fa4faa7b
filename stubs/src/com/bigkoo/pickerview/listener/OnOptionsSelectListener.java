// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry reached here): the wheels
// are Android NumberPickers, shown at the bottom of the screen (or of the given decor view) or as a dialog.
// OnOptionsSelectListener, told the chosen indexes when the user confirms.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
