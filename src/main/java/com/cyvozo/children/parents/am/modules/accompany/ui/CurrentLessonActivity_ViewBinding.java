/*
 * Connects a CurrentLessonActivity to its layout and wires its clicks. The constructor resolves
 * the activity's container, text and layout views by ID under a root view. It attaches debounced
 * click listeners to three views, fl_whiteboard, go_lesson_list and go_lesson_list2, and all three
 * forward to the activity's onViewClicked, which must tell them apart by the clicked view's ID.
 * The binding keeps its own references to those three views so unbind can detach their listeners
 * after nulling the activity's fields.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class CurrentLessonActivity_ViewBinding implements Unbinder {
  private CurrentLessonActivity target;

  /**
   * Kept only so unbind can remove the listener set on fl_whiteboard; the activity also holds this
   * view as rlVideoLayout.
   */
  private View whiteboardView;

  private View goLessonListView;

  private View goLessonList2View;

  @UiThread
  public CurrentLessonActivity_ViewBinding(CurrentLessonActivity target) {
    // For an activity the root is the window's decor view, so the content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentLessonActivity_ViewBinding(final CurrentLessonActivity target, View source) {
    this.target = target;

    target.videoplayerFramelayout = Utils.findRequiredViewAsType(source, R.id.videoplayer_framelayout, "field 'videoplayerFramelayout'", FrameLayout.class);
    target.topFramlayout = Utils.findRequiredViewAsType(source, R.id.current_top_framlayout, "field 'topFramlayout'", FrameLayout.class);
    target.mWhiteboardFramlayout = Utils.findRequiredViewAsType(source, R.id.whiteboard_framlayout, "field 'mWhiteboardFramlayout'", FrameLayout.class);
    target.bottomFramlayout = Utils.findRequiredViewAsType(source, R.id.current_bottom_framlayout, "field 'bottomFramlayout'", FrameLayout.class);
    View view;
    // fl_whiteboard is both a field and a click target, so it is looked up untyped first and then
    // cast; the message names both uses so a missing view reports each.
    view = Utils.findRequiredView(source, R.id.fl_whiteboard, "field 'rlVideoLayout' and method 'onViewClicked'");
    target.rlVideoLayout = Utils.castView(view, R.id.fl_whiteboard, "field 'rlVideoLayout'", RelativeLayout.class);
    whiteboardView = view;
    // Debouncing drops repeat clicks that arrive while an earlier click is still being handled, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fLVideo = Utils.findRequiredViewAsType(source, R.id.webrtc_call_framelayout, "field 'fLVideo'", FrameLayout.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacherName'", TextView.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'tvLessonName'", TextView.class);
    target.tvLessonType = Utils.findRequiredViewAsType(source, R.id.tv_lesson_type, "field 'tvLessonType'", TextView.class);
    target.tvLessonDate = Utils.findRequiredViewAsType(source, R.id.tv_lesson_date, "field 'tvLessonDate'", TextView.class);
    target.tvLessonContent = Utils.findRequiredViewAsType(source, R.id.tv_lesson_content_value, "field 'tvLessonContent'", TextView.class);
    target.mGoCourseLayout = Utils.findRequiredViewAsType(source, R.id.go_courses_list_layout, "field 'mGoCourseLayout'", LinearLayout.class);
    target.mLessonStatus = Utils.findRequiredViewAsType(source, R.id.lesson_status, "field 'mLessonStatus'", TextView.class);
    target.lessonContentTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_lesson_content_title, "field 'lessonContentTitleLayout'", RelativeLayout.class);
    target.mGoCourseLayout2 = Utils.findRequiredViewAsType(source, R.id.go_courses_list_layout2, "field 'mGoCourseLayout2'", LinearLayout.class);
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.lesson_status2, "field 'tvStatus2'", TextView.class);
    // These two are typed as plain View, so any view class in the layout satisfies them.
    target.fl_separation = Utils.findRequiredView(source, R.id.fl_separation, "field 'fl_separation'");
    target.lesson_content = Utils.findRequiredView(source, R.id.lesson_content, "field 'lesson_content'");
    // go_lesson_list has a click handler but no field, so only this binding holds a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.go_lesson_list, "method 'onViewClicked'");
    goLessonListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same wiring for the second lesson-list button.
    view = Utils.findRequiredView(source, R.id.go_lesson_list2, "method 'onViewClicked'");
    goLessonList2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentLessonActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayerFramelayout = null;
    target.topFramlayout = null;
    target.mWhiteboardFramlayout = null;
    target.bottomFramlayout = null;
    target.rlVideoLayout = null;
    target.fLVideo = null;
    target.tvTeacherName = null;
    target.tvLessonName = null;
    target.tvLessonType = null;
    target.tvLessonDate = null;
    target.tvLessonContent = null;
    target.mGoCourseLayout = null;
    target.mLessonStatus = null;
    target.lessonContentTitleLayout = null;
    target.mGoCourseLayout2 = null;
    target.tvStatus2 = null;
    target.fl_separation = null;
    target.lesson_content = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners, which
    // capture the activity, no longer keep it reachable through these views.
    whiteboardView.setOnClickListener(null);
    whiteboardView = null;
    goLessonListView.setOnClickListener(null);
    goLessonListView = null;
    goLessonList2View.setOnClickListener(null);
    goLessonList2View = null;
  }
}
