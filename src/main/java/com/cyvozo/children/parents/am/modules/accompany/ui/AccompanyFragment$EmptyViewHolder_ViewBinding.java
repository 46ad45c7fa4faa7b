/*
 * ButterKnife view binding for AccompanyFragment.EmptyViewHolder. The constructor looks up four
 * views in the given source view by id, stores them in the holder's fields, and throws if a view
 * is missing or has the wrong type. unbind clears those fields.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class AccompanyFragment$EmptyViewHolder_ViewBinding implements Unbinder {
  private AccompanyFragment.EmptyViewHolder target;

  @UiThread
  public AccompanyFragment$EmptyViewHolder_ViewBinding(AccompanyFragment.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.textViewContactTeacher = Utils.findRequiredViewAsType(source, R.id.textViewContactTeacher, "field 'textViewContactTeacher'", TextView.class);
    target.clContactTeacher = Utils.findRequiredView(source, R.id.clContactTeacher, "field 'clContactTeacher'");
    target.clTopBanner = Utils.findRequiredView(source, R.id.clTopBanner, "field 'clTopBanner'");
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.ivAbout, "field 'ivAbout'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccompanyFragment.EmptyViewHolder target = this.target;
    // The first unbind nulls this.target, so a second call ends here and throws. Each binding can
    // be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewContactTeacher = null;
    target.clContactTeacher = null;
    target.clTopBanner = null;
    target.ivAbout = null;
  }
}
