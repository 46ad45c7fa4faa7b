/*
 * Routes clicks on the submit button of AutoDebugCourseDialog to its click method and removes that
 * listener on unbind. No field of the dialog is assigned, so unbinding only clears the listener
 * and the stored view.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class AutoDebugCourseDialog_ViewBinding implements Unbinder {
    private AutoDebugCourseDialog target;

    private View viewSubmit;

    @UiThread
    public AutoDebugCourseDialog_ViewBinding(AutoDebugCourseDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoDebugCourseDialog_ViewBinding(final AutoDebugCourseDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'click'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of dereferencing the view that was already cleared.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
