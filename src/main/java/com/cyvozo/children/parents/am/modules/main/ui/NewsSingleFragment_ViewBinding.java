/*
 * Binds the two view fields of NewsSingleFragment by id from the inflated layout and clears them
 * again on unbind. Each lookup fails with an error that names the field if the view is missing or
 * has the wrong type.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class NewsSingleFragment_ViewBinding implements Unbinder {
  private NewsSingleFragment target;

  @UiThread
  public NewsSingleFragment_ViewBinding(NewsSingleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'refreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsSingleFragment target = this.target;
    // A second unbind throws, because target is nulled on the first; the fields are then cleared
    // so the fragment no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
