/*
 * Butter Knife binder for ImmersedMediaFragment. Its constructor finds each of the six annotated
 * views by id in the source view and assigns it to the fragment field, and unbind sets those
 * fields back to null. findRequiredViewAsType throws if an id is missing or the view has another
 * type, so the layout must contain all six views. The field names in the message strings appear in
 * that exception text.
 */
package com.cyvozo.children.parents.am.modules.video.course.onewithone;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.widget.BaseTypeRecyclerView;

public class ImmersedMediaFragment_ViewBinding implements Unbinder {
  private ImmersedMediaFragment target;

  @UiThread
  public ImmersedMediaFragment_ViewBinding(ImmersedMediaFragment target, View source) {
    this.target = target;

    target.onStageVideo = Utils.findRequiredViewAsType(source, R.id.onStageVideo, "field 'onStageVideo'", FrameLayout.class);
    target.onStageName = Utils.findRequiredViewAsType(source, R.id.onStageName, "field 'onStageName'", TextView.class);
    target.onStageFavorCount = Utils.findRequiredViewAsType(source, R.id.onStageFavorCount, "field 'onStageFavorCount'", TextView.class);
    target.lottieAnimHand = Utils.findRequiredViewAsType(source, R.id.lottieAnimHand, "field 'lottieAnimHand'", LottieAnimationView.class);
    target.onStageLayout = Utils.findRequiredViewAsType(source, R.id.onStageLayout, "field 'onStageLayout'", RelativeLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", BaseTypeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmersedMediaFragment target = this.target;
    // Unbind may run only once; clearing target before the fields makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onStageVideo = null;
    target.onStageName = null;
    target.onStageFavorCount = null;
    target.lottieAnimHand = null;
    target.onStageLayout = null;
    target.mRecycleView = null;
  }
}
