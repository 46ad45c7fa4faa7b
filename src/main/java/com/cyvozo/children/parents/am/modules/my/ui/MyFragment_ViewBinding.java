/*
 * Binds a MyFragment to its inflated layout. The constructor looks up each required view by id
 * under source, stores twenty of them in the fragment's fields, and attaches a debouncing click
 * listener to sixteen. Each listener forwards the tapped view to the fragment's one
 * onViewClicked(View) method, which has to tell the views apart by id. The clickable views are
 * also kept here, because unbind needs them to detach the listeners after it clears the fragment's
 * fields. The constructor needs the layout to exist already, and unbind works only once, since a
 * second call throws.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this object fills. Set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private MyFragment target;

  /**
   * Each view* field holds a view that received a click listener, so unbind can remove it. Four of
   * them (courseChange, expressDelivery, rainBowTask, rainBowMall) have no matching fragment field
   * and are reachable only through these references.
   */
  private View viewSetting;

  private View viewQrCodeScan;

  private View viewEnergyAngel;

  private View viewUserPhoto;

  private View viewUserName;

  private View viewInviteFriendBg;

  private View viewMyRewardExplicit;

  private View viewCourseExplicit;

  private View viewCustomFeedback;

  private View viewMessageCenter;

  private View viewRainBowBalance;

  private View viewAddressManager;

  private View viewCourseChange;

  private View viewExpressDelivery;

  private View viewRainBowTask;

  private View viewRainBowMall;

  /**
   * source is the root the ids are searched under. An id that is not found, or is found on a
   * different view class, makes the Utils lookup throw, so the layout must contain all of them.
   * Views are assigned in the order written, so a failure partway leaves the earlier fragment
   * fields already set.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts. The quoted text only names the field in the
    // exception message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", CommonRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.meToolbar, "field 'toolbar'", Toolbar.class);
    // A view that is both a field and a click target is found once with findRequiredView and cast
    // separately. The same View instance therefore ends up in the fragment field and in
    // viewSetting.
    view = Utils.findRequiredView(source, R.id.setting, "field 'usersetting' and method 'onViewClicked'");
    target.usersetting = Utils.castView(view, R.id.setting, "field 'usersetting'", ImageView.class);
    viewSetting = view;
    // DebouncingOnClickListener drops any click that arrives, on this or another debounced view,
    // before the re-enable it posts to the main thread has run. A quick double tap therefore
    // reaches onViewClicked once. v is the tapped view, here the setting icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrCodeScan, "field 'qrCodeScan' and method 'onViewClicked'");
    target.qrCodeScan = Utils.castView(view, R.id.qrCodeScan, "field 'qrCodeScan'", ImageView.class);
    viewQrCodeScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.energyAngel, "field 'energyAngel' and method 'onViewClicked'");
    target.energyAngel = Utils.castView(view, R.id.energyAngel, "field 'energyAngel'", TextView.class);
    viewEnergyAngel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userPhoto, "field 'userPhoto' and method 'onViewClicked'");
    target.userPhoto = Utils.castView(view, R.id.userPhoto, "field 'userPhoto'", ImageView.class);
    viewUserPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'onViewClicked'");
    target.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // appBarLayout is only stored and gets no listener.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.inviteFriendBg, "field 'inviteFriendBg' and method 'onViewClicked'");
    target.inviteFriendBg = Utils.castView(view, R.id.inviteFriendBg, "field 'inviteFriendBg'", ImageView.class);
    viewInviteFriendBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myRewardExplicit, "field 'myRewardExplicit' and method 'onViewClicked'");
    target.myRewardExplicit = Utils.castView(view, R.id.myRewardExplicit, "field 'myRewardExplicit'", TextView.class);
    viewMyRewardExplicit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseExplicit, "field 'courseExplicit' and method 'onViewClicked'");
    target.courseExplicit = Utils.castView(view, R.id.courseExplicit, "field 'courseExplicit'", TextView.class);
    viewCourseExplicit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // smallCourse, oneCourse and courseLayout are stored without listeners, so taps on them never
    // reach onViewClicked through this class.
    target.smallCourse = Utils.findRequiredViewAsType(source, R.id.smallCourse, "field 'smallCourse'", TextView.class);
    target.oneCourse = Utils.findRequiredViewAsType(source, R.id.oneCourse, "field 'oneCourse'", TextView.class);
    target.courseLayout = Utils.findRequiredViewAsType(source, R.id.courseLayout, "field 'courseLayout'", CourseLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.customFeedback, "field 'customFeedback' and method 'onViewClicked'");
    target.customFeedback = Utils.castView(view, R.id.customFeedback, "field 'customFeedback'", TextView.class);
    viewCustomFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageCenter, "field 'messageCenter' and method 'onViewClicked'");
    target.messageCenter = Utils.castView(view, R.id.messageCenter, "field 'messageCenter'", TextView.class);
    viewMessageCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // userMessageCount is display-only here, with no click routing.
    target.userMessageCount = Utils.findRequiredViewAsType(source, R.id.userMessageCount, "field 'userMessageCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rainBowBalance, "field 'rainBowBalance' and method 'onViewClicked'");
    target.rainBowBalance = Utils.castView(view, R.id.rainBowBalance, "field 'rainBowBalance'", TextView.class);
    viewRainBowBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressManager, "field 'addressManager' and method 'onViewClicked'");
    target.addressManager = Utils.castView(view, R.id.addressManager, "field 'addressManager'", TextView.class);
    viewAddressManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rainBowTaskSign = Utils.findRequiredViewAsType(source, R.id.rainBowTaskSign, "field 'rainBowTaskSign'", ImageView.class);
    // From here on the views are click targets only. The fragment keeps no field for them, so the
    // lookup message names just the method.
    view = Utils.findRequiredView(source, R.id.courseChange, "method 'onViewClicked'");
    viewCourseChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.expressDelivery, "method 'onViewClicked'");
    viewExpressDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rainBowTask, "method 'onViewClicked'");
    viewRainBowTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rainBowMall, "method 'onViewClicked'");
    viewRainBowMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the bindings. The fragment fields are nulled first, then each listener is detached
   * and the held view dropped, so neither the fragment nor this object keeps the old views
   * reachable through these references.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching the already cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above trips on any later call.
    this.target = null;

    target.refreshLayout = null;
    target.toolbar = null;
    target.usersetting = null;
    target.qrCodeScan = null;
    target.energyAngel = null;
    target.userPhoto = null;
    target.userName = null;
    target.appBarLayout = null;
    target.inviteFriendBg = null;
    target.myRewardExplicit = null;
    target.courseExplicit = null;
    target.smallCourse = null;
    target.oneCourse = null;
    target.courseLayout = null;
    target.customFeedback = null;
    target.messageCenter = null;
    target.userMessageCount = null;
    target.rainBowBalance = null;
    target.addressManager = null;
    target.rainBowTaskSign = null;

    // Setting the listener to null also drops the anonymous listener, which holds the fragment as
    // its captured target.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewQrCodeScan.setOnClickListener(null);
    viewQrCodeScan = null;
    viewEnergyAngel.setOnClickListener(null);
    viewEnergyAngel = null;
    viewUserPhoto.setOnClickListener(null);
    viewUserPhoto = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewInviteFriendBg.setOnClickListener(null);
    viewInviteFriendBg = null;
    viewMyRewardExplicit.setOnClickListener(null);
    viewMyRewardExplicit = null;
    viewCourseExplicit.setOnClickListener(null);
    viewCourseExplicit = null;
    viewCustomFeedback.setOnClickListener(null);
    viewCustomFeedback = null;
    viewMessageCenter.setOnClickListener(null);
    viewMessageCenter = null;
    viewRainBowBalance.setOnClickListener(null);
    viewRainBowBalance = null;
    viewAddressManager.setOnClickListener(null);
    viewAddressManager = null;
    // These four views have no fragment field, so only the listener and the local reference are
    // cleared.
    viewCourseChange.setOnClickListener(null);
    viewCourseChange = null;
    viewExpressDelivery.setOnClickListener(null);
    viewExpressDelivery = null;
    viewRainBowTask.setOnClickListener(null);
    viewRainBowTask = null;
    viewRainBowMall.setOnClickListener(null);
    viewRainBowMall = null;
  }
}
