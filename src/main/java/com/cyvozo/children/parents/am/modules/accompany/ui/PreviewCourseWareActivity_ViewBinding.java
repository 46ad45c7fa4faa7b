/*
 * Binds PreviewCourseWareActivity's layout. The constructor finds each required view by id, stores
 * it in the activity's field, and wires pre, next and imageBack to onViewClicked through
 * debouncing listeners. unbind clears the bound fields and detaches the three listeners, and it
 * throws if called again.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.zenvevio.lib.zml.BridgeWebView;

public class PreviewCourseWareActivity_ViewBinding implements Unbinder {
  private PreviewCourseWareActivity target;

  /**
   * Held apart from the target's fields so the listeners can still be cleared after those fields
   * are nulled.
   */
  private View preButtonView;
  private View nextButtonView;
  private View imageBackView;

  @UiThread
  public PreviewCourseWareActivity_ViewBinding(PreviewCourseWareActivity target) {
    // Uses the decor view as the search root, which covers the whole window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewCourseWareActivity_ViewBinding(final PreviewCourseWareActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.webZml = Utils.findRequiredViewAsType(source, R.id.web_zml, "field 'webZml'", BridgeWebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pre, "field 'mPre' and method 'onViewClicked'");
    target.mPre = view;
    preButtonView = view;
    // mPre and mNext are plain View fields, so no cast is needed and only the click listener is
    // attached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onViewClicked'");
    target.mNext = view;
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the lib_thirdparty R class, so the layout must contain a ProgressBar
    // under that module's id.
    target.loadingView = Utils.findRequiredViewAsType(source, com.cyvozo.lib_thirdparty.R.id.loadingView, "field 'loadingView'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewPageNum = Utils.findRequiredViewAsType(source, R.id.textViewPageNum, "field 'textViewPageNum'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewCourseWareActivity target = this.target;
    // A null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webZml = null;
    target.mPre = null;
    target.mNext = null;
    target.loadingView = null;
    target.imageBack = null;
    target.textViewPageNum = null;
    target.contentLayout = null;

    preButtonView.setOnClickListener(null);
    preButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
