/*
 * Connects CompleteInformationDialog's layout to its fields and click handler. The constructor
 * finds each required view by id, assigns it to the matching field, and sends clicks on the grade
 * row, cancel and confirm to onViewClicked through debouncing listeners. unbind undoes this: it
 * nulls every bound field and detaches the three listeners, and it throws if called a second time.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class CompleteInformationDialog_ViewBinding implements Unbinder {
  private CompleteInformationDialog target;

  /**
   * These views are kept so unbind can still detach their listeners after the target's fields have
   * been nulled.
   */
  private View gradeClickView;
  private View cancelClickView;
  private View confirmClickView;

  @UiThread
  public CompleteInformationDialog_ViewBinding(CompleteInformationDialog target) {
    // Searches from the window's decor view, which covers the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInformationDialog_ViewBinding(final CompleteInformationDialog target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time, and the message names the quoted
    // field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clGrade, "field 'clGrade' and method 'onViewClicked'");
    target.clGrade = Utils.castView(view, R.id.clGrade, "field 'clGrade'", ConstraintLayout.class);
    gradeClickView = view;
    // The debouncing listener ignores further taps on bound views until the main thread next runs,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clName = Utils.findRequiredViewAsType(source, R.id.clName, "field 'clName'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel, "field 'cancelBtn'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm, "field 'confirmBtn'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.dialogContent = Utils.findRequiredView(source, R.id.dialogContent, "field 'dialogContent'");
    target.ivArrow = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInformationDialog target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvGrade = null;
    target.clGrade = null;
    target.clName = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.container = null;
    target.dialogContent = null;
    target.ivArrow = null;

    // Listeners are cleared through the views kept here, because the target's fields are already
    // null.
    gradeClickView.setOnClickListener(null);
    gradeClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
