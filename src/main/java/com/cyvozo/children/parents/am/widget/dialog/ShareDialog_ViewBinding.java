/*
 * Sends clicks from the six buttons in ShareDialog's layout to onViewClicked, and removes those
 * listeners again in unbind. Each view is looked up by ID in the given root, failing if it is
 * absent. Each view is kept in a field only so that unbind can detach its listener. ShareDialog
 * has no view fields, so nothing on the target is assigned or cleared.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; setting it to null marks the binding as cleared.
   */
  private ShareDialog target;

  private View dialogDismissView;
  private View wechatFriendView;
  private View wechatCircleView;
  private View qqFriendView;
  private View weiboView;
  private View qqSpaceView;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialogDismiss, "method 'onViewClicked'");
    dialogDismissView = view;
    // The debouncing listener passes the tapped view on so onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToWechatFriend, "method 'onViewClicked'");
    wechatFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToWechatCircle, "method 'onViewClicked'");
    wechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToQQFriend, "method 'onViewClicked'");
    qqFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToWeibo, "method 'onViewClicked'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareToQQSpace, "method 'onViewClicked'");
    qqSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes each listener, which captures the dialog, before dropping the view reference.
    dialogDismissView.setOnClickListener(null);
    dialogDismissView = null;
    wechatFriendView.setOnClickListener(null);
    wechatFriendView = null;
    wechatCircleView.setOnClickListener(null);
    wechatCircleView = null;
    qqFriendView.setOnClickListener(null);
    qqFriendView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqSpaceView.setOnClickListener(null);
    qqSpaceView = null;
  }
}
