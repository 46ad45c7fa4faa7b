package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.view.View;

import com.cyvozo.lib_common.dialog.CommonDialog;

/**
 * "Leave taken" notice of the timetable: the caller writes the message into getTvContent().
 */
public class CourseTableLeaveSuccessDialog extends CommonDialog {
    public CourseTableLeaveSuccessDialog(Context context) {
        super(context);
        setHideCancelButton(true);
        setPositiveBtnText("我知道了");
        getTvContent().setVisibility(View.VISIBLE);
    }
}
