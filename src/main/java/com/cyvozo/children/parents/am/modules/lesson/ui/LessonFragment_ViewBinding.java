/*
 * Views are resolved eagerly in the constructor, and Butter Knife's Utils requires and type-checks
 * each one, so a layout that lacks one of the three ids fails at bind time rather than at first
 * use.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cyvozo.children.parents.am.R;

/**
 * Binds three views of LessonFragment from a given root view and clears them again on unbind.
 */
public class LessonFragment_ViewBinding implements Unbinder {
  private LessonFragment target;

  @UiThread
  public LessonFragment_ViewBinding(LessonFragment target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.contentView, "field 'mRootLayout'", LinearLayout.class);
    target.lessonSlidingLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.lessonTabLayout, "field 'lessonSlidingLayout'", SlidingTabLayout.class);
    target.lessonViewPager = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.lessonViewPager, "field 'lessonViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so afterward the binding no longer points at the
    // fragment.
    this.target = null;

    target.mRootLayout = null;
    target.lessonSlidingLayout = null;
    target.lessonViewPager = null;
  }
}
