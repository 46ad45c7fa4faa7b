/*
 * Wires the views of a lesson header layout into a LessonTopImmersiveFragment and later releases
 * them. The constructor finds each required view by resource id under the source view and stores
 * it in the target's fields. It routes clicks on four views to the target's single onClick through
 * debouncing listeners. It keeps those four views here so that unbind can detach their listeners.
 * unbind may run only once, after which neither side holds the other.
 */
package com.cyvozo.children.parents.am.modules.video.course.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class LessonTopImmersiveFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private LessonTopImmersiveFragment target;

  /**
   * The four clickable views are held only so unbind can remove their listeners; ll_quit has no
   * field on the target, so this object holds its only reference.
   */
  private View view7f090272;

  private View view7f090285;

  private View view7f090279;

  private View view7f09027b;

  @UiThread
  public LessonTopImmersiveFragment_ViewBinding(final LessonTopImmersiveFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has another type, and the quoted text
    // names the field in that error.
    target.tvLessonType = Utils.findRequiredViewAsType(source, R.id.tv_lesson_type, "field 'tvLessonType'", TextView.class);
    target.tvLesson = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'tvLesson'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onClick'");
    target.llHelp = Utils.castView(view, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    view7f090272 = view;
    // The debouncing listener ignores further taps until it re-enables itself, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, so it must tell the views apart by the View it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teacher, "field 'llTeacher' and method 'onClick'");
    target.llTeacher = Utils.castView(view, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
    view7f090285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onClick'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.ivTeacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'ivTeacher'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivNet = Utils.findRequiredViewAsType(source, R.id.iv_net, "field 'ivNet'", ImageView.class);
    // ll_quit is bound for clicks only and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.ll_quit, "method 'onClick'");
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonTopImmersiveFragment target = this.target;
    // A second call throws here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLessonType = null;
    target.tvLesson = null;
    target.tvTime = null;
    target.llHelp = null;
    target.llTeacher = null;
    target.llMore = null;
    target.ivHelp = null;
    target.ivTeacher = null;
    target.ivMore = null;
    target.ivNet = null;

    // Each listener captures the fragment, so it is cleared here to free the fragment while these
    // views live on.
    view7f090272.setOnClickListener(null);
    view7f090272 = null;
    view7f090285.setOnClickListener(null);
    view7f090285 = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
  }
}
