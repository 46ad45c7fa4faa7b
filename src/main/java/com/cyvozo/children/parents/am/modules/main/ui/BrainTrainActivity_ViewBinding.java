/*
 * Binds BrainTrainActivity's toolbar, refresh layout and recycler view from a view tree, and
 * clears them on unbind. The one-argument constructor uses the activity's decor view, so it can
 * only succeed once the layout holding these ids is in place. Each lookup must find its id with
 * the right type, or construction fails. unbind may run once; a second call throws
 * IllegalStateException.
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
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class BrainTrainActivity_ViewBinding implements Unbinder {
  private BrainTrainActivity target;

  @UiThread
  public BrainTrainActivity_ViewBinding(BrainTrainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrainTrainActivity_ViewBinding(BrainTrainActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CommonToolBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.contentView, "field 'refreshLayout'", CommonRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrainTrainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
