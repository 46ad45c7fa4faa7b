/*
 * Looks up the four labels and four switches of SettingSwitchActivity by id and assigns them to
 * its fields, and unbind sets them back to null. No listeners are attached here, because the
 * activity registers its own checked-change listeners in initListener.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class SettingSwitchActivity_ViewBinding implements Unbinder {
  private SettingSwitchActivity target;

  @UiThread
  public SettingSwitchActivity_ViewBinding(SettingSwitchActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingSwitchActivity_ViewBinding(SettingSwitchActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a view absent from the layout, or of the wrong type, fails
    // during binding instead of leaving a null field.
    target.tvAppMsg = Utils.findRequiredViewAsType(source, R.id.tv_app_msg, "field 'tvAppMsg'", TextView.class);
    target.tvWxMsg = Utils.findRequiredViewAsType(source, R.id.tv_wx_msg, "field 'tvWxMsg'", TextView.class);
    target.tvShortMsg = Utils.findRequiredViewAsType(source, R.id.tv_short_msg, "field 'tvShortMsg'", TextView.class);
    target.tvPhoneMsg = Utils.findRequiredViewAsType(source, R.id.tv_phone_msg, "field 'tvPhoneMsg'", TextView.class);
    target.switchAppNotify = Utils.findRequiredViewAsType(source, R.id.switch_app_msg_notify, "field 'switchAppNotify'", Switch.class);
    target.switchWxNotify = Utils.findRequiredViewAsType(source, R.id.switch_wx_msg_notify, "field 'switchWxNotify'", Switch.class);
    target.switchShortNotify = Utils.findRequiredViewAsType(source, R.id.switch_short_msg_notify, "field 'switchShortNotify'", Switch.class);
    target.switchPhoneNotify = Utils.findRequiredViewAsType(source, R.id.switch_phone_notify, "field 'switchPhoneNotify'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSwitchActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppMsg = null;
    target.tvWxMsg = null;
    target.tvShortMsg = null;
    target.tvPhoneMsg = null;
    target.switchAppNotify = null;
    target.switchWxNotify = null;
    target.switchShortNotify = null;
    target.switchPhoneNotify = null;
  }
}
