/*
 * Butter Knife binding for a brain-train section holder, with a title, a "more" link and a content
 * container. The constructor looks up all three views in the section view and stores them on the
 * holder. unbind works only once: it drops the holder reference, then nulls each of its fields.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class HomeFragment$BrainTrainLayout_ViewBinding implements Unbinder {
  private HomeFragment.BrainTrainLayout target;

  @UiThread
  public HomeFragment$BrainTrainLayout_ViewBinding(HomeFragment.BrainTrainLayout target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class) ;
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class) ;
    // content is a LinearLayout because HomeFragment adds item views to it in a weighted row.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class) ;
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.BrainTrainLayout target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.more = null;
    target.content = null;
  }
}
