/*
 * Attaches the view fields of a TeacherTypeItem to child views of a layout and later detaches
 * them. The constructor looks up each resource id inside the source view and stores the result in
 * the matching target field after a type check. unbind nulls those same fields and drops the
 * target reference, so each binding object can be released only once.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class TeacherTypeItem_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind; a null value marks the binding as already released.
   */
  private TeacherTypeItem target;

  /**
   * Each lookup is required: if an id is absent from source, or its view is not the requested
   * class, the ButterKnife helper throws, and the quoted field description appears in that error
   * message.
   */
  @UiThread
  public TeacherTypeItem_ViewBinding(TeacherTypeItem target, View source) {
    this.target = target;

    target.rlVideoItem = Utils.findRequiredViewAsType(source, R.id.rl_video_item, "field 'rlVideoItem'", RelativeLayout.class);
    target.videoContainerLayout = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'videoContainerLayout'", FrameLayout.class);
    target.userNickName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'userNickName'", TextView.class);
    target.supportlayout = Utils.findRequiredViewAsType(source, R.id.rl_support, "field 'supportlayout'", LinearLayout.class);
    target.supportButton = Utils.findRequiredViewAsType(source, R.id.action_support, "field 'supportButton'", ImageView.class);
    target.supportNumber = Utils.findRequiredViewAsType(source, R.id.support_number, "field 'supportNumber'", TextView.class);
    target.cameraControlLayout = Utils.findRequiredViewAsType(source, R.id.rl_camera_control, "field 'cameraControlLayout'", LinearLayout.class);
    target.cameraControlBultton = Utils.findRequiredViewAsType(source, R.id.action_open_camera, "field 'cameraControlBultton'", Button.class);
    target.voiceControlLayout = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'voiceControlLayout'", RelativeLayout.class);
    target.voiceStatusImageView = Utils.findRequiredViewAsType(source, R.id.icon_voice_status, "field 'voiceStatusImageView'", ImageView.class);
    // The cover image is bound only by this class; the list holder binding in this package has no
    // matching field.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.voiceStatusRemind = Utils.findRequiredViewAsType(source, R.id.tv_voice_status_remind, "field 'voiceStatusRemind'", TextView.class);
    target.openVoiceButton = Utils.findRequiredViewAsType(source, R.id.action_open_voice, "field 'openVoiceButton'", Button.class);
  }

  /**
   * Nulls every field assigned by the constructor so the item no longer keeps its views alive; a
   * second call throws instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeacherTypeItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are reset, so any later unbind call hits
    // the null check above and throws.
    this.target = null;

    target.rlVideoItem = null;
    target.videoContainerLayout = null;
    target.userNickName = null;
    target.supportlayout = null;
    target.supportButton = null;
    target.supportNumber = null;
    target.cameraControlLayout = null;
    target.cameraControlBultton = null;
    target.voiceControlLayout = null;
    target.voiceStatusImageView = null;
    target.iv_cover = null;
    target.voiceStatusRemind = null;
    target.openVoiceButton = null;
  }
}
