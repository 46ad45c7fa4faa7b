/*
 * Butter Knife binding for LessonMessageFragment: the constructor looks up the message bar, list,
 * input box and empty placeholder under source by id, checks that each has the declared type, and
 * assigns them to the fragment's fields. unbind nulls all four, so fragment code that runs after
 * it, such as the touch listener, must check for null.
 */
package com.cyvozo.children.parents.am.modules.video.course.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.widget.BaseRecyclerView;

public class LessonMessageFragment_ViewBinding implements Unbinder {
  private LessonMessageFragment target;

  @UiThread
  public LessonMessageFragment_ViewBinding(LessonMessageFragment target, View source) {
    this.target = target;

    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.rvLessonMessage = Utils.findRequiredViewAsType(source, R.id.rv_lesson_message, "field 'rvLessonMessage'", BaseRecyclerView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonMessageFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMessage = null;
    target.rvLessonMessage = null;
    target.etMessage = null;
    target.llEmpty = null;
  }
}
