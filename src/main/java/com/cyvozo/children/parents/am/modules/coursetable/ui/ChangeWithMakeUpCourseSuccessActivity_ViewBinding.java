/*
 * Wires a ChangeWithMakeUpCourseSuccessActivity to its layout. The constructor finds each required
 * view in the source view, stores it in the matching activity field, and hooks the submit button
 * to the activity's onClick. unbind reverses this by nulling every field and detaching the
 * listener. It must run once, after binding, because a second call throws.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class ChangeWithMakeUpCourseSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  private ChangeWithMakeUpCourseSuccessActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View viewSubmit;

  @UiThread
  public ChangeWithMakeUpCourseSuccessActivity_ViewBinding(
      ChangeWithMakeUpCourseSuccessActivity target) {
    // With no source given, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeWithMakeUpCourseSuccessActivity_ViewBinding(
      final ChangeWithMakeUpCourseSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCourseLore = Utils.findRequiredViewAsType(source, R.id.tv_course_lore, "field 'tvCourseLore'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'tvTeacher'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvTime'", TextView.class);
    target.tvInnerTitle = Utils.findRequiredViewAsType(source, R.id.tv_inner_title, "field 'tvInnerTitle'", TextView.class);
    target.tvInnerTeacher = Utils.findRequiredViewAsType(source, R.id.tv_inner_course_teacher, "field 'tvInnerTeacher'", TextView.class);
    target.tvInnerTime = Utils.findRequiredViewAsType(source, R.id.tv_inner_course_time, "field 'tvInnerTime'", TextView.class);
    target.textViewSubjectTag = Utils.findRequiredViewAsType(source, R.id.textViewSubjectTag, "field 'textViewSubjectTag'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CommonToolBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    // The debouncing listener drops rapid repeat taps before passing the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeWithMakeUpCourseSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCourseLore = null;
    target.tvTeacher = null;
    target.tvTime = null;
    target.tvInnerTitle = null;
    target.tvInnerTeacher = null;
    target.tvInnerTime = null;
    target.textViewSubjectTag = null;
    target.toolBar = null;
    target.imageView = null;

    // The anonymous listener references the activity, so it is removed as well as the field being
    // nulled.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
