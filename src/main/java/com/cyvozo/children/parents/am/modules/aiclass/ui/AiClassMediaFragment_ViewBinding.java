/*
 * Binds the AI class media fragment's teacher status, name, video, content and player views into
 * its fields. There are no click handlers. The constructor needs the root view from the caller,
 * and unbind clears every field once.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.cyvozo.children.parents.am.R;

public class AiClassMediaFragment_ViewBinding implements Unbinder {
  private AiClassMediaFragment target;

  @UiThread
  public AiClassMediaFragment_ViewBinding(AiClassMediaFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class. The quoted field
    // name appears in that error.
    target.teacherStatus = Utils.findRequiredViewAsType(source, R.id.teacherStatus, "field 'teacherStatus'", TextView.class);
    target.teacherNotHereLayout = Utils.findRequiredViewAsType(source, R.id.teacherNotHereLayout, "field 'teacherNotHereLayout'", LinearLayout.class);
    target.teacherCloseVideo = Utils.findRequiredViewAsType(source, R.id.teacherCloseVideo, "field 'teacherCloseVideo'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacherName, "field 'teacherName'", TextView.class);
    target.teacherNameMask = Utils.findRequiredViewAsType(source, R.id.teacherNameMask, "field 'teacherNameMask'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
    // The player view must really be a SimpleExoPlayerView in the layout, or the type check here
    // fails at bind time.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", SimpleExoPlayerView.class);
    target.teacherVideo = Utils.findRequiredViewAsType(source, R.id.teacherVideo, "field 'teacherVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiClassMediaFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, so the fragment stops holding its destroyed views.
    target.teacherStatus = null;
    target.teacherNotHereLayout = null;
    target.teacherCloseVideo = null;
    target.teacherName = null;
    target.teacherNameMask = null;
    target.recyclerView = null;
    target.contentLayout = null;
    target.playerView = null;
    target.teacherVideo = null;
  }
}
