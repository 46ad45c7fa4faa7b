/*
 * Binds the activity's list field and refresh-layout field to views found by id, and sets them
 * back to null on unbind.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class AiHasBoughtListActivity_ViewBinding implements Unbinder {
  private AiHasBoughtListActivity target;

  @UiThread
  public AiHasBoughtListActivity_ViewBinding(AiHasBoughtListActivity target) {
    // With no view given, the lookup starts at the window's decor view, so the activity's views
    // must already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AiHasBoughtListActivity_ViewBinding(AiHasBoughtListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(
        source, R.id.contentView, "field 'recyclerView'", RecyclerView.class);
    target.mCommonRefreshLayout = Utils.findRequiredViewAsType(
        source, R.id.refresh_layout, "field 'mCommonRefreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiHasBoughtListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views after unbinding.
    target.recyclerView = null;
    target.mCommonRefreshLayout = null;
  }
}
