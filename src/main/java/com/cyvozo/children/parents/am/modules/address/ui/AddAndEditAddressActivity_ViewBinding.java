/*
 * Wires three buttons of the add/edit address screen (area picker, save and delete) to the
 * activity's single click handler. The constructor finds each view and attaches a click listener,
 * and keeps the view so unbind can detach it later. After unbind the object cannot be reused.
 */
package com.cyvozo.children.parents.am.modules.address.ui;

import android.view.View;

import androidx.annotation.UiThread;

import com.cyvozo.children.parents.am.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 添加编辑地址
 */
public final class AddAndEditAddressActivity_ViewBinding implements Unbinder {
  private AddAndEditAddressActivity target;

  private View view2131296637;

  private View view2131296397;

  private View view2131296384;

  @UiThread
  public AddAndEditAddressActivity_ViewBinding(AddAndEditAddressActivity target) {
    // With no explicit root, views are looked up from the window's decor view, so the layout must
    // already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAndEditAddressActivity_ViewBinding(final AddAndEditAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The text names the bound
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_select_area, "method 'onClick$app_release'");
    view2131296637 = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled
    // on the main thread. This keeps a fast double tap on save or delete from reaching
    // onClick$app_release twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$app_release(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick$app_release'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$app_release(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick$app_release'");
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$app_release(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently doing nothing, because target is set to null on
    // the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
  }
}
