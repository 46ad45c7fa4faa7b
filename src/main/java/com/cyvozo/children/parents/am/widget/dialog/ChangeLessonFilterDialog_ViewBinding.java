/*
 * Assigns ChangeLessonFilterDialog's two lists, its scroll view, its button bar and its root view
 * from the inflated layout. It also routes the close, reset and confirm clicks, each through a
 * debouncing listener, to onViewClicked. unbind nulls these fields and removes the three
 * listeners, and a second call throws.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class ChangeLessonFilterDialog_ViewBinding implements Unbinder {
    private ChangeLessonFilterDialog target;

    private View view2131296830;
    private View view2131297692;
    private View view2131297671;

    @UiThread
    public ChangeLessonFilterDialog_ViewBinding(final ChangeLessonFilterDialog target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the layout lacks the id, and the typed ones also throw when
        // the view has a different class, so a layout change surfaces as soon as the dialog binds.
        target.dateRecyclerView = Utils.findRequiredViewAsType(source, R.id.dateRecyclerView, "field 'dateRecyclerView'", RecyclerView.class);
        target.timeRecyclerView = Utils.findRequiredViewAsType(source, R.id.timeRecyclerView, "field 'timeRecyclerView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // clButton and clRoot are kept as plain View, so no type check applies to them.
        target.clButton = Utils.findRequiredView(source, R.id.clButton, "field 'clButton'");
        target.clRoot = Utils.findRequiredView(source, R.id.clRoot, "field 'clRoot'");
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        view2131296830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewReset, "method 'onViewClicked'");
        view2131297692 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewConfirm, "method 'onViewClicked'");
        view2131297671 = view;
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
        ChangeLessonFilterDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call is caught by the check above
        // even if a later step here throws.
        this.target = null;

        target.dateRecyclerView = null;
        target.timeRecyclerView = null;
        target.scrollView = null;
        target.clButton = null;
        target.clRoot = null;

        // After this, the close, reset and confirm views no longer reach the dialog.
        view2131296830.setOnClickListener(null);
        view2131296830 = null;
        view2131297692.setOnClickListener(null);
        view2131297692 = null;
        view2131297671.setOnClickListener(null);
        view2131297671 = null;
    }
}
