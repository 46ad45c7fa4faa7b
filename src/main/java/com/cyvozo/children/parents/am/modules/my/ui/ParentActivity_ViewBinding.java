/*
 * Binds a ParentActivity's three TextViews and routes taps on its name, education and job rows to
 * onViewClicked(View) through debouncing listeners. The row views are kept so unbind can detach
 * those listeners.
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

public class ParentActivity_ViewBinding implements Unbinder {
  private ParentActivity target;

  private View viewItemName;

  private View viewItemEducation;

  private View viewItemJob;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public ParentActivity_ViewBinding(ParentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentActivity_ViewBinding(final ParentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    // The rows are click targets only, and the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.item_name, "method 'onViewClicked'");
    viewItemName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_education, "method 'onViewClicked'");
    viewItemEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_job, "method 'onViewClicked'");
    viewItemJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Works once: target is nulled first, so a second call throws. After that the three activity
   * fields are cleared, and each row's listener, which holds the activity, is removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    ParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.education = null;
    target.job = null;

    viewItemName.setOnClickListener(null);
    viewItemName = null;
    viewItemEducation.setOnClickListener(null);
    viewItemEducation = null;
    viewItemJob.setOnClickListener(null);
    viewItemJob = null;
  }
}
