/*
 * Wires FeedbackActivity's annotated fields and its click handler to views found under a root
 * view. The constructor looks up each required view, casts it to the field's type and stores it on
 * the target. For the four clickable views it also installs listeners that forward to
 * onViewClicked. unbind reverses all of this and may run only once.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, and unbind uses that null to detect a second call.
   */
  private FeedbackActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the target's fields
   * have been cleared.
   */
  private View imageViewCallView;

  private View clSuggestionsView;

  private View clOnlineServiceView;

  private View textViewFreeMobileView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field when the id is missing from the layout or
    // the view has a different type.
    target.imageViewHead = Utils.findRequiredViewAsType(source, R.id.imageViewHead, "field 'imageViewHead'", ImageView.class);
    target.textViewTeacher = Utils.findRequiredViewAsType(source, R.id.textViewTeacher, "field 'textViewTeacher'", TextView.class);
    View view;
    // The lookup and the cast are separate here because the same view object is also stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.imageViewCall, "field 'imageViewCall' and method 'onViewClicked'");
    target.imageViewCall = Utils.castView(view, R.id.imageViewCall, "field 'imageViewCall'", ImageView.class);
    imageViewCallView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap triggers onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // clTeacher is bound as a field only and gets no click listener.
    target.clTeacher = Utils.findRequiredViewAsType(source, R.id.clTeacher, "field 'clTeacher'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.clSuggestions, "field 'clSuggestions' and method 'onViewClicked'");
    target.clSuggestions = Utils.castView(view, R.id.clSuggestions, "field 'clSuggestions'", ConstraintLayout.class);
    clSuggestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clOnlineService, "field 'clOnlineService' and method 'onViewClicked'");
    target.clOnlineService = Utils.castView(view, R.id.clOnlineService, "field 'clOnlineService'", ConstraintLayout.class);
    clOnlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.textViewFreeMobile, "field 'textViewFreeMobile' and method 'onViewClicked'");
    target.textViewFreeMobile = Utils.castView(view, R.id.textViewFreeMobile, "field 'textViewFreeMobile'", TextView.class);
    textViewFreeMobileView = view;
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
    FeedbackActivity target = this.target;
    // Clearing twice is treated as a misuse and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.imageViewHead = null;
    target.textViewTeacher = null;
    target.imageViewCall = null;
    target.clTeacher = null;
    target.clSuggestions = null;
    target.clOnlineService = null;
    target.recyclerView = null;
    target.textViewFreeMobile = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener.
    imageViewCallView.setOnClickListener(null);
    imageViewCallView = null;
    clSuggestionsView.setOnClickListener(null);
    clSuggestionsView = null;
    clOnlineServiceView.setOnClickListener(null);
    clOnlineServiceView = null;
    textViewFreeMobileView.setOnClickListener(null);
    textViewFreeMobileView = null;
  }
}
