/*
 * Binds the views of one course-type block onto a CourseLinearLayout.CourseLayout holder, for use
 * with an inflated layout_course_hour view. These are the type label, the unit label and the row
 * that holds the per-course entries.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class CourseLinearLayout$CourseLayout_ViewBinding implements Unbinder {
  private CourseLinearLayout.CourseLayout target;

  @UiThread
  public CourseLinearLayout$CourseLayout_ViewBinding(CourseLinearLayout.CourseLayout target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the source view, so the inflated layout must
    // contain all three.
    target.oneCourse1 = Utils.findRequiredViewAsType(source, R.id.oneCourse1, "field 'oneCourse1'", TextView.class);
    target.oneCourseUnit1 = Utils.findRequiredViewAsType(source, R.id.oneCourseUnit1, "field 'oneCourseUnit1'", TextView.class);
    target.courseLayoutSmall = Utils.findRequiredViewAsType(source, R.id.courseLayoutSmall, "field 'courseLayoutSmall'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLinearLayout.CourseLayout target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneCourse1 = null;
    target.oneCourseUnit1 = null;
    target.courseLayoutSmall = null;
  }
}
