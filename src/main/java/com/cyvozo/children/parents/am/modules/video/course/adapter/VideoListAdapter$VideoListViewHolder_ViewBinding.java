/*
 * Fills the view fields of VideoListAdapter.VideoListViewHolder from child views of one list tile
 * and clears them again. The constructor resolves twelve resource ids inside the tile and assigns
 * each typed view to the holder field of the same name. unbind nulls those fields and forgets the
 * holder, so a binding can be released only once.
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

public class VideoListAdapter$VideoListViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; while it is null, the binding counts as
   * released.
   */
  private VideoListAdapter.VideoListViewHolder target;

  /**
   * Each id must exist in source with the stated view class; otherwise the ButterKnife helper
   * throws an error naming the quoted field, so layout changes must keep these ids and types.
   */
  @UiThread
  public VideoListAdapter$VideoListViewHolder_ViewBinding(VideoListAdapter.VideoListViewHolder target, View source) {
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
    // Unlike the teacher item binding, no cover image is looked up here, so the holder has no such
    // field.
    target.voiceStatusRemind = Utils.findRequiredViewAsType(source, R.id.tv_voice_status_remind, "field 'voiceStatusRemind'", TextView.class);
    target.openVoiceButton = Utils.findRequiredViewAsType(source, R.id.action_open_voice, "field 'openVoiceButton'", Button.class);
  }

  /**
   * Resets each field the constructor assigned, letting the tile's views be collected while the
   * holder object lives on.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.VideoListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any repeated unbind fail at the null check above.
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
    target.voiceStatusRemind = null;
    target.openVoiceButton = null;
  }
}
