/*
 * Binds the address list screen's toolbar, recycler view and refresh layout into the activity's
 * package-private fields. The constructor looks each one up and checks its type. unbind clears
 * them once; a second call throws.
 */
package com.cyvozo.children.parents.am.modules.address.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

/**
 * 地址列表
 */
public class AddressManagerListActivity_ViewBinding implements Unbinder {
  private AddressManagerListActivity target;

  @UiThread
  public AddressManagerListActivity_ViewBinding(AddressManagerListActivity target) {
    // The default root is the window's decor view, so setContentView must already have run or the
    // lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManagerListActivity_ViewBinding(AddressManagerListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.refresh_layout, "field 'mRefreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagerListActivity target = this.target;
    // The guard makes unbind single-use, because target is nulled just after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Any later use of them will
    // throw a NullPointerException instead of touching a dead view.
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
