/*
 * Wires ClassCenterActivity's annotated view fields to the views found by id in its layout, and
 * clears them again in unbind. The one-argument constructor searches the window's decor view, so
 * the content view must already be set when binding happens. findRequiredViewAsType fails with a
 * message naming the field if a view is missing or has the wrong type.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class ClassCenterActivity_ViewBinding implements Unbinder {


    /**
     * Held until unbind; null means the bindings have already been cleared.
     */
    private ClassCenterActivity target;

    @UiThread
    public ClassCenterActivity_ViewBinding(ClassCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassCenterActivity_ViewBinding(ClassCenterActivity target, View view) {
        this.target = target;
        // Each lookup's description string is used only in the error message when the view is
        // missing or cannot be cast.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
        target.parentName = Utils.findRequiredViewAsType(view, com.cyvozo.children.parents.am.R.id.parentName, "field 'parentName'", TextView.class);
        target.noticeToParent = Utils.findRequiredViewAsType(view, com.cyvozo.children.parents.am.R.id.noticeToParent, "field 'noticeToParent'", TextView.class);
        target.topLayout = Utils.findRequiredViewAsType(view, com.cyvozo.children.parents.am.R.id.topLayout, "field 'topLayout'", ConstraintLayout.class);
        target.content = Utils.findRequiredViewAsType(view, com.cyvozo.children.parents.am.R.id.subjectContent, "field 'content'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, com.cyvozo.children.parents.am.R.id.contentView, "field 'refreshLayout'", CommonRefreshLayout.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        ClassCenterActivity target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding.
        target.toolbar = null;
        target.parentName = null;
        target.noticeToParent = null;
        target.topLayout = null;
        target.content = null;
        target.refreshLayout = null;
    }
}
