/*
 * Finds the toolbar and the question and answer text views of SolutionActivity by id and assigns
 * them to its fields. unbind clears those fields and refuses a second call.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class SolutionActivity_ViewBinding implements Unbinder {
  private SolutionActivity target;

  @UiThread
  public SolutionActivity_ViewBinding(SolutionActivity target) {
    // Looks views up under the window's decor view, so the layout must already be attached to the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SolutionActivity_ViewBinding(SolutionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    // The fully qualified R is the same class as the imported R, so the lookup matches the other
    // bindings.
    target.textViewQuestion = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.textViewQuestion,
        "field 'textViewQuestion'", TextView.class);
    target.textViewAnswer = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.textViewAnswer,
        "field 'textViewAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolutionActivity target = this.target;
    // Throws when bindings were already cleared, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textViewQuestion = null;
    target.textViewAnswer = null;
  }
}
