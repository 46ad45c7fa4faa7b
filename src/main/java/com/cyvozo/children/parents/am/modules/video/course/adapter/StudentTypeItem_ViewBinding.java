/*
 * Fills the thirteen view fields of a StudentTypeItem from the large-tile layout and nulls them
 * all on unbind. The same layout serves TeacherTypeItem, but this class binds one view that the
 * teacher item does not use, lott_cover, and leaves out iv_cover. The ids bound here must
 * therefore stay present in that shared layout. A lookup fails as soon as any id is missing or
 * holds a view of another class, so layout edits show up on first bind instead of as later null
 * fields.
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

import com.airbnb.lottie.LottieAnimationView;
import com.cyvozo.children.parents.am.R;

public class StudentTypeItem_ViewBinding implements Unbinder {
  private StudentTypeItem target;

  @UiThread
  public StudentTypeItem_ViewBinding(StudentTypeItem target, View source) {
    this.target = target;

    // Each lookup checks both presence and type. The quoted field name only appears in the
    // exception text when a check fails.
    target.rlVideoItem = Utils.findRequiredViewAsType(source, R.id.rl_video_item, "field 'rlVideoItem'", RelativeLayout.class);
    target.videoContainerLayout = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'videoContainerLayout'", FrameLayout.class);
    target.userNickName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'userNickName'", TextView.class);
    target.supportlayout = Utils.findRequiredViewAsType(source, R.id.rl_support, "field 'supportlayout'", LinearLayout.class);
    target.supportButton = Utils.findRequiredViewAsType(source, R.id.action_support, "field 'supportButton'", ImageView.class);
    target.supportNumber = Utils.findRequiredViewAsType(source, R.id.support_number, "field 'supportNumber'", TextView.class);
    target.cameraControlLayout = Utils.findRequiredViewAsType(source, R.id.rl_camera_control, "field 'cameraControlLayout'", LinearLayout.class);
    // A Button is required here. Changing action_open_camera to another view class in the layout
    // makes this lookup throw.
    target.cameraControlBultton = Utils.findRequiredViewAsType(source, R.id.action_open_camera, "field 'cameraControlBultton'", Button.class);
    target.voiceControlLayout = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'voiceControlLayout'", RelativeLayout.class);
    target.voiceStatusImageView = Utils.findRequiredViewAsType(source, R.id.icon_voice_status, "field 'voiceStatusImageView'", ImageView.class);
    target.voiceStatusRemind = Utils.findRequiredViewAsType(source, R.id.tv_voice_status_remind, "field 'voiceStatusRemind'", TextView.class);
    target.openVoiceButton = Utils.findRequiredViewAsType(source, R.id.action_open_voice, "field 'openVoiceButton'", Button.class);
    // lott_cover must be a LottieAnimationView, because StudentTypeItem starts and stops
    // animations on it.
    target.lott_cover = Utils.findRequiredViewAsType(source, R.id.lott_cover, "field 'lott_cover'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentTypeItem target = this.target;
    // Taking target and setting this.target to null before clearing the fields makes any second
    // unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the thirteen fields assigned in the constructor is reset, and the list must change
    // whenever a field is added to StudentTypeItem.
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
    target.voiceStatusRemind = null;
    target.openVoiceButton = null;
    target.lott_cover = null;
  }
}
