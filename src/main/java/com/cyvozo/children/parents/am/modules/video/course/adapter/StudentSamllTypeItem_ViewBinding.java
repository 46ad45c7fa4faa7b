/*
 * Connects the six view fields of a StudentSamllTypeItem to the views in its small-tile layout and
 * releases them on unbind. The constructor must run before the item's init or bind code, since
 * those read the fields it assigns.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class StudentSamllTypeItem_ViewBinding implements Unbinder {
  private StudentSamllTypeItem target;

  @UiThread
  public StudentSamllTypeItem_ViewBinding(StudentSamllTypeItem target, View source) {
    this.target = target;

    // Each call throws if its id is missing from the tile layout or holds a view of a different
    // class. The quoted text only names the field in that error.
    target.rl_video_item = Utils.findRequiredViewAsType(source, R.id.rl_video_item, "field 'rl_video_item'", RelativeLayout.class);
    target.videoContainerLayout = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'videoContainerLayout'", FrameLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.supportlayout = Utils.findRequiredViewAsType(source, R.id.rl_support, "field 'supportlayout'", LinearLayout.class);
    target.supportButton = Utils.findRequiredViewAsType(source, R.id.action_support, "field 'supportButton'", ImageView.class);
    target.supportNumber = Utils.findRequiredViewAsType(source, R.id.support_number, "field 'supportNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentSamllTypeItem target = this.target;
    // The null check turns a second unbind into an exception, so bindings can't be released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are reset to null so the item stops referencing the tile's views once it is
    // unbound.
    target.rl_video_item = null;
    target.videoContainerLayout = null;
    target.tv_name = null;
    target.supportlayout = null;
    target.supportButton = null;
    target.supportNumber = null;
  }
}
