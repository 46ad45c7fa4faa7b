/*
 * Blocking dialog with one submit button that back press and outside touches cannot cancel. A tap
 * on the button is only forwarded to the listener the caller set, because click does not dismiss.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;

public class AutoDebugCourseDialog extends BaseDialog {

    View.OnClickListener clickListener;


    public AutoDebugCourseDialog(Context context) {
        super(context, R.style.DialogTheme);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_auto_debug_course;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @OnClick(R.id.btn_submit)
    public void click(View view){
        // Without a listener, a tap does nothing.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
