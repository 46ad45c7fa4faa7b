/*
 * Binds HomeNewsSingleFragment's content LinearLayout from the source view, failing if
 * R.id.content is missing or of another type. unbind sets it back to null and may run only once
 * before throwing IllegalStateException.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class HomeNewsSingleFragment_ViewBinding implements Unbinder {
  private HomeNewsSingleFragment target;

  @UiThread
  public HomeNewsSingleFragment_ViewBinding(HomeNewsSingleFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsSingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
