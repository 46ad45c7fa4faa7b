/*
 * Butter Knife binding for the help list row holder: the constructor finds the R.id.checkbox1 view
 * under source, requires it to be a MyRadioButton, and stores it in the holder's checkBox field,
 * and unbind clears that field again.
 */
package com.cyvozo.children.parents.am.modules.video.course.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.widget.MyRadioButton;

public class OnLineHelpDialog$OnlineHelpAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OnLineHelpDialog.OnlineHelpAdapter.MyViewHolder target;

  @UiThread
  public OnLineHelpDialog$OnlineHelpAdapter$MyViewHolder_ViewBinding(OnLineHelpDialog.OnlineHelpAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkBox'", MyRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineHelpDialog.OnlineHelpAdapter.MyViewHolder target = this.target;
    // Clearing target before the field makes a second unbind call throw here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
