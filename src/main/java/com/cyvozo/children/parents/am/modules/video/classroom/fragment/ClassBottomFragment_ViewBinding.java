/*
 * Connects a ClassBottomFragment to its inflated layout. The constructor looks up each required
 * view in source, checks it against the field's widget type and stores it on the fragment. The
 * four tappable buttons get a debouncing listener that forwards to the fragment's onViewClicked.
 * The click views are also kept here so unbind can detach those listeners. unbind may run at most
 * once, and afterwards the fragment's view fields are null.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;

public class ClassBottomFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call and
   * throw.
   */
  private ClassBottomFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same object is also stored in
   * target.actionTool.
   */
  private View actionToolClickView;

  private View actionSelectorClickView;

  private View actionFullScreenClickView;

  private View actionMessageClickView;

  @UiThread
  public ClassBottomFragment_ViewBinding(final ClassBottomFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown when the id is missing from source
    // or the view is of another type, so a layout change fails at bind time rather than on first
    // use.
    target.actionRaiseHand = Utils.findRequiredViewAsType(source, R.id.actionRaiseHand, "field 'actionRaiseHand'", SVGAImageView.class);
    target.actionHand = Utils.findRequiredViewAsType(source, R.id.actionHand, "field 'actionHand'", ImageView.class);
    View view;
    // Looked up once as a plain View because the same view feeds both the typed field and the
    // click wiring; castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.actionTool, "field 'actionTool' and method 'onViewClicked'");
    target.actionTool = Utils.castView(view, R.id.actionTool, "field 'actionTool'", ImageView.class);
    actionToolClickView = view;
    // Debouncing drops a rapid second tap that arrives before the first is handled, so
    // onViewClicked does not run twice for one gesture. All four buttons share onViewClicked,
    // which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionSelector, "field 'actionSelector' and method 'onViewClicked'");
    target.actionSelector = Utils.castView(view, R.id.actionSelector, "field 'actionSelector'", ImageView.class);
    actionSelectorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.rightLayout, "field 'rightLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.actionFullScreen, "field 'actionFullScreen' and method 'onViewClicked'");
    target.actionFullScreen = Utils.castView(view, R.id.actionFullScreen, "field 'actionFullScreen'", ImageView.class);
    actionFullScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionMessage, "field 'actionMessage' and method 'onViewClicked'");
    target.actionMessage = Utils.castView(view, R.id.actionMessage, "field 'actionMessage'", ImageView.class);
    actionMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMessageRedNum = Utils.findRequiredViewAsType(source, R.id.tv_message_red_num, "field 'tvMessageRedNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassBottomFragment target = this.target;
    // Guards against a double unbind; this.target is cleared right after, so any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionRaiseHand = null;
    target.actionHand = null;
    target.actionTool = null;
    target.actionSelector = null;
    target.rightLayout = null;
    target.actionFullScreen = null;
    target.actionMessage = null;
    target.tvMessageRedNum = null;

    // Clearing the listeners drops the anonymous classes' hold on target, so these views no longer
    // keep the fragment reachable.
    actionToolClickView.setOnClickListener(null);
    actionToolClickView = null;
    actionSelectorClickView.setOnClickListener(null);
    actionSelectorClickView = null;
    actionFullScreenClickView.setOnClickListener(null);
    actionFullScreenClickView = null;
    actionMessageClickView.setOnClickListener(null);
    actionMessageClickView = null;
  }
}
