/*
 * Connects AvatarDialog's three clickable views to its onViewClicked method, and disconnects them
 * again. The constructor looks up each view inside the inflated layout and installs a debouncing
 * listener that forwards the click. unbind clears the target and the listeners, and it may run
 * only once.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class AvatarDialog_ViewBinding implements Unbinder {
    private AvatarDialog target;

    private View view2131297645;
    private View view2131297647;
    private View view2131296603;

    @UiThread
    public AvatarDialog_ViewBinding(final AvatarDialog target, final View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the described method when the layout lacks
        // the view, so a missing id shows up at bind time.
        view = Utils.findRequiredView(source, R.id.takePhoto, "method 'onViewClicked'");
        view2131297647 = view;
        // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.takeFromAlbum, "method 'onViewClicked'");
        view2131297645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialogDismiss, "method 'onViewClicked'");
        view2131296603 = view;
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
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131297647.setOnClickListener(null);
        view2131297647 = null;
        view2131297645.setOnClickListener(null);
        view2131297645 = null;
        view2131296603.setOnClickListener(null);
        view2131296603 = null;
    }
}
