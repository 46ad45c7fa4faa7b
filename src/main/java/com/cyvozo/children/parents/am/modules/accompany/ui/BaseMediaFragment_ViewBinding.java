/*
 * Connects a BaseMediaFragment to its layout. The constructor finds five required views by ID
 * under the given root and stores them, typed, in the fragment's fields, and unbind clears those
 * fields again. Unbind may run only once, and the binding drops its fragment reference when it
 * does.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class BaseMediaFragment_ViewBinding implements Unbinder {
  private BaseMediaFragment target;

  @UiThread
  public BaseMediaFragment_ViewBinding(BaseMediaFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent under source or the view is not of the requested
    // class.
    target.flVideoLayout = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideoLayout'", LinearLayout.class);
    target.mRemoteUserContainer = Utils.findRequiredViewAsType(source, R.id.user_remote_views, "field 'mRemoteUserContainer'", FrameLayout.class);
    target.mRemoteStudentContainer = Utils.findRequiredViewAsType(source, R.id.user_remote_views_stu, "field 'mRemoteStudentContainer'", FrameLayout.class);
    target.mStageContainer = Utils.findRequiredViewAsType(source, R.id.middleLayout, "field 'mStageContainer'", LinearLayout.class);
    target.mLeftContainer = Utils.findRequiredViewAsType(source, R.id.leftLayout, "field 'mLeftContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMediaFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flVideoLayout = null;
    target.mRemoteUserContainer = null;
    target.mRemoteStudentContainer = null;
    target.mStageContainer = null;
    target.mLeftContainer = null;
  }
}
