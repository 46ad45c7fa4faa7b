/*
 * Fills the six view fields of a ClassBeanLayout.ViewHolder by id from a given root and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's binary name plus "_ViewBinding". Once unbound, the binding cannot be reused.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class ClassBeanLayout$ViewHolder_ViewBinding implements Unbinder {

  private ClassBeanLayout.ViewHolder target;

  @UiThread public ClassBeanLayout$ViewHolder_ViewBinding(ClassBeanLayout.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not of the
    // declared type, so all six views must exist in the inflated layout.
    target.teacherAvatar = Utils.findRequiredViewAsType(source, R.id.teacherAvatar, "field 'teacherAvatar'", ImageView.class);
    target.teacherGender = Utils.findRequiredViewAsType(source, R.id.teacherGender, "field 'teacherGender'", ImageView.class);
    target.classTitle = Utils.findRequiredViewAsType(source, R.id.classTitle, "field 'classTitle'", TextView.class);
    target.classTimeContainer = Utils.findRequiredViewAsType(source, R.id.classTimeContainer, "field 'classTimeContainer'", LinearLayout.class);
    target.latestCourseTime = Utils.findRequiredViewAsType(source, R.id.latestCourseTime, "field 'latestCourseTime'", TextView.class);
    target.flagSelected = Utils.findRequiredViewAsType(source, R.id.flagSelected, "field 'flagSelected'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version. A second call throws because target is
   * already null.
   */
  @Override @CallSuper public void unbind() {
    ClassBeanLayout.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherAvatar = null;
    target.teacherGender = null;
    target.classTitle = null;
    target.classTimeContainer = null;
    target.latestCourseTime = null;
    target.flagSelected = null;
  }
}
