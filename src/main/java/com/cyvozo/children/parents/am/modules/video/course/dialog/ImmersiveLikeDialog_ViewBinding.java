/*
 * Assigns the dialog's two annotated view fields from views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.cyvozo.children.parents.am.modules.video.course.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;

public class ImmersiveLikeDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind throws.
   */
  private ImmersiveLikeDialog target;

  @UiThread
  public ImmersiveLikeDialog_ViewBinding(ImmersiveLikeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svga_big_good, "field 'svgaImageView'", SVGAImageView.class);
    target.ivGifHolder = Utils.findRequiredViewAsType(source, R.id.iv_gif_holder, "field 'ivGifHolder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmersiveLikeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svgaImageView = null;
    target.ivGifHolder = null;
  }
}
