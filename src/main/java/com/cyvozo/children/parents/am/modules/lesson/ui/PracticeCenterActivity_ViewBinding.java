/*
 * Binds the recycler view and the refresh layout of a PracticeCenterActivity by id, and unbind
 * clears them again. The one-argument constructor uses the window's decor view as the root, so it
 * has to run after the content view is set. Each lookup is required and type-checked, so it fails
 * at bind time if an id is missing or of another type.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView;

public class PracticeCenterActivity_ViewBinding implements Unbinder {
  private PracticeCenterActivity target;

  @UiThread
  public PracticeCenterActivity_ViewBinding(PracticeCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeCenterActivity_ViewBinding(PracticeCenterActivity target, View source) {
    this.target = target;

    target.mAppVRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mAppVRecyclerView'", AppVRecyclerView.class);
    target.mCommonRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mCommonRefreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeCenterActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppVRecyclerView = null;
    target.mCommonRefreshLayout = null;
  }
}
