/*
 * Binds ReserveCourseActivity's views with ButterKnife. The constructor looks up each required
 * view under a root view, stores it in the activity's fields, and wires focus listeners, text
 * watchers and debounced click listeners that forward to the activity's handlers. Views and
 * watchers that carry listeners are also kept in this object's own fields, because unbind needs
 * the same instances to detach them. unbind may run once: it clears the activity's view fields,
 * then removes every listener added here.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.CountDownTextView;
import com.cyvozo.children.parents.am.widget.view.MobileEditText;

public class ReserveCourseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private ReserveCourseActivity target;

  /**
   * Kept after binding so unbind can detach the focus listener and text watcher from this exact
   * view.
   */
  private View mobileInputView;

  /**
   * The click-target views below are kept only so unbind can clear their click listeners.
   */
  private View mobileDelView;

  private View verifyCodeInputView;

  /**
   * Watcher instances are stored because removeTextChangedListener needs the same object that was
   * added; a newly made watcher would not match.
   */
  private TextWatcher mobileInputTextWatcher;

  private View nameInputView;

  private View gradeInputView;

  private TextWatcher verifyCodeInputTextWatcher;

  private TextWatcher nameInputTextWatcher;

  private TextWatcher gradeInputTextWatcher;

  private View verifyCodeSendView;

  private View reserveBtnView;

  private View reserveHistoryView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set or the required lookups fail.
   */
  @UiThread
  public ReserveCourseActivity_ViewBinding(ReserveCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if any id is missing or has the wrong view type; the quoted description text names the
   * field and methods in the failure message. target is final because the anonymous listeners
   * capture it.
   */
  @UiThread
  public ReserveCourseActivity_ViewBinding(final ReserveCourseActivity target, View source) {
    this.target = target;

    // These four views get fields only, with no listeners, so unbind just nulls them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.reserveCourseBg = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.reserveCourseBg, "field 'reserveCourseBg'", ImageView.class);
    target.firstStageLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.firstStageLayout, "field 'firstStageLayout'", ConstraintLayout.class);
    target.secondStageLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.secondStageLayout, "field 'secondStageLayout'", ConstraintLayout.class);
    View view;
    // findRequiredView runs before castView so the raw View can be stored and given listeners
    // while the field holds the MobileEditText type.
    target.mobileInput = Utils.castView(view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.mobileInput, "field 'mobileInput', method 'onMobileFocusChanged', and method 'afterMobileTextChanged'"), com.cyvozo.children.parents.am.R.id.mobileInput, "field 'mobileInput'", MobileEditText.class);
    mobileInputView = view;
    // Focus changes pass only hasFocus to the activity; the View argument is dropped.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onMobileFocusChanged(hasFocus);
      }
    });
    // Only afterTextChanged forwards; the other two callbacks are empty, so the activity sees the
    // whole Editable after each edit.
    mobileInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterMobileTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(mobileInputTextWatcher);
    View view2;
    target.mobileDel = Utils.castView(view2 = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.mobileDel, "field 'mobileDel' and method 'onViewClicked'"), com.cyvozo.children.parents.am.R.id.mobileDel, "field 'mobileDel'", ImageView.class);
    mobileDelView = view2;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables on
    // the main thread. The View is passed on so onViewClicked can tell this delete button from the
    // other three views routed to it.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view3;
    // The verification code field has a text watcher but no focus listener, which is why unbind
    // removes only its watcher.
    target.verifyCodeInput = Utils.castView(view3 = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.verifyCodeInput, "field 'verifyCodeInput' and method 'afterVerifyCodeTextChanged'"), com.cyvozo.children.parents.am.R.id.verifyCodeInput, "field 'verifyCodeInput'", EditText.class);
    verifyCodeInputView = view3;
    verifyCodeInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterVerifyCodeTextChanged(s);
      }
    };
    ((TextView) view3).addTextChangedListener(verifyCodeInputTextWatcher);
    View view4;
    target.nameInput = Utils.castView(view4 = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.nameInput, "field 'nameInput', method 'onNameFocusChanged', and method 'afterNameTextChanged'"), com.cyvozo.children.parents.am.R.id.nameInput, "field 'nameInput'", EditText.class);
    nameInputView = view4;
    view4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onNameFocusChanged(hasFocus);
      }
    });
    nameInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterNameTextChanged(s);
      }
    };
    ((TextView) view4).addTextChangedListener(nameInputTextWatcher);
    View view5;
    target.gradeInput = Utils.castView(view5 = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.gradeInput, "field 'gradeInput', method 'onViewFocusChanged', and method 'afterGradeTextChanged'"), com.cyvozo.children.parents.am.R.id.gradeInput, "field 'gradeInput'", EditText.class);
    gradeInputView = view5;
    // Grade focus changes go to onViewFocusChanged, not a grade-named method, so edits to that
    // handler affect this field.
    view5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onViewFocusChanged(hasFocus);
      }
    });
    gradeInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterGradeTextChanged(s);
      }
    };
    ((TextView) view5).addTextChangedListener(gradeInputTextWatcher);
    View view6;
    target.verifyCodeSend = Utils.castView(view6 = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.verifyCodeSend, "field 'verifyCodeSend' and method 'onViewClicked'"), com.cyvozo.children.parents.am.R.id.verifyCodeSend, "field 'verifyCodeSend'", CountDownTextView.class);
    verifyCodeSendView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view7;
    // reserveBtn and reserveHistory also route to onViewClicked, so that method receives four
    // different views and needs the View argument to tell them apart.
    target.reserveBtn = Utils.castView(view7 = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.reserveBtn, "field 'reserveBtn' and method 'onViewClicked'"), com.cyvozo.children.parents.am.R.id.reserveBtn, "field 'reserveBtn'", Button.class);
    reserveBtnView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view8;
    target.reserveHistory = Utils.castView(view8 = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.reserveHistory, "field 'reserveHistory' and method 'onViewClicked'"), com.cyvozo.children.parents.am.R.id.reserveHistory, "field 'reserveHistory'", TextView.class);
    reserveHistoryView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. The activity's fields can be cleared before
   * listeners are removed because the listeners are detached through this object's own stored
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReserveCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before any cleanup so a repeated call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.reserveCourseBg = null;
    target.firstStageLayout = null;
    target.secondStageLayout = null;
    target.mobileInput = null;
    target.mobileDel = null;
    target.verifyCodeInput = null;
    target.nameInput = null;
    target.gradeInput = null;
    target.verifyCodeSend = null;
    target.reserveBtn = null;
    target.reserveHistory = null;

    // Each listener is removed from the same view it was added to, then the stored reference is
    // dropped so this binding no longer holds the view.
    mobileInputView.setOnFocusChangeListener(null);
    ((TextView) mobileInputView).removeTextChangedListener(mobileInputTextWatcher);
    mobileInputTextWatcher = null;
    mobileInputView = null;
    mobileDelView.setOnClickListener(null);
    mobileDelView = null;
    ((TextView) verifyCodeInputView).removeTextChangedListener(verifyCodeInputTextWatcher);
    verifyCodeInputTextWatcher = null;
    verifyCodeInputView = null;
    nameInputView.setOnFocusChangeListener(null);
    ((TextView) nameInputView).removeTextChangedListener(nameInputTextWatcher);
    nameInputTextWatcher = null;
    nameInputView = null;
    gradeInputView.setOnFocusChangeListener(null);
    ((TextView) gradeInputView).removeTextChangedListener(gradeInputTextWatcher);
    gradeInputTextWatcher = null;
    gradeInputView = null;
    // Clearing the click listeners stops any further debounced clicks from reaching the activity.
    verifyCodeSendView.setOnClickListener(null);
    verifyCodeSendView = null;
    reserveBtnView.setOnClickListener(null);
    reserveBtnView = null;
    reserveHistoryView.setOnClickListener(null);
    reserveHistoryView = null;
  }
}
