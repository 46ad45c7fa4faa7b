/*
 * Connects ClassFilterSuccessActivity's views to its fields with ButterKnife: the constructor
 * looks up the toolbar, notice text and class layout in the given root and wires the finish button
 * to onViewClicked, while unbind reverses all of it. It must run after the layout is set, since
 * every lookup is required and fails when an id is absent.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class ClassFilterSuccessActivity_ViewBinding implements Unbinder {
  private ClassFilterSuccessActivity target;

  private View finishBtnView;

  @UiThread
  public ClassFilterSuccessActivity_ViewBinding(ClassFilterSuccessActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassFilterSuccessActivity_ViewBinding(final ClassFilterSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.classFilterNotice = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.classFilterNotice, "field 'classFilterNotice'", TextView.class);
    target.classBeanLayout = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.classBeanLayout, "field 'classBeanLayout'", ClassBeanLayout.class);
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.finishBtn, "method 'onViewClicked'");
    finishBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start the return
    // navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassFilterSuccessActivity target = this.target;
    // A second unbind is rejected, because the target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.classFilterNotice = null;
    target.classBeanLayout = null;

    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
