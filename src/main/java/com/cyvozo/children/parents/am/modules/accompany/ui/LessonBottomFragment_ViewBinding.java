/*
 * Connects a LessonBottomFragment to its layout. The constructor resolves class_time as a TextView
 * and iv_fullscreen as an ImageView under the root view and stores them in the fragment, and
 * unbind nulls both.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class LessonBottomFragment_ViewBinding implements Unbinder {
  private LessonBottomFragment target;

  @UiThread
  public LessonBottomFragment_ViewBinding(LessonBottomFragment target, View source) {
    this.target = target;

    target.mClassTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'mClassTime'", TextView.class);
    target.mFullscreen = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen, "field 'mFullscreen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonBottomFragment target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassTime = null;
    target.mFullscreen = null;
  }
}
