/*
 * Binds the six @BindView fields of LessonFragmentId to the views of the inflated layout, and
 * nulls them again on unbind.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class LessonFragmentId_ViewBinding implements Unbinder {
  private LessonFragmentId target;

  @UiThread
  public LessonFragmentId_ViewBinding(LessonFragmentId target, View source) {
    this.target = target;

    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonFragmentId target = this.target;
    // A second unbind fails because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first; then each bound field is nulled, which the fragment's
    // delayed null checks depend on.
    this.target = null;

    target.tvTopTitle = null;
    target.mCoordinatorLayout = null;
    target.mRecyclerView = null;
    target.mGridView = null;
    target.mAppBarLayout = null;
    target.mRefreshLayout = null;
  }
}
