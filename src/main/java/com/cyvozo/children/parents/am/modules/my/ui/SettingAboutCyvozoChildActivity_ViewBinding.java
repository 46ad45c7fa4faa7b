/*
 * Binds a SettingAboutCyvozoChildActivity's toolbar and version text view, and sends taps on three
 * views to its onClick(View) through debouncing listeners. unbind clears both fields and detaches
 * the three listeners.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class SettingAboutCyvozoChildActivity_ViewBinding implements Unbinder {
  private SettingAboutCyvozoChildActivity target;

  private View viewItemCyvoZo;

  private View viewBtnCheckUpdate;

  private View viewTvPrivate;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public SettingAboutCyvozoChildActivity_ViewBinding(
      SettingAboutCyvozoChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must be present with the expected class. Otherwise the lookup throws and binding
   * stops at that view, leaving the earlier fields set.
   */
  @UiThread
  public SettingAboutCyvozoChildActivity_ViewBinding(
      final SettingAboutCyvozoChildActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CommonToolBar.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    // The three click targets get no activity field. They are held in view* fields only so unbind
    // can remove their listeners, each of which captures target.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.item_zhang_men, "method 'onClick'");
    viewItemCyvoZo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.btn_check_update, "method 'onClick'");
    viewBtnCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.tv_private, "method 'onClick'");
    viewTvPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls target before anything else, so a repeated call hits the IllegalStateException. The two
   * fields and the three listeners are cleared after that.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingAboutCyvozoChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvVersionCode = null;

    viewItemCyvoZo.setOnClickListener(null);
    viewItemCyvoZo = null;
    viewBtnCheckUpdate.setOnClickListener(null);
    viewBtnCheckUpdate = null;
    viewTvPrivate.setOnClickListener(null);
    viewTvPrivate = null;
  }
}
