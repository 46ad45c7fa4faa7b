/*
 * Binds the four views of one news row, the image, title, date and view count, into a
 * NewsSingleLayout holder. HomeNewsSingleFragment creates a new holder for each inflated row and
 * binds it to that row's view, so each instance serves one row. unbind clears the four fields and
 * may run once; a second call throws IllegalStateException.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class HomeNewsSingleFragment$NewsSingleLayout_ViewBinding implements Unbinder {
  private HomeNewsSingleFragment.NewsSingleLayout target;

  /**
   * Every lookup must find its id with the expected type inside the row view, or construction
   * fails.
   */
  @UiThread
  public HomeNewsSingleFragment$NewsSingleLayout_ViewBinding(
      HomeNewsSingleFragment.NewsSingleLayout target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.date, "field 'date'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.viewCount, "field 'viewCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsSingleFragment.NewsSingleLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.date = null;
    target.viewCount = null;
  }
}
