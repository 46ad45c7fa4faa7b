/*
 * Binds the activity's toolbar, web view container and loading bar to their layout views, and
 * clears them again. The one-argument constructor searches the window's decor view. Each lookup
 * throws if a view is missing or has the wrong type.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;

  @UiThread
  public WebPageActivity_ViewBinding(WebPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebPageActivity_ViewBinding(WebPageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.webViewLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.web_view_layout, "field 'webViewLayout'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.loadingView, "field 'loadingView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are set to null, so activity code running after unbind must check them, as
    // the null checks on toolbar and loadingView already do.
    target.toolbar = null;
    target.webViewLayout = null;
    target.loadingView = null;
  }
}
