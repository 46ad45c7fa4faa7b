/*
 * Connects CompleteUserInfoActivity to its layout by filling the four view fields from the root
 * view and wiring focus, text-change and click events to the activity's handler methods. Both
 * inputs forward focus changes to onViewFocusChanged and after-text changes to their own
 * after-text method. The reserve and skip buttons both forward clicks to onViewClicked. Views and
 * watchers are kept in fields so that unbind can detach each listener and drop every reference; a
 * second unbind throws.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class CompleteUserInfoActivity_ViewBinding implements Unbinder {
  private CompleteUserInfoActivity target;

  private View nameInputView;

  private TextWatcher nameWatcher;

  private View gradeInputView;

  private TextWatcher gradeWatcher;

  private View reserveBtnView;

  private View skipView;

  @UiThread
  public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteUserInfoActivity_ViewBinding(final CompleteUserInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.loginTxTips = Utils.findRequiredViewAsType(source, R.id.loginTxTips, "field 'loginTxTips'", TextView.class);
    // findRequiredView throws if the id is absent, and the description text names the field and
    // methods that would be left unbound.
    view = Utils.findRequiredView(source, R.id.nameInput, "field 'nameInput', method 'onViewFocusChanged', and method 'afterNameTextChanged'");
    target.nameInput = Utils.castView(view, R.id.nameInput, "field 'nameInput'", EditText.class);
    nameInputView = view;
    // Both input fields share the activity's onViewFocusChanged, which tells them apart by view
    // id.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocusChanged(p0, p1);
      }
    });
    // Only afterTextChanged forwards. The other two callbacks are empty, so the activity sees each
    // edit only after the text is final.
    nameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterNameTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    view = Utils.findRequiredView(source, R.id.gradeInput, "field 'gradeInput', method 'onViewFocusChanged', and method 'afterGradeTextChanged'");
    target.gradeInput = Utils.castView(view, R.id.gradeInput, "field 'gradeInput'", EditText.class);
    gradeInputView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocusChanged(p0, p1);
      }
    });
    gradeWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterGradeTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(gradeWatcher);
    view = Utils.findRequiredView(source, R.id.reserveBtn, "field 'reserveBtn' and method 'onViewClicked'");
    target.reserveBtn = Utils.castView(view, R.id.reserveBtn, "field 'reserveBtn'", Button.class);
    reserveBtnView = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The skip button has no field in the activity and is bound only for its click, so the view is
    // kept just to remove the listener later.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onViewClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteUserInfoActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTxTips = null;
    target.nameInput = null;
    target.gradeInput = null;
    target.reserveBtn = null;

    // Listeners and watchers are removed from the views themselves, not just dropped, so the views
    // no longer call into the activity after unbinding.
    nameInputView.setOnFocusChangeListener(null);
    ((TextView) nameInputView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameInputView = null;
    gradeInputView.setOnFocusChangeListener(null);
    ((TextView) gradeInputView).removeTextChangedListener(gradeWatcher);
    gradeWatcher = null;
    gradeInputView = null;
    reserveBtnView.setOnClickListener(null);
    reserveBtnView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
