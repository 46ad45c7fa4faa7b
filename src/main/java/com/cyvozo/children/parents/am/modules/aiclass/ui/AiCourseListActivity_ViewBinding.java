/*
 * Connects the views of AiCourseListActivity's layout to its fields. The one-argument constructor
 * binds against the window's decor view, and the two-argument form looks up six ids in the given
 * root and assigns them to package-visible fields. unbind nulls those fields once. This binder
 * sets no click listeners, so there is nothing else to release.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class AiCourseListActivity_ViewBinding implements Unbinder {
  private AiCourseListActivity target;

  @UiThread
  public AiCourseListActivity_ViewBinding(AiCourseListActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiCourseListActivity_ViewBinding(AiCourseListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of another type, so a field can't stay null after
    // binding succeeds.
    target.rlHasBoughtTitle = Utils.findRequiredViewAsType(source, R.id.rl_has_bought_title, "field 'rlHasBoughtTitle'", RelativeLayout.class);
    target.tvHasBoughtAll = Utils.findRequiredViewAsType(source, R.id.tv_has_bought_all, "field 'tvHasBoughtAll'", TextView.class);
    target.recyclerViewHasBoungt = Utils.findRequiredViewAsType(source, R.id.recycler_view_has_bought, "field 'recyclerViewHasBoungt'", RecyclerView.class);
    target.tvMoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_more_title, "field 'tvMoreTitle'", TextView.class);
    target.recyclerViewMore = Utils.findRequiredViewAsType(source, R.id.recycler_view_more, "field 'recyclerViewMore'", RecyclerView.class);
    target.mCommonRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mCommonRefreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiCourseListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any later setData or showContent
    // call would dereference a null field.
    target.rlHasBoughtTitle = null;
    target.tvHasBoughtAll = null;
    target.recyclerViewHasBoungt = null;
    target.tvMoreTitle = null;
    target.recyclerViewMore = null;
    target.mCommonRefreshLayout = null;
  }
}
