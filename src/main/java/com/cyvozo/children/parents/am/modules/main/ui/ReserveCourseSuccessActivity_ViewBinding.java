/*
 * Binds ReserveCourseSuccessActivity's reserve button with ButterKnife, wiring a debounced click
 * to onViewClicked; no view fields are written into the activity.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class ReserveCourseSuccessActivity_ViewBinding implements Unbinder {
  private ReserveCourseSuccessActivity target;

  private View reserveBtnView;

  @UiThread
  public ReserveCourseSuccessActivity_ViewBinding(ReserveCourseSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveCourseSuccessActivity_ViewBinding(final ReserveCourseSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id throws, with the description text naming the handler.
    view = Utils.findRequiredView(source, R.id.reserveBtn, "method 'onViewClicked'");
    reserveBtnView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so a second unbind throws, then the click listener is removed from
    // the stored view.
    target = null;

    reserveBtnView.setOnClickListener(null);
    reserveBtnView = null;
  }
}
