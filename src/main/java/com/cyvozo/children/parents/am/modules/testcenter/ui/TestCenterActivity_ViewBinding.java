/*
 * Binds TestCenterActivity's six view fields by looking up their ids in a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root, so
 * the activity's layout must already be set when it runs. Every lookup is required: a missing id
 * or a view of the wrong type fails with an exception naming the field.
 */
package com.cyvozo.children.parents.am.modules.testcenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class TestCenterActivity_ViewBinding implements Unbinder {
  private TestCenterActivity target;

  @UiThread
  public TestCenterActivity_ViewBinding(TestCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestCenterActivity_ViewBinding(TestCenterActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.refresh_layout, "field 'mRefreshLayout'", CommonRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.tv_des, "field 'tvDes'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestCenterActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is the case the null checks on
    // mRefreshLayout in TestCenterActivity guard against.
    target.mToolbar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvName = null;
    target.tvDes = null;
    target.ivRightIcon = null;
  }
}
