/*
 * Connects a LessonTopFragment to its layout. The constructor resolves lesson_name as a TextView
 * and go_back as an ImageView and stores them in the fragment; unbind nulls both and may run only
 * once.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class LessonTopFragment_ViewBinding implements Unbinder {
  private LessonTopFragment target;

  @UiThread
  public LessonTopFragment_ViewBinding(LessonTopFragment target, View source) {
    this.target = target;

    target.mLessonName = Utils.findRequiredViewAsType(source, R.id.lesson_name, "field 'mLessonName'", TextView.class);
    target.mGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mGoBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonTopFragment target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLessonName = null;
    target.mGoBack = null;
  }
}
