/*
 * Connects LessonTopFragment's fields and its click handler to a layout. The constructor looks up
 * each required view by id, stores it in the fragment's package-visible fields, and routes clicks
 * on the help, more and quit views into the fragment's single onClick. unbind may run only once.
 * Afterwards the fragment's view fields are null and the six click listeners are removed, so code
 * that still runs, such as timer ticks, sees null views.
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

public class LessonTopFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so it also marks whether unbinding has already happened.
   */
  private LessonTopFragment target;

  /**
   * Kept only so unbind can detach click listeners. The quit views have no field in the fragment
   * at all.
   */
  private View ivHelpView;
  private View tvHelpView;
  private View ivMoreView;
  private View tvMoreView;
  private View ivQuitView;
  private View tvQuitView;

  @UiThread
  public LessonTopFragment_ViewBinding(final LessonTopFragment target, View source) {
    this.target = target;

    View view;
    target.tvLessonType = Utils.findRequiredViewAsType(source, R.id.tv_lesson_type, "field 'tvLessonType'", TextView.class);
    target.tvLesson = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'tvLesson'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // For clickable views the lookup and the cast are split, so the same instance is both stored
    // in the field and given the listener. A missing id makes the lookup throw, naming the field
    // and method.
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onClick'");
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    ivHelpView = view;
    // The debouncing listener ignores a click arriving right after another. It passes the clicked
    // view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onClick'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views that are not clickable need only the typed lookup.
    target.ivCpu = Utils.findRequiredViewAsType(source, R.id.iv_cpu, "field 'ivCpu'", ImageView.class);
    target.ivNet = Utils.findRequiredViewAsType(source, R.id.iv_net, "field 'ivNet'", ImageView.class);
    target.llCpu = Utils.findRequiredViewAsType(source, R.id.ll_cpu, "field 'llCpu'", LinearLayout.class);
    target.llNet = Utils.findRequiredViewAsType(source, R.id.ll_net, "field 'llNet'", LinearLayout.class);
    // Only the listener is bound. The fragment's click handler tells the quit views apart by id.
    view = Utils.findRequiredView(source, R.id.iv_quit, "method 'onClick'");
    ivQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onClick'");
    tvQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonTopFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLessonType = null;
    target.tvLesson = null;
    target.tvTime = null;
    target.ivHelp = null;
    target.tvHelp = null;
    target.ivMore = null;
    target.tvMore = null;
    target.ivCpu = null;
    target.ivNet = null;
    target.llCpu = null;
    target.llNet = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listeners.
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    ivQuitView.setOnClickListener(null);
    ivQuitView = null;
    tvQuitView.setOnClickListener(null);
    tvQuitView = null;
  }
}
