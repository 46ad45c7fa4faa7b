/*
 * Binds the views of one recent-course pager page to the holder's fields and later releases them.
 * The constructor looks up each layout id inside the inflated page and stores the view in the
 * matching holder field. unbind nulls those same fields. A holder is bound once, and unbind may
 * run only once.
 */
package com.cyvozo.children.parents.am.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.countdown.CountdownView;

public class HomeLatelyCourseAdapter$HomeLatelyCourseHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is set to null by unbind, which is how a second unbind
   * is detected.
   */
  private HomeLatelyCourseAdapter.HomeLatelyCourseHolder target;

  @UiThread
  public HomeLatelyCourseAdapter$HomeLatelyCourseHolder_ViewBinding(
      HomeLatelyCourseAdapter.HomeLatelyCourseHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the page
    // or, for typed lookups, the view has another class, so a layout change surfaces here at bind
    // time.
    target.latestCourseName = Utils.findRequiredViewAsType(source, R.id.latestCourseName, "field \'latestCourseName\'", TextView.class);
    target.latestCourseTime = Utils.findRequiredViewAsType(source, R.id.latestCourseTime, "field \'latestCourseTime\'", TextView.class);
    target.tvLateDesc = Utils.findRequiredViewAsType(source, R.id.tvLateDesc, "field \'tvLateDesc\'", TextView.class);
    target.textViewSubjectTag = Utils.findRequiredViewAsType(source, R.id.textViewSubjectTag, "field \'textViewSubjectTag\'", TextView.class);
    target.tvLessonType = Utils.findRequiredViewAsType(source, R.id.tvLessonType, "field \'tvLessonType\'", TextView.class);
    // The untyped lookups return a plain View, matching holder fields declared as View.
    target.clClass = Utils.findRequiredView(source, R.id.clClass, "field \'clClass\'");
    target.tvJumpClass = Utils.findRequiredView(source, R.id.tvJumpClass, "field \'tvJumpClass\'");
    target.countDownTime = Utils.findRequiredViewAsType(source, R.id.countDownTime, "field \'countDownTime\'", CountdownView.class);
    target.clCountDownTime = Utils.findRequiredView(source, R.id.clCountDownTime, "field \'clCountDownTime\'");
    target.theLatestCourseBg = Utils.findRequiredViewAsType(source, R.id.theLatestCourseBg, "field \'theLatestCourseBg\'", ImageView.class);
    target.tvAutoDebugCourse = Utils.findRequiredViewAsType(source, R.id.tv_auto_debug_course, "field \'tvAutoDebugCourse\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLatelyCourseAdapter.HomeLatelyCourseHolder target = this.target;
    // A second call finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields means the binding no longer holds the
    // holder after release.
    this.target = null;

    target.latestCourseName = null;
    target.latestCourseTime = null;
    target.tvLateDesc = null;
    target.textViewSubjectTag = null;
    target.tvLessonType = null;
    target.clClass = null;
    target.tvJumpClass = null;
    target.countDownTime = null;
    target.clCountDownTime = null;
    target.theLatestCourseBg = null;
    target.tvAutoDebugCourse = null;
  }
}
