/*
 * Connects VoiceCheckActivity's ten annotated view fields to views found by id under a root view.
 * Clicks on the play image and on two text views go to the activity's onClick through a debouncing
 * listener. The one-argument constructor uses the window's decor view as that root. unbind nulls
 * every field and removes the three listeners; it may run only once, because a second call finds
 * target already null and throws IllegalStateException.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.devicecheck.view.CircleTextProgressbar;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class VoiceCheckActivity_ViewBinding implements Unbinder {
  private VoiceCheckActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners, whether or not the
   * activity also holds them.
   */
  private View viewIvVoicePlay;

  private View viewTvVisible;

  private View viewTvGone;

  @UiThread
  public VoiceCheckActivity_ViewBinding(VoiceCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceCheckActivity_ViewBinding(final VoiceCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has an unexpected type, so a
    // layout without one of these ids cannot open this screen.
    target.mCommonToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCommonToolBar'", CommonToolBar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.clVoice1 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.cl_voice1, "field 'clVoice1'", ConstraintLayout.class);
    target.clVoice2 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.cl_voice2, "field 'clVoice2'", ConstraintLayout.class);
    target.mIvProState = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.iv_pro_state, "field 'mIvProState'", ImageView.class);
    target.mIvDownInVoice1 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.iv_voice1, "field 'mIvDownInVoice1'", ImageView.class);
    target.mIvDownInVoice2 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.iv_voice2, "field 'mIvDownInVoice2'", ImageView.class);
    // The play image is both a field and a click source, so it is found once, cast for the field,
    // and then given the listener.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.iv_voice_play, "field 'mIvVoicePlay' and method 'onClick'");
    target.mIvVoicePlay = Utils.castView(view, com.cyvozo.children.parents.am.R.id.iv_voice_play, "field 'mIvVoicePlay'", ImageView.class);
    viewIvVoicePlay = view;
    // The debouncing listener drops repeated clicks in quick succession, so a fast double tap does
    // not start and stop playback at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.pro_bar, "field 'mProgressBar'", CircleTextProgressbar.class);
    target.mProgressBar2 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.pro_bar2, "field 'mProgressBar2'", CircleTextProgressbar.class);
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.tv_visible, "method 'onClick'");
    viewTvVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.tv_gone, "method 'onClick'");
    viewTvGone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an exception instead of a second round of
    // cleanup.
    this.target = null;

    target.mCommonToolBar = null;
    target.mScrollView = null;
    target.clVoice1 = null;
    target.clVoice2 = null;
    target.mIvProState = null;
    target.mIvDownInVoice1 = null;
    target.mIvDownInVoice2 = null;
    // After this the activity's mIvVoicePlay is null, while player callbacks may still arrive
    // later.
    target.mIvVoicePlay = null;
    target.mProgressBar = null;
    target.mProgressBar2 = null;

    // Listeners are removed from the kept views, so the views no longer hold the click listeners
    // that refer to the activity.
    viewIvVoicePlay.setOnClickListener(null);
    viewIvVoicePlay = null;
    viewTvVisible.setOnClickListener(null);
    viewTvVisible = null;
    viewTvGone.setOnClickListener(null);
    viewTvGone = null;
  }
}
