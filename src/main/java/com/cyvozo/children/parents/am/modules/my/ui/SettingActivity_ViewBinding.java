/*
 * Binds SettingActivity's views and click handling to a view tree, and undoes this in unbind. The
 * constructor looks up each view by id and stores it in the activity's field. For every clickable
 * id it also installs a DebouncingOnClickListener that forwards to SettingActivity.onClick. The
 * clickable views are also kept in private fields here, because unbind needs them to remove the
 * listeners after it has nulled the activity's fields. unbind may run only once.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here marks the binding as already cleared.
   */
  private SettingActivity target;

  private View viewBtnExitLogin;

  private View viewBtnLogout;

  private View viewLayoutModifyPwd;

  private View viewLayoutNotifySetting;

  private View viewAutoDetectLayout;

  private View viewLayoutClearCacheRoot;

  private View viewLayoutClearCache;

  /**
   * Holds the layout_zhang_men row only so unbind can detach its listener.
   */
  private View viewLayoutCyvoZo;

  private View viewClBenchmark;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw if the id is missing from the layout, and castView
    // throws if the view has another type. The description string names the field or method in
    // that error.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit_login, "field 'btnExitLogin' and method 'onClick'");
    target.btnExitLogin = Utils.castView(view, R.id.btn_exit_login, "field 'btnExitLogin'", TextView.class);
    viewBtnExitLogin = view;
    // DebouncingOnClickListener drops clicks that follow in rapid succession, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autoDetectLayout, "field 'autoDetectLayout' and method 'onClick'");
    target.autoDetectLayout = Utils.castView(view, R.id.autoDetectLayout, "field 'autoDetectLayout'", ConstraintLayout.class);
    viewAutoDetectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.autoDetectStatus = Utils.findRequiredViewAsType(source, R.id.autoDetectStatus, "field 'autoDetectStatus'", TextView.class);
    // Kept as a plain View because the activity only changes its visibility.
    target.viewBenchmarkRedpoint = Utils.findRequiredView(source, R.id.view_benchmark_redpoint, "field 'viewBenchmarkRedpoint'");
    view = Utils.findRequiredView(source, R.id.layout_clear_cache_root, "field 'layoutClearCacheRoot' and method 'onClick'");
    target.layoutClearCacheRoot = Utils.castView(view, R.id.layout_clear_cache_root, "field 'layoutClearCacheRoot'", ConstraintLayout.class);
    viewLayoutClearCacheRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pro_bar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.ivIconClearFinish = Utils.findRequiredViewAsType(source, R.id.iv_icon_clear_finish, "field 'ivIconClearFinish'", ImageView.class);
    target.tvClearTxt = Utils.findRequiredViewAsType(source, R.id.tv_clear_txt, "field 'tvClearTxt'", TextView.class);
    // From here on the ids have a click handler but no field in the activity, so the listener
    // field here is the only reference kept.
    view = Utils.findRequiredView(source, R.id.layout_modify_pwd, "method 'onClick'");
    viewLayoutModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notify_setting, "method 'onClick'");
    viewLayoutNotifySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'onClick'");
    viewLayoutClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_zhang_men, "method 'onClick'");
    viewLayoutCyvoZo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_benchmark, "method 'onClick'");
    viewClBenchmark = view;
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
    SettingActivity target = this.target;
    // A second call fails fast here instead of dereferencing listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later access to these fields from the activity sees null.
    target.tvCacheSize = null;
    target.btnExitLogin = null;
    target.btnLogout = null;
    target.autoDetectLayout = null;
    target.autoDetectStatus = null;
    target.viewBenchmarkRedpoint = null;
    target.layoutClearCacheRoot = null;
    target.progressBar = null;
    target.ivIconClearFinish = null;
    target.tvClearTxt = null;

    // Removing each listener stops clicks from reaching the released activity.
    viewBtnExitLogin.setOnClickListener(null);
    viewBtnExitLogin = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewAutoDetectLayout.setOnClickListener(null);
    viewAutoDetectLayout = null;
    viewLayoutClearCacheRoot.setOnClickListener(null);
    viewLayoutClearCacheRoot = null;
    viewLayoutModifyPwd.setOnClickListener(null);
    viewLayoutModifyPwd = null;
    viewLayoutNotifySetting.setOnClickListener(null);
    viewLayoutNotifySetting = null;
    viewLayoutClearCache.setOnClickListener(null);
    viewLayoutClearCache = null;
    viewLayoutCyvoZo.setOnClickListener(null);
    viewLayoutCyvoZo = null;
    viewClBenchmark.setOnClickListener(null);
    viewClBenchmark = null;
  }
}
