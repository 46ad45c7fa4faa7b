/*
 * Binds ClassRoomActivity's layout views to its fields and wires up their clicks, then releases
 * them again. The constructor looks up each required view by id in the source view, which is the
 * window's decor view by default. It keeps guidePage and classRoomLayout so their listeners can be
 * removed later, and routes both clicks to onViewClicked through a debouncing listener. unbind()
 * nulls every field it set and can run only once.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class ClassRoomActivity_ViewBinding implements Unbinder {
  private ClassRoomActivity target;

  /**
   * Kept only so unbind() can clear the listener set on this view.
   */
  private View guidePageView;

  private View classRoomLayoutView;

  @UiThread
  public ClassRoomActivity_ViewBinding(ClassRoomActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassRoomActivity_ViewBinding(final ClassRoomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a FrameLayout; the
    // quoted text names the field in that error.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", FrameLayout.class);
    target.mediaFrameLayout = Utils.findRequiredViewAsType(source, R.id.mediaFragment, "field 'mediaFrameLayout'", FrameLayout.class);
    target.bottomFrameLayout = Utils.findRequiredViewAsType(source, R.id.bottomFragment, "field 'bottomFrameLayout'", FrameLayout.class);
    target.courseWareFrameLayout = Utils.findRequiredViewAsType(source, R.id.courseWareFragment, "field 'courseWareFrameLayout'", FrameLayout.class);
    target.topFrameLayout = Utils.findRequiredViewAsType(source, R.id.topFragment, "field 'topFrameLayout'", FrameLayout.class);
    View view;
    // guidePage is both a field and a click source, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.guidePage, "field 'guidePage' and method 'onViewClicked'");
    target.guidePage = Utils.castView(view, R.id.guidePage, "field 'guidePage'", FrameLayout.class);
    guidePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.guidePageContainer = Utils.findRequiredViewAsType(source, R.id.guidePageContainer, "field 'guidePageContainer'", FrameLayout.class);
    target.flSkin = Utils.findRequiredViewAsType(source, R.id.fl_skin, "field 'flSkin'", FrameLayout.class);
    // classRoomLayout gets only a click listener and no field on the activity.
    view = Utils.findRequiredView(source, R.id.classRoomLayout, "method 'onViewClicked'");
    classRoomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassRoomActivity target = this.target;
    // A second unbind() fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.mediaFrameLayout = null;
    target.bottomFrameLayout = null;
    target.courseWareFrameLayout = null;
    target.topFrameLayout = null;
    target.guidePage = null;
    target.guidePageContainer = null;
    target.flSkin = null;

    guidePageView.setOnClickListener(null);
    guidePageView = null;
    classRoomLayoutView.setOnClickListener(null);
    classRoomLayoutView = null;
  }
}
