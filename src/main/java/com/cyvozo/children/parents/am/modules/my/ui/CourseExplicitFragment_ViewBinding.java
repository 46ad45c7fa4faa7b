/*
 * Binds CourseExplicitFragment's recycler view and refresh layout from the fragment's inflated
 * view, and sets them to null on unbind.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class CourseExplicitFragment_ViewBinding implements Unbinder {
    private CourseExplicitFragment target;

    @UiThread
    public CourseExplicitFragment_ViewBinding(CourseExplicitFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The refresh layout is looked up under the contentView id, so renaming that id in the
        // layout breaks this lookup at runtime.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'refreshLayout'", CommonRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseExplicitFragment target = this.target;
        // Unbinding twice throws, because the first call drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
