/*
 * Fills ChangeCourseDialog's view fields from its layout and routes the cancel and positive clicks
 * to its onClick method. The single-argument constructor searches the dialog window's decor view,
 * while the two-argument form accepts any root. unbind nulls the fields and removes the click
 * listeners, and it throws if the bindings were already cleared.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class ChangeCourseDialog_ViewBinding implements Unbinder {
    private ChangeCourseDialog target;

    private View view2131297670;
    private View view2131297687;

    @UiThread
    public ChangeCourseDialog_ViewBinding(ChangeCourseDialog target) {
        // The dialog's layout must already be in its window when this form is used, or the
        // required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeCourseDialog_ViewBinding(final ChangeCourseDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the view's class and throws when the layout holds a
        // different type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
        target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_change_teacher, "field 'tvTeacher'", TextView.class);
        // textViewPositive is both a field and a click source, so it is stored on the dialog and
        // also kept here so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.textViewPositive, "field 'textViewPositive' and method 'onClick'");
        target.textViewPositive = view;
        view2131297687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llInner = Utils.findRequiredViewAsType(source, R.id.ll_inner, "field 'llInner'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.textViewCancel, "method 'onClick'");
        view2131297670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeCourseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTime1 = null;
        target.tvTime2 = null;
        target.tvTeacher = null;
        target.textViewPositive = null;
        target.llInner = null;

        // Clearing the listener here also removes any listener installed through
        // setPositiveClickListener.
        view2131297687.setOnClickListener(null);
        view2131297687 = null;
        view2131297670.setOnClickListener(null);
        view2131297670 = null;
    }
}
