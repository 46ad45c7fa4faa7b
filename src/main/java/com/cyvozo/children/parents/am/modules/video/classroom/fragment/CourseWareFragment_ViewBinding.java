/*
 * Binds five views of the courseware layout into fields of the fragment, in addition to what the
 * base binding class binds, and clears them again on unbind. The constructor must run on the UI
 * thread with the inflated root view. unbind can run only once, because a second call finds no
 * target and throws.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment_ViewBinding;

public class CourseWareFragment_ViewBinding extends BaseCoursewareFragment_ViewBinding {
    /**
     * This field is kept only so unbind can reach the fragment. Setting it to null there marks the
     * bindings as cleared.
     */
    private CourseWareFragment target;

    @UiThread
    public CourseWareFragment_ViewBinding(CourseWareFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the given
        // class. The quoted text names the field in that error.
        target.coursewareLoadingLayout = Utils.findRequiredViewAsType(source, R.id.classroom_courseware_loading_layout, "field 'coursewareLoadingLayout'", FrameLayout.class);
        target.countDownTipLayout = Utils.findRequiredViewAsType(source, R.id.countDownTipLayout, "field 'countDownTipLayout'", FrameLayout.class);
        target.countDownTipText = Utils.findRequiredViewAsType(source, R.id.countDownTipText, "field 'countDownTipText'", TextView.class);
        target.whiteRelativeLayout = Utils.findRequiredViewAsType(source, R.id.whiteRelativeLayout, "field 'whiteRelativeLayout'", FrameLayout.class);
        target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'coverView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CourseWareFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coursewareLoadingLayout = null;
        target.countDownTipLayout = null;
        target.countDownTipText = null;
        target.whiteRelativeLayout = null;
        target.coverView = null;

        // The base bindings are cleared after this class's own fields. This is the reverse of the
        // constructor, which binds the base first.
        super.unbind();
    }
}
