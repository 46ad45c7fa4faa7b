/*
 * Binds MessageDetailActivity's toolbar, refresh layout and list to the views found under source,
 * with the refreshLayout field taken from R.id.contentView. The one-argument constructor searches
 * the window's decor view. unbind() clears the same three fields once and throws if it is called
 * again.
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

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.contentView, "field 'refreshLayout'", CommonRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind() always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
