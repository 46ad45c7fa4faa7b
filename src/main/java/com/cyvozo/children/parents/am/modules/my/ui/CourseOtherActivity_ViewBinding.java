/*
 * Binds CourseOtherActivity's toolbar, course layout and refresh layout from its window, and
 * clears them on unbind.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class CourseOtherActivity_ViewBinding implements Unbinder {
    private CourseOtherActivity target;

    @UiThread
    public CourseOtherActivity_ViewBinding(CourseOtherActivity target) {
        // The decor view is the search root, so the lookups see the activity's whole content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseOtherActivity_ViewBinding(CourseOtherActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
        // The view is cast to CourseLinearLayout, so the content id in the layout must use that
        // class or the lookup throws.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CourseLinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.refreshLayout, "field 'refreshLayout'",
                CommonRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseOtherActivity target = this.target;
        // Calling unbind a second time throws, because the first call dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.content = null;
        target.refreshLayout = null;
    }
}
