/*
 * Binds a single course entry's name and count text views onto a
 * CourseLinearLayout.CourseSmallLayout holder, and clears them on unbind.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class CourseLinearLayout$CourseSmallLayout_ViewBinding implements Unbinder {
  private CourseLinearLayout.CourseSmallLayout target;

  @UiThread
  public CourseLinearLayout$CourseSmallLayout_ViewBinding(CourseLinearLayout.CourseSmallLayout target,
      View source) {
    this.target = target;

    // Both views must exist in the source view, or the lookup throws.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.courseCount = Utils.findRequiredViewAsType(source, R.id.courseCount, "field 'courseCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLinearLayout.CourseSmallLayout target = this.target;
    // Throws when called again after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseName = null;
    target.courseCount = null;
  }
}
