/*
 * Wires ActivityDialog's views by id. It sets the activityImg field and routes clicks on the image
 * and on the close control to onViewClicked. It keeps both views so that unbind can detach their
 * listeners and clear the field, and it can be unbound only once.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class ActivityDialog_ViewBinding implements Unbinder {
    private ActivityDialog target;

    private View viewActivityImg;

    private View viewDialogDismiss;

    @UiThread
    public ActivityDialog_ViewBinding(final ActivityDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description names
        // the field and method that need it.
        view = Utils.findRequiredView(source, R.id.activityImg, "field 'activityImg' and method 'onViewClicked'");
        target.activityImg = Utils.castView(view, R.id.activityImg, "field 'activityImg'", ImageView.class);
        viewActivityImg = view;
        // DebouncingOnClickListener lets only one of several rapid clicks through, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialogDismiss, "method 'onViewClicked'");
        viewDialogDismiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDialog target = this.target;
        // A second unbind fails fast instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityImg = null;

        // Detaching the listeners drops their references to the target, so the views no longer
        // call into a destroyed fragment.
        viewActivityImg.setOnClickListener(null);
        viewActivityImg = null;
        viewDialogDismiss.setOnClickListener(null);
        viewDialogDismiss = null;
    }
}
