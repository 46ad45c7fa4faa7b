/*
 * Fills the eight view fields of a StudentHeadIconTypeItem from its inflated layout and sets them
 * back to null on unbind. Each field is looked up by its own id and checked against its declared
 * type, so a layout change that drops or retypes one of these views makes construction fail
 * instead of leaving a null field.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class StudentHeadIconTypeItem_ViewBinding implements Unbinder {
  private StudentHeadIconTypeItem target;

  @UiThread
  public StudentHeadIconTypeItem_ViewBinding(StudentHeadIconTypeItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view there is not the expected
    // class. The quoted field name is only used in that error message.
    target.rl_video_item = Utils.findRequiredViewAsType(source, R.id.rl_video_item, "field 'rl_video_item'", RelativeLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.supportlayout = Utils.findRequiredViewAsType(source, R.id.rl_support, "field 'supportlayout'", LinearLayout.class);
    target.supportButton = Utils.findRequiredViewAsType(source, R.id.action_support, "field 'supportButton'", ImageView.class);
    target.supportNumber = Utils.findRequiredViewAsType(source, R.id.support_number, "field 'supportNumber'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_speak = Utils.findRequiredViewAsType(source, R.id.tv_speak, "field 'tv_speak'", TextView.class);
    target.tv_on_stage = Utils.findRequiredViewAsType(source, R.id.tv_on_stage, "field 'tv_on_stage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHeadIconTypeItem target = this.target;
    // Clearing this.target first means a repeated unbind throws and does not silently run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null so the item no longer holds its
    // views.
    target.rl_video_item = null;
    target.iv_head = null;
    target.supportlayout = null;
    target.supportButton = null;
    target.supportNumber = null;
    target.tv_name = null;
    target.tv_speak = null;
    target.tv_on_stage = null;
  }
}
