/*
 * Connects the views of AiClassTopFragment's layout to its fields and click handler. The
 * constructor looks each id up in the given root view, stores the result in the fragment's
 * package-visible fields and attaches debounced click listeners that call onViewClicked. The
 * clickable views are also kept here so that unbind can detach their listeners and null every
 * field, after which the binder can't be reused.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class AiClassTopFragment_ViewBinding implements Unbinder {
  private AiClassTopFragment target;

  private View viewClassRefresh;

  private View viewBack;

  @UiThread
  public AiClassTopFragment_ViewBinding(final AiClassTopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type, so a layout mismatch fails at bind time.
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
    target.classNet = Utils.findRequiredViewAsType(source, R.id.classNet, "field 'classNet'", ImageView.class);
    // classRefresh is both a field and a click target. It is looked up once, then cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.classRefresh, "field 'classRefresh' and method 'onViewClicked'");
    target.classRefresh = Utils.castView(view, R.id.classRefresh, "field 'classRefresh'", ImageView.class);
    viewClassRefresh = view;
    // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still being
    // handled, so a double tap doesn't trigger refresh twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back has no matching field. It is bound only as a click target, so it is kept just in
    // viewBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    AiClassTopFragment target = this.target;
    // A second unbind throws instead of acting silently on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.className = null;
    target.classNet = null;
    target.classRefresh = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so views that
    // outlive the fragment do not keep it in memory.
    viewClassRefresh.setOnClickListener(null);
    viewClassRefresh = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
