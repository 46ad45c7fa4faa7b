/*
 * Binds the toolbar and input field of UserSchoolActivity from its view tree and clears them again
 * on unbind. Construction must come after the layout is set, and unbind may run only once.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class UserSchoolActivity_ViewBinding implements Unbinder {
  private UserSchoolActivity target;

  @UiThread
  public UserSchoolActivity_ViewBinding(UserSchoolActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSchoolActivity_ViewBinding(UserSchoolActivity target, View source) {
    this.target = target;

    // Each view is looked up by id and cast to the named class; the text names the field in the
    // library's error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.inputText = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.inputText, "field 'inputText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSchoolActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.inputText = null;
  }
}
