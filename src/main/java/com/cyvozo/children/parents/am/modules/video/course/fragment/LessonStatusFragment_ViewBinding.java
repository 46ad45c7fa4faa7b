/*
 * Binds and releases the four view fields of LessonStatusFragment for ButterKnife. The constructor
 * looks each one up by id in the inflated source view, and unbind nulls them again, which is why
 * the fragment's delayed code checks its views for null.
 */
package com.cyvozo.children.parents.am.modules.video.course.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class LessonStatusFragment_ViewBinding implements Unbinder {
  private LessonStatusFragment target;

  @UiThread
  public LessonStatusFragment_ViewBinding(LessonStatusFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'rl_status'", LinearLayout.class);
    target.tv_status_me = Utils.findRequiredViewAsType(source, R.id.tv_status_me, "field 'tv_status_me'", TextView.class);
    target.tv_status_teacher = Utils.findRequiredViewAsType(source, R.id.tv_status_teacher, "field 'tv_status_teacher'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonStatusFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_status = null;
    target.tv_status_me = null;
    target.tv_status_teacher = null;
  }
}
