/*
 * Connects SettingSkinDialog's annotated fields and its onClick handler to the views in the
 * dialog's layout, and undoes this in unbind. The constructor finds each view by ID, failing if a
 * required view is missing or has the wrong type. It fills the eight TextView and ImageView fields
 * and sends clicks from the four colour options, the submit button and the close icon to
 * target.onClick. It keeps its own references to the six clickable views so that unbind can detach
 * their listeners after clearing the target's fields.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class SettingSkinDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private SettingSkinDialog target;

  private View tvNoView;
  private View tvYellowView;
  private View tvVioletView;
  private View tvGreenView;
  private View btnSubmitView;
  private View ivCloseView;

  @UiThread
  public SettingSkinDialog_ViewBinding(SettingSkinDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingSkinDialog_ViewBinding(final SettingSkinDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'tvNo' and method 'onClick'");
    target.tvNo = Utils.castView(view, R.id.tv_no, "field 'tvNo'", TextView.class);
    tvNoView = view;
    // The debouncing listener suppresses rapid repeat clicks, then passes the tapped view on so
    // onClick can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivNoSelect = Utils.findRequiredViewAsType(source, R.id.iv_no_select, "field 'ivNoSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_yellow, "field 'tvYellow' and method 'onClick'");
    target.tvYellow = Utils.castView(view, R.id.tv_yellow, "field 'tvYellow'", TextView.class);
    tvYellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivYellowSelect = Utils.findRequiredViewAsType(source, R.id.iv_yellow_select, "field 'ivYellowSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_violet, "field 'tvViolet' and method 'onClick'");
    target.tvViolet = Utils.castView(view, R.id.tv_violet, "field 'tvViolet'", TextView.class);
    tvVioletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivVioletSelect = Utils.findRequiredViewAsType(source, R.id.iv_violet_select, "field 'ivVioletSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_green, "field 'tvGreen' and method 'onClick'");
    target.tvGreen = Utils.castView(view, R.id.tv_green, "field 'tvGreen'", TextView.class);
    tvGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivGreenSelect = Utils.findRequiredViewAsType(source, R.id.iv_green_select, "field 'ivGreenSelect'", ImageView.class);
    // Submit and close have no fields in the dialog, so only their listeners are set, and their
    // views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSkinDialog target = this.target;
    // A second unbind throws instead of continuing with references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the dialog's view fields so it no longer holds the views.
    target.tvNo = null;
    target.ivNoSelect = null;
    target.tvYellow = null;
    target.ivYellowSelect = null;
    target.tvViolet = null;
    target.ivVioletSelect = null;
    target.tvGreen = null;
    target.ivGreenSelect = null;

    // Removes each click listener, which captures the dialog, before dropping the stored view.
    tvNoView.setOnClickListener(null);
    tvNoView = null;
    tvYellowView.setOnClickListener(null);
    tvYellowView = null;
    tvVioletView.setOnClickListener(null);
    tvVioletView = null;
    tvGreenView.setOnClickListener(null);
    tvGreenView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
