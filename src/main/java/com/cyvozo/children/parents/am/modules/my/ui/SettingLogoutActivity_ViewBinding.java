/*
 * Binds SettingLogoutActivity's four views and the btn_logout click, and clears them in unbind.
 * Only btn_logout gets a listener here, a DebouncingOnClickListener that forwards to onClick. The
 * get_verify_code view is bound as a field only, and the activity sets its click handling itself
 * in initListener. unbind throws if called twice; otherwise it nulls the activity's fields and
 * then detaches the one listener kept in viewBtnLogout.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;

public class SettingLogoutActivity_ViewBinding implements Unbinder {
  private SettingLogoutActivity target;

  private View viewBtnLogout;

  @UiThread
  public SettingLogoutActivity_ViewBinding(SettingLogoutActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingLogoutActivity_ViewBinding(final SettingLogoutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVerifyPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_phone_code, "field 'tvVerifyPhoneCode'", TextView.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cast to CountDownTextView; a view of another type with this id makes the lookup throw.
    target.getVerifyCode = Utils.findRequiredViewAsType(source, R.id.get_verify_code, "field 'getVerifyCode'", CountDownTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLogoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerifyPhoneCode = null;
    target.etVerify = null;
    target.btnLogout = null;
    target.getVerifyCode = null;

    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
