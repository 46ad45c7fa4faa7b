/*
 * Binds the single status TextView of a LessonStatsListAdapter row holder from an inflated row
 * view and clears it again on unbind. The constructor looks the view up by id and assigns it
 * straight into the holder's field, so the holder must be passed in before any bind uses that
 * field.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class LessonStatsListAdapter$LessonStatusViewHolder_ViewBinding implements Unbinder {
    private LessonStatsListAdapter.LessonStatusViewHolder target;

    @UiThread
    public LessonStatsListAdapter$LessonStatusViewHolder_ViewBinding(LessonStatsListAdapter.LessonStatusViewHolder target, View source) {
        this.target = target;

        // The lookup fails with an exception if the row layout has no view with this id or if that
        // view is not a TextView.
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.tv_status_name, "field 'statusTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonStatsListAdapter.LessonStatusViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusTextView = null;
    }
}
