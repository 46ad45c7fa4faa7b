/*
 * Wires UserInfoActivity's annotated fields and click handler to its layout. The constructor looks
 * up each required view and stores it on the activity. For the eight rows it also sets a click
 * listener that forwards to onViewClicked and keeps its own reference to each row. unbind clears
 * the activity's fields and every listener, and may be called once per binding.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View viewItemAvatar;

  private View viewItemGrade;

  private View viewItemName;

  private View viewItemBirthday;

  private View viewItemParent;

  private View viewItemSchool;

  private View viewItemCity;

  private View viewItemSex;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout lacking any of these views fails at bind time.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    // item_grade is both a field and a click target, so one lookup feeds the field, the listener
    // and viewItemGrade.
    view = Utils.findRequiredView(source, R.id.item_grade, "field 'item_grade' and method 'onViewClicked'");
    target.item_grade = Utils.castView(view, R.id.item_grade, "field 'item_grade'", ConstraintLayout.class);
    viewItemGrade = view;
    // DebouncingOnClickListener drops a click that arrives before its posted reset runs, so a
    // quick double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    // The remaining rows are click targets only, and their views are kept just so unbind can
    // remove the listeners.
    view = Utils.findRequiredView(source, R.id.item_avatar, "method 'onViewClicked'");
    viewItemAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_name, "method 'onViewClicked'");
    viewItemName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sex, "method 'onViewClicked'");
    viewItemSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_birthday, "method 'onViewClicked'");
    viewItemBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_school, "method 'onViewClicked'");
    viewItemSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_city, "method 'onViewClicked'");
    viewItemCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_parent, "method 'onViewClicked'");
    viewItemParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.sex = null;
    target.birthday = null;
    target.grade = null;
    target.item_grade = null;
    target.school = null;
    target.city = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // references the activity.
    viewItemGrade.setOnClickListener(null);
    viewItemGrade = null;
    viewItemAvatar.setOnClickListener(null);
    viewItemAvatar = null;
    viewItemName.setOnClickListener(null);
    viewItemName = null;
    viewItemSex.setOnClickListener(null);
    viewItemSex = null;
    viewItemBirthday.setOnClickListener(null);
    viewItemBirthday = null;
    viewItemSchool.setOnClickListener(null);
    viewItemSchool = null;
    viewItemCity.setOnClickListener(null);
    viewItemCity = null;
    viewItemParent.setOnClickListener(null);
    viewItemParent = null;
  }
}
