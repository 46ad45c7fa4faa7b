/*
 * ButterKnife binding for CoursewareReviewFragment that adds coverView on top of the base
 * courseware binding. The constructor lets the superclass bind its views first. unbind clears
 * coverView before delegating, so both levels release their views.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment_ViewBinding;

public class CoursewareReviewFragment_ViewBinding extends BaseCoursewareFragment_ViewBinding {
  private CoursewareReviewFragment target;

  @UiThread
  public CoursewareReviewFragment_ViewBinding(CoursewareReviewFragment target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws here if R.id.cover_view is absent from the layout.
    target.coverView = Utils.findRequiredView(source, R.id.cover_view, "field 'coverView'");
  }

  /**
   * target is nulled on the first call, so a second unbind throws instead of clearing views twice.
   */
  @Override
  public void unbind() {
    CoursewareReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;

    super.unbind();
  }
}
