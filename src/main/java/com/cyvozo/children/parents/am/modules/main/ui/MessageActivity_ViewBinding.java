/*
 * Connects MessageActivity's annotated fields and its click handler to the views of a layout, and
 * later releases them. The constructor looks up each id under source, casts the view to the
 * field's type and stores it on the target. The three clickable rows also get a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind() reverses all of this:
 * it clears every field, detaches the click listeners and drops its own references, and it may be
 * called only once.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View courseMessageView;

  private View courseEvaluateView;

  private View activityNoticeView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // With no explicit source, the activity window's decor view is the search root, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, using the given description in its message, when the id is
    // missing or has another type, so every bound view must exist in the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.messageCount1 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.messageCount1, "field 'messageCount1'", TextView.class);
    target.messageCount2 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.messageCount2, "field 'messageCount2'", TextView.class);
    target.messageCount3 = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.messageCount3, "field 'messageCount3'", TextView.class);
    // findRequiredView and castView are used separately here so the raw View can be kept in
    // courseMessageView and its listener detached in unbind().
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.courseMessage, "field 'courseMessage' and method 'onViewClicked'");
    target.courseMessage = Utils.castView(view, com.cyvozo.children.parents.am.R.id.courseMessage, "field 'courseMessage'", ConstraintLayout.class);
    courseMessageView = view;
    // The debouncing wrapper filters rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.courseEvaluate, "field 'courseEvaluate' and method 'onViewClicked'");
    target.courseEvaluate = Utils.castView(view, com.cyvozo.children.parents.am.R.id.courseEvaluate, "field 'courseEvaluate'", ConstraintLayout.class);
    courseEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.activityNotice, "field 'activityNotice' and method 'onViewClicked'");
    target.activityNotice = Utils.castView(view, com.cyvozo.children.parents.am.R.id.activityNotice, "field 'activityNotice'", ConstraintLayout.class);
    activityNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // target is nulled on the first call, so a second unbind() reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.messageCount1 = null;
    target.messageCount2 = null;
    target.messageCount3 = null;
    target.courseMessage = null;
    target.courseEvaluate = null;
    target.activityNotice = null;

    // Listeners are removed from the kept views so they no longer reach the target through
    // onViewClicked.
    courseMessageView.setOnClickListener(null);
    courseMessageView = null;
    courseEvaluateView.setOnClickListener(null);
    courseEvaluateView = null;
    activityNoticeView.setOnClickListener(null);
    activityNoticeView = null;
  }
}
