/*
 * Binds ActivityMessageActivity's recyclerView from a view tree and clears it on unbind. The
 * one-argument constructor searches the activity's decor view, and unbind may run only once, since
 * a second call finds target null and throws IllegalStateException.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class ActivityMessageActivity_ViewBinding implements Unbinder {
  private ActivityMessageActivity target;

  @UiThread
  public ActivityMessageActivity_ViewBinding(ActivityMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMessageActivity_ViewBinding(ActivityMessageActivity target, View source) {
    this.target = target;

    // The lookup fails if R.id.recyclerView is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
