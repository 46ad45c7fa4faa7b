/*
 * ButterKnife view binding for AccompanyFragment. The constructor finds each bound view in the
 * root view by id and assigns it to the matching field, throwing if the view is missing or has the
 * wrong type. The four views that also feed onViewClicked are kept here and get a debouncing click
 * listener that forwards to that method. unbind clears every field and detaches those listeners,
 * and it may run only once.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;

public class AccompanyFragment_ViewBinding implements Unbinder {
  private AccompanyFragment target;

  /**
   * These references exist so unbind can remove the click listeners installed in the constructor.
   */
  private View viewContactNumber2;

  private View viewImageViewLogin;

  private View viewTvLogin;

  private View viewContactNumber1;

  @UiThread
  public AccompanyFragment_ViewBinding(final AccompanyFragment target, View source) {
    this.target = target;

    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    View view;
    // One lookup serves both the field and the listener: findRequiredView checks presence, then
    // castView checks the type.
    view = Utils.findRequiredView(source, R.id.imageViewContactNumber2, "field 'imageViewContactNumber2' and method 'onViewClicked'");
    target.imageViewContactNumber2 = Utils.castView(view, R.id.imageViewContactNumber2, "field 'imageViewContactNumber2'", ImageView.class);
    viewContactNumber2 = view;
    // DebouncingOnClickListener drops a click that comes right after another debounced click,
    // until the main thread re-enables clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewLogin, "field 'imageViewLogin' and method 'onViewClicked'");
    target.imageViewLogin = Utils.castView(view, R.id.imageViewLogin, "field 'imageViewLogin'", ImageView.class);
    viewImageViewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.clTop = Utils.findRequiredView(source, R.id.clTop, "field 'clTop'");
    target.clTitle = Utils.findRequiredView(source, R.id.clTitle, "field 'clTitle'");
    view = Utils.findRequiredView(source, R.id.imageViewContactNumber1, "field 'imageViewContactNumber1' and method 'onViewClicked'");
    target.imageViewContactNumber1 = Utils.castView(view, R.id.imageViewContactNumber1, "field 'imageViewContactNumber1'", ImageView.class);
    viewContactNumber1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccompanyFragment target = this.target;
    // The first unbind nulls this.target below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView1 = null;
    target.textView2 = null;
    target.imageViewContactNumber2 = null;
    target.imageViewLogin = null;
    target.tvLogin = null;
    target.recyclerView = null;
    target.textViewTitle = null;
    target.clTop = null;
    target.clTitle = null;
    target.imageViewContactNumber1 = null;
    target.mRefreshLayout = null;

    // Removing the listeners releases the anonymous classes, which hold the fragment through
    // target, from the views.
    viewContactNumber2.setOnClickListener(null);
    viewContactNumber2 = null;
    viewImageViewLogin.setOnClickListener(null);
    viewImageViewLogin = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewContactNumber1.setOnClickListener(null);
    viewContactNumber1 = null;
  }
}
