/*
 * Connects a ClassMediaFragment to its inflated layout. The constructor finds each required view
 * in source, checks it against the field's widget type and assigns it on the fragment. Only
 * contactTeacher gets a click listener, a debouncing one that calls the fragment's onViewClicked.
 * unbind reverses this exactly once: it nulls all seventeen assigned fields and removes that
 * listener, and a second call throws.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class ClassMediaFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private ClassMediaFragment target;

  /**
   * Same object as target.contactTeacher, held separately so unbind can still detach its listener
   * after the field is nulled.
   */
  private View contactTeacherClickView;

  @UiThread
  public ClassMediaFragment_ViewBinding(final ClassMediaFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here with the quoted field name, so a layout
    // change shows up as soon as the fragment binds.
    target.teacherStatus = Utils.findRequiredViewAsType(source, R.id.teacherStatus, "field 'teacherStatus'", TextView.class);
    View view;
    // Fetched as a plain View first because one lookup serves both the typed field and the click
    // wiring.
    view = Utils.findRequiredView(source, R.id.contactTeacher, "field 'contactTeacher' and method 'onViewClicked'");
    target.contactTeacher = Utils.castView(view, R.id.contactTeacher, "field 'contactTeacher'", TextView.class);
    contactTeacherClickView = view;
    // Debouncing drops a second tap that arrives before the first is handled, so onViewClicked is
    // not run twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.teacherNotHereLayout = Utils.findRequiredViewAsType(source, R.id.teacherNotHereLayout, "field 'teacherNotHereLayout'", LinearLayout.class);
    target.teacherVideo = Utils.findRequiredViewAsType(source, R.id.teacherVideo, "field 'teacherVideo'", FrameLayout.class);
    target.teacherCloseVideo = Utils.findRequiredViewAsType(source, R.id.teacherCloseVideo, "field 'teacherCloseVideo'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacherName, "field 'teacherName'", TextView.class);
    target.teacherNameMask = Utils.findRequiredViewAsType(source, R.id.teacherNameMask, "field 'teacherNameMask'", ImageView.class);
    target.teacherLayout = Utils.findRequiredViewAsType(source, R.id.teacherLayout, "field 'teacherLayout'", CardView.class);
    target.studentsLayout = Utils.findRequiredViewAsType(source, R.id.studentsLayout, "field 'studentsLayout'", FrameLayout.class);
    // The typed lookup means the layout's recyclerView must be a RecyclerView; any other view
    // class fails binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
    target.onStageVideo = Utils.findRequiredViewAsType(source, R.id.onStageVideo, "field 'onStageVideo'", FrameLayout.class);
    target.onStageName = Utils.findRequiredViewAsType(source, R.id.onStageName, "field 'onStageName'", TextView.class);
    target.onStageLayout = Utils.findRequiredViewAsType(source, R.id.onStageLayout, "field 'onStageLayout'", FrameLayout.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", FrameLayout.class);
    target.newVideoLayout = Utils.findRequiredViewAsType(source, R.id.newVideoLayout, "field 'newVideoLayout'", FrameLayout.class);
    target.videoRefreshIcon = Utils.findRequiredViewAsType(source, R.id.videoRefreshIcon, "field 'videoRefreshIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassMediaFragment target = this.target;
    // this.target is nulled right after this check, so a repeated unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherStatus = null;
    target.contactTeacher = null;
    target.teacherNotHereLayout = null;
    target.teacherVideo = null;
    target.teacherCloseVideo = null;
    target.teacherName = null;
    target.teacherNameMask = null;
    target.teacherLayout = null;
    target.studentsLayout = null;
    target.recyclerView = null;
    target.contentLayout = null;
    target.onStageVideo = null;
    target.onStageName = null;
    target.onStageLayout = null;
    target.videoLayout = null;
    target.newVideoLayout = null;
    target.videoRefreshIcon = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the fragment reachable.
    contactTeacherClickView.setOnClickListener(null);
    contactTeacherClickView = null;
  }
}
