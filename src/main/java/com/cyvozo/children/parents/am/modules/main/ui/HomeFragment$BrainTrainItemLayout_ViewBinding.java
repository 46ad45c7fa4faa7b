/*
 * Butter Knife binding for the brain-train item holder: the constructor fills the holder's image
 * and title fields from the item view, and unbind clears them. The binding keeps the holder only
 * until unbind, so it can be cleared once.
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

public class HomeFragment$BrainTrainItemLayout_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind, which is how a second unbind is detected.
   */
  private HomeFragment.BrainTrainItemLayout target;

  @UiThread
  public HomeFragment$BrainTrainItemLayout_ViewBinding(HomeFragment.BrainTrainItemLayout target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the view is missing or
    // is not an ImageView, so the item layout must contain both ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class) ;
    target.title = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.title, "field 'title'", TextView.class) ;
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.BrainTrainItemLayout target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
  }
}
