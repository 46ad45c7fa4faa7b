/*
 * Butter Knife view binding for RetrievePwdSecondActivity. The constructor looks up each bound id
 * in the source view, casts it and writes it into the activity's fields. For the three clickable
 * ids it also installs a debouncing listener that forwards to onViewClicked. It keeps the target
 * and those three views so that unbind can null every field and detach the listeners; unbind may
 * run only once.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;

public class RetrievePwdSecondActivity_ViewBinding implements Unbinder {
  private RetrievePwdSecondActivity target;

  private View viewPasswordDel;

  private View viewConfirmPasswordDel;

  private View viewTextViewFinish;

  @UiThread
  public RetrievePwdSecondActivity_ViewBinding(RetrievePwdSecondActivity target) {
    // With no explicit root, lookups run against the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePwdSecondActivity_ViewBinding(final RetrievePwdSecondActivity target,
      View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout or has the wrong type, the lookup throws, and the quoted
    // text names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.textViewCountDown = Utils.findRequiredViewAsType(source, R.id.textViewCountDown, "field 'textViewCountDown'", CountDownTextView.class);
    target.verifyCodeInput = Utils.findRequiredViewAsType(source, R.id.verifyCodeInput, "field 'verifyCodeInput'", EditText.class);
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.passwordVisible = Utils.findRequiredViewAsType(source, R.id.passwordVisible, "field 'passwordVisible'", CheckBox.class);
    // For clickable ids the raw view is found first, cast for the field, and kept in its own field
    // so that unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.passwordDel, "field 'passwordDel' and method 'onViewClicked'");
    target.passwordDel = Utils.castView(view, R.id.passwordDel, "field 'passwordDel'", ImageView.class);
    viewPasswordDel = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.passwordInput, "field 'passwordInput'", EditText.class);
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.confirmPasswordVisible = Utils.findRequiredViewAsType(source, R.id.confirmPasswordVisible, "field 'confirmPasswordVisible'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.confirmPasswordDel, "field 'confirmPasswordDel' and method 'onViewClicked'");
    target.confirmPasswordDel = Utils.castView(view, R.id.confirmPasswordDel, "field 'confirmPasswordDel'", ImageView.class);
    viewConfirmPasswordDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.confirmPasswordInput = Utils.findRequiredViewAsType(source, R.id.confirmPasswordInput, "field 'confirmPasswordInput'", EditText.class);
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    view = Utils.findRequiredView(source, R.id.textViewFinish, "field 'textViewFinish' and method 'onViewClicked'");
    target.textViewFinish = Utils.castView(view, R.id.textViewFinish, "field 'textViewFinish'", TextView.class);
    viewTextViewFinish = view;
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
    RetrievePwdSecondActivity target = this.target;
    // target is cleared before anything else, so a second call fails here instead of working on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's views, and it is what the null checks in
    // onDestroy and in the text watcher guard against.
    target.toolbar = null;
    target.textViewCountDown = null;
    target.verifyCodeInput = null;
    target.divider1 = null;
    target.passwordVisible = null;
    target.passwordDel = null;
    target.passwordInput = null;
    target.divider2 = null;
    target.confirmPasswordVisible = null;
    target.confirmPasswordDel = null;
    target.confirmPasswordInput = null;
    target.divider3 = null;
    target.textViewFinish = null;

    // Listeners are removed through the kept views because the activity's own fields are already
    // null at this point.
    viewPasswordDel.setOnClickListener(null);
    viewPasswordDel = null;
    viewConfirmPasswordDel.setOnClickListener(null);
    viewConfirmPasswordDel = null;
    viewTextViewFinish.setOnClickListener(null);
    viewTextViewFinish = null;
  }
}
