/*
 * Wires MainActivity's tab bar, tab background, four tab items and content frame to views in its
 * layout, and clears them on unbind. The constructor that takes a View searches that view's tree;
 * the one-argument form searches the activity window's decor view. Every view is required, so a
 * missing id or mismatched type stops binding with an exception that names the field.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.tabbar.TabBar;
import com.cyvozo.children.parents.am.widget.tabbar.TabItem;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Lookups follow the field order; the four TabItem fields are the same objects applyTabTheme
    // later styles.
    target.tbMainTab = Utils.findRequiredViewAsType(source, R.id.tb_main_tab, "field 'tbMainTab'", TabBar.class);
    target.ivBottomTabBg = Utils.findRequiredViewAsType(source, R.id.iv_bottom_tab_bg, "field 'ivBottomTabBg'", ImageView.class);
    target.mTabItemHome = Utils.findRequiredViewAsType(source, R.id.ti_home, "field 'mTabItemHome'", TabItem.class);
    target.mTabItemAccompany = Utils.findRequiredViewAsType(source, R.id.ti_accompany, "field 'mTabItemAccompany'", TabItem.class);
    target.mTabItemLesson = Utils.findRequiredViewAsType(source, R.id.ti_lesson, "field 'mTabItemLesson'", TabItem.class);
    target.mTabItemMe = Utils.findRequiredViewAsType(source, R.id.ti_my, "field 'mTabItemMe'", TabItem.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a double unbind: target is nulled on the first call, so any later call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbMainTab = null;
    target.ivBottomTabBg = null;
    target.mTabItemHome = null;
    target.mTabItemAccompany = null;
    target.mTabItemLesson = null;
    target.mTabItemMe = null;
    target.fl_content = null;
  }
}
