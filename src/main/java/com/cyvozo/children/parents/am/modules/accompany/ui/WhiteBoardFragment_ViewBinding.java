/*
 * Butter Knife binding that fills the whiteboard root and video icon fields after the base binding
 * has bound its own views; unbind clears them, then the base bindings.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class WhiteBoardFragment_ViewBinding extends BaseWhiteBoardFragment_ViewBinding {
  private WhiteBoardFragment target;

  @UiThread
  public WhiteBoardFragment_ViewBinding(WhiteBoardFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mFlWhiteboardRoot = Utils.findRequiredViewAsType(source, R.id.fl_whiteboard_root, "field 'mFlWhiteboardRoot'", FrameLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    WhiteBoardFragment target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlWhiteboardRoot = null;
    target.ivVideo = null;

    super.unbind();
  }
}
