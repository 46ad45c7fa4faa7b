/*
 * Binds HomeFragment's header, message, sign, SVGA and list views from a view tree and sends
 * clicks on five of them to onViewClicked. Each clickable view is also kept in its own field so
 * unbind can detach its listener; the other views are only assigned to the fragment. Each listener
 * is a DebouncingOnClickListener, which ignores a click that follows another too quickly. unbind
 * clears everything and may run once, after which it throws IllegalStateException.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * One field per clickable view, held only so unbind can remove its click listener.
   */
  private View userPhotoView;

  private View userNameView;

  private View userMessageView;

  private View userSignView;

  private View bottomSvgaView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    View view;
    // The lookup and the type check are split so that the same View reference can be given a
    // listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.userPhoto, "field 'userPhoto' and method 'onViewClicked'");
    target.userPhoto = Utils.castView(view, R.id.userPhoto, "field 'userPhoto'", ImageView.class);
    userPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five views share onViewClicked, which receives the clicked View and so must tell
        // them apart itself.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'onViewClicked'");
    target.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userMessage, "field 'userMessage' and method 'onViewClicked'");
    target.userMessage = Utils.castView(view, R.id.userMessage, "field 'userMessage'", ImageView.class);
    userMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userMessageCount = Utils.findRequiredViewAsType(source, R.id.userMessageCount, "field 'userMessageCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userSign, "field 'userSign' and method 'onViewClicked'");
    target.userSign = Utils.castView(view, R.id.userSign, "field 'userSign'", ImageView.class);
    userSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view with id takeCourseFreeSmall fills the bottomSVGA field, so here the id and the
    // field name differ.
    view = Utils.findRequiredView(source, R.id.takeCourseFreeSmall, "field 'bottomSVGA' and method 'onViewClicked'");
    target.bottomSVGA = Utils.castView(view, R.id.takeCourseFreeSmall, "field 'bottomSVGA'", SVGAImageView.class);
    bottomSvgaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", CommonRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvTopSkinBg = Utils.findRequiredViewAsType(source, R.id.iv_top_skin_bg, "field 'mIvTopSkinBg'", ImageView.class);
    target.mIvTitleSkinBg = Utils.findRequiredViewAsType(source, R.id.iv_title_skin_bg, "field 'mIvTitleSkinBg'", ImageView.class);
    target.mIvHeadLayout = Utils.findRequiredViewAsType(source, R.id.iv_head_layout, "field 'mIvHeadLayout'", ViewGroup.class);
    target.mIvHeadFloat = Utils.findRequiredViewAsType(source, R.id.iv_user_head_float, "field 'mIvHeadFloat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.userPhoto = null;
    target.userName = null;
    target.userMessage = null;
    target.userMessageCount = null;
    target.userSign = null;
    target.bottomSVGA = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.mIvTopSkinBg = null;
    target.mIvTitleSkinBg = null;
    target.mIvHeadLayout = null;
    target.mIvHeadFloat = null;

    // The fields on the fragment are already null here; these kept references are what let the
    // listeners still be removed.
    userPhotoView.setOnClickListener(null);
    userPhotoView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    userMessageView.setOnClickListener(null);
    userMessageView = null;
    userSignView.setOnClickListener(null);
    userSignView = null;
    bottomSvgaView.setOnClickListener(null);
    bottomSvgaView = null;
  }
}
