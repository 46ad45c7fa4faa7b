/*
 * Binds the AI classroom activity's loading layout and the four containers that host its
 * fragments. It also routes clicks on the classroom layout and the guide page to the activity's
 * onViewClicked. Those two clickable views are kept only here, not on the activity, so unbind can
 * detach them.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class AiClassRoomActivity_ViewBinding implements Unbinder {
  private AiClassRoomActivity target;

  private View classRoomLayoutView;

  private View guidePageView;

  @UiThread
  public AiClassRoomActivity_ViewBinding(AiClassRoomActivity target) {
    // Lookups use the window's decor view, so the activity's layout must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiClassRoomActivity_ViewBinding(final AiClassRoomActivity target, View source) {
    this.target = target;

    View view;
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", FrameLayout.class);
    // Field names differ from the ids: mediaFrameLayout binds mediaFragment, and the same applies
    // to the bottom, course-ware and top containers.
    target.mediaFrameLayout = Utils.findRequiredViewAsType(source, R.id.mediaFragment, "field 'mediaFrameLayout'", FrameLayout.class);
    target.bottomFrameLayout = Utils.findRequiredViewAsType(source, R.id.bottomFragment, "field 'bottomFrameLayout'", FrameLayout.class);
    target.courseWareFrameLayout = Utils.findRequiredViewAsType(source, R.id.courseWareFragment, "field 'courseWareFrameLayout'", FrameLayout.class);
    target.topFrameLayout = Utils.findRequiredViewAsType(source, R.id.topFragment, "field 'topFrameLayout'", FrameLayout.class);
    // These two views get listeners but no activity field. The binding's own references are the
    // only way to reach them in unbind.
    view = Utils.findRequiredView(source, R.id.classRoomLayout, "method 'onViewClicked'");
    classRoomLayoutView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so one tap on the guide page reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guidePage, "method 'onViewClicked'");
    guidePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiClassRoomActivity target = this.target;
    // Single-use guard: after the first unbind, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.mediaFrameLayout = null;
    target.bottomFrameLayout = null;
    target.courseWareFrameLayout = null;
    target.topFrameLayout = null;

    // Detaching the listeners releases the captured activity. Clearing the fields alone would
    // leave these views still pointing at it.
    classRoomLayoutView.setOnClickListener(null);
    classRoomLayoutView = null;
    guidePageView.setOnClickListener(null);
    guidePageView = null;
  }
}
