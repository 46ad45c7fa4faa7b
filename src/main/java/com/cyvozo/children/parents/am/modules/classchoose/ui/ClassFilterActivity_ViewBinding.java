/*
 * Binds ClassFilterActivity's six annotated views by id and routes clicks on the confirm button to
 * onViewClicked through a debouncing listener. unbind undoes both. The confirm view is also kept
 * in a field of its own, so its listener can still be removed after the activity's fields are
 * nulled.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.window.ClassFilterLayout;

public class ClassFilterActivity_ViewBinding implements Unbinder {

    private ClassFilterActivity target;

    /**
     * Kept separately from the target's field so that unbind can detach the click listener after
     * clearing the target.
     */
    private View confirmClickView;

    @UiThread
    public ClassFilterActivity_ViewBinding(ClassFilterActivity target) {
        // Searches the decor view, so the activity's content must already be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassFilterActivity_ViewBinding(ClassFilterActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
        target.classFilterLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.classFilterLayout, "field 'classFilterLayout'", ClassFilterLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.bottomLayout, "field 'bottomLayout'", FrameLayout.class);
        // Looked up once and cast afterwards, so the same view serves both the field and the click
        // binding. The description names both for the error message.
        View view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.classFilterConfirm, "field 'classFilterConfirm' and method 'onViewClicked'");
        target.classFilterConfirm = Utils.castView(view, com.cyvozo.children.parents.am.R.id.classFilterConfirm, "field 'classFilterConfirm'", TextView.class);
        this.confirmClickView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.contentView, "field 'refreshLayout'", CommonRefreshLayout.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        ClassFilterActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding.
        target.toolbar = null;
        target.classFilterLayout = null;
        target.recyclerView = null;
        target.bottomLayout = null;
        target.classFilterConfirm = null;
        target.refreshLayout = null;

        // Removing the listener breaks the reference from the view back to the activity through
        // the anonymous click handler.
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
