/*
 * Connects VideoCheckActivity's toolbar, state image and surface view to views found by id under a
 * root view, and sends clicks on two text views to the activity's onClick. The one-argument
 * constructor uses the window's decor view as that root. unbind undoes every binding, and it may
 * run only once.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class VideoCheckActivity_ViewBinding implements Unbinder {
  private VideoCheckActivity target;

  /**
   * Kept only so unbind can remove its click listener; the activity has no field for this view.
   */
  private View viewTvVisible;

  private View viewTvGone;

  @UiThread
  public VideoCheckActivity_ViewBinding(VideoCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCheckActivity_ViewBinding(final VideoCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout or the view has another
    // type, so the layout and the activity's fields must stay in step.
    target.mCommonToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCommonToolBar'", CommonToolBar.class);
    target.mIvProState = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.iv_pro_state, "field 'mIvProState'", ImageView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.sv, "field 'mSurfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.tv_visible, "method 'onClick'");
    viewTvVisible = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.tv_gone, "method 'onClick'");
    viewTvGone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCheckActivity target = this.target;
    // target is cleared before anything else, so a second unbind call fails here instead of
    // clearing listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonToolBar = null;
    target.mIvProState = null;
    target.mSurfaceView = null;

    viewTvVisible.setOnClickListener(null);
    viewTvVisible = null;
    viewTvGone.setOnClickListener(null);
    viewTvGone = null;
  }
}
