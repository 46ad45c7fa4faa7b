/*
 * Connects SettingModifyPwdActivity to its layout. The constructor finds each required view by id
 * and stores the three password fields and the submit button on the activity. It also attaches
 * click listeners to the button and the three visibility checkboxes, and every listener forwards
 * to the activity's onClick. unbind reverses all of this, clearing the activity's fields and
 * detaching every listener, and succeeds only once per binding.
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

public class SettingModifyPwdActivity_ViewBinding implements Unbinder {
  private SettingModifyPwdActivity target;

  /**
   * These four view references are kept only so unbind can remove their click listeners later.
   */
  private View viewSubmit;

  private View viewOldPwdVisible;

  private View viewNewPwdVisible;

  private View viewNewPwdVisible2;

  @UiThread
  public SettingModifyPwdActivity_ViewBinding(SettingModifyPwdActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingModifyPwdActivity_ViewBinding(final SettingModifyPwdActivity target,
      View source) {
    this.target = target;

    View view;
    target.etOldPwdText = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwdText'", EditText.class);
    target.etNewPwdText = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwdText'", EditText.class);
    target.etNewPwdText2 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd2, "field 'etNewPwdText2'", EditText.class);
    // The submit view is looked up once, then used both as the tvSubmit field (cast to TextView)
    // and as a click target.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.btn_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_old_pwd_visible, "method 'onClick'");
    viewOldPwdVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_new_pwd_visible, "method 'onClick'");
    viewNewPwdVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_new_pwd_visible2, "method 'onClick'");
    viewNewPwdVisible2 = view;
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
    SettingModifyPwdActivity target = this.target;
    // target is nulled on the first call, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPwdText = null;
    target.etNewPwdText = null;
    target.etNewPwdText2 = null;
    target.tvSubmit = null;

    // Detaching listeners drops the references to the activity that the anonymous listeners hold.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewOldPwdVisible.setOnClickListener(null);
    viewOldPwdVisible = null;
    viewNewPwdVisible.setOnClickListener(null);
    viewNewPwdVisible = null;
    viewNewPwdVisible2.setOnClickListener(null);
    viewNewPwdVisible2 = null;
  }
}
