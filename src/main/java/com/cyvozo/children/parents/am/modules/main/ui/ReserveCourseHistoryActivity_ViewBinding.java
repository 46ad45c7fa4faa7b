/*
 * Binds ReserveCourseHistoryActivity's views with ButterKnife: the constructor finds the toolbar
 * and RecyclerView under the root view and writes them into the activity's fields, and unbind
 * clears them again. No listeners are attached, so nothing else needs undoing.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class ReserveCourseHistoryActivity_ViewBinding implements Unbinder {
  private ReserveCourseHistoryActivity target;

  @UiThread
  public ReserveCourseHistoryActivity_ViewBinding(ReserveCourseHistoryActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveCourseHistoryActivity_ViewBinding(ReserveCourseHistoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveCourseHistoryActivity target = this.target;
    // A second unbind call throws because target was already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
