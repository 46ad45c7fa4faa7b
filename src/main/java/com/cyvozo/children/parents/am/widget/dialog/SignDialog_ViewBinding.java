/*
 * Connects a SignDialog to views inside a given root: it fills the status image, coin text, streak
 * text and a list of seven date labels, and routes clicks on the dismiss view to onViewClicked.
 * unbind reverses this and may be called only once.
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
import com.cyvozo.children.parents.am.widget.view.MultiStyleText;

public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  private View viewDialogDismiss;

  @UiThread
  public SignDialog_ViewBinding(final SignDialog target, View source) {
    this.target = target;

    View view;
    target.signStatus = Utils.findRequiredViewAsType(source, R.id.signStatus, "field 'signStatus'", ImageView.class);
    target.signRainbowCoin = Utils.findRequiredViewAsType(source, R.id.signRainbowCoin, "field 'signRainbowCoin'", TextView.class);
    target.signContinuousDate = Utils.findRequiredViewAsType(source, R.id.signContinuousDate, "field 'signContinuousDate'", MultiStyleText.class);
    // The dismiss view is kept in a field so unbind can remove its listener later;
    // DebouncingOnClickListener filters rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.dialogDismiss, "method 'onViewClicked'");
    viewDialogDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // mSignDates keeps the order signDate1 to signDate7, so index 0 is the first day label and
    // index 6 the seventh.
    target.mSignDates = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.signDate1, "field 'mSignDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signDate2, "field 'mSignDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signDate3, "field 'mSignDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signDate4, "field 'mSignDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signDate5, "field 'mSignDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signDate6, "field 'mSignDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signDate7, "field 'mSignDates'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signStatus = null;
    target.signRainbowCoin = null;
    target.signContinuousDate = null;
    target.mSignDates = null;

    // Detaching the listener drops the anonymous listener's reference to the dialog.
    viewDialogDismiss.setOnClickListener(null);
    viewDialogDismiss = null;
  }
}
