/*
 * ButterKnife binder for ConfirmationDialog. The constructor finds each view by id in the source
 * view, stores it in the dialog's fields, and routes clicks on the three button views to the
 * dialog's onViewClicked through debouncing listeners. unbind() clears those fields and listeners
 * and may run only once per binder. The one-argument constructor binds against the decor view of
 * the dialog's window.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class ConfirmationDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ConfirmationDialog target;

    /**
     * Kept so unbind can remove the click listeners after the dialog's fields have been cleared.
     */
    private View leftClickView;
    private View rightClickView;
    private View sureClickView;

    @UiThread
    public ConfirmationDialog_ViewBinding(ConfirmationDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmationDialog_ViewBinding(final ConfirmationDialog target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not a TextView, and the message
        // names the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);

        // One lookup serves both the field and the click method, so the listener is attached to
        // the same view that is stored in tvLeft.
        View leftView = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(leftView, R.id.tv_left, "field 'tvLeft'", TextView.class);
        leftClickView = leftView;
        // The debouncing listener ignores clicks that arrive while an earlier click is still being
        // handled, so rapid taps do not fire onViewClicked twice.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View rightView = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(rightView, R.id.tv_right, "field 'tvRight'", TextView.class);
        rightClickView = rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);

        View sureView = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(sureView, R.id.tv_sure, "field 'tvSure'", TextView.class);
        sureClickView = sureView;
        sureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmationDialog target = this.target;
        // A second call fails at once rather than clearing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.tvDes = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.llTab = null;
        target.tvSure = null;
        target.viewDivide = null;
        // Removing the listeners stops them from calling into the dialog after unbind.
        leftClickView.setOnClickListener(null);
        leftClickView = null;
        rightClickView.setOnClickListener(null);
        rightClickView = null;
        sureClickView.setOnClickListener(null);
        sureClickView = null;
    }
}
