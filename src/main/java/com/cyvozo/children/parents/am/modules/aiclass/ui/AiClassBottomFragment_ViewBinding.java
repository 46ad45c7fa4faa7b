/*
 * Binds the AI class bottom bar's five views into the fragment. The pause and both page arrows
 * share the fragment's onViewClicked handler. The three clickable views are kept in fields so
 * unbind can detach their listeners; after that the binding cannot be reused.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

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

public class AiClassBottomFragment_ViewBinding implements Unbinder {
  private AiClassBottomFragment target;

  private View view2131296838;

  private View view2131296839;

  private View view2131296837;

  @UiThread
  public AiClassBottomFragment_ViewBinding(final AiClassBottomFragment target, View source) {
    this.target = target;

    View view;
    target.clControlPage = Utils.findRequiredViewAsType(source, R.id.cl_control_page, "field 'clControlPage'", ConstraintLayout.class);
    // The view is found once and then cast, because the same view serves as both a field and a
    // click source. castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_action_pause, "field 'ivActionPause' and method 'onViewClicked'");
    target.ivActionPause = Utils.castView(view, R.id.iv_action_pause, "field 'ivActionPause'", ImageView.class);
    view2131296838 = view;
    // Debouncing drops clicks that arrive before the previous one has been handled. This is
    // separate from the enabled checks inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_pre_page, "field 'ivActionPrePage' and method 'onViewClicked'");
    target.ivActionPrePage = Utils.castView(view, R.id.iv_action_pre_page, "field 'ivActionPrePage'", ImageView.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_next_page, "field 'ivActionNextPage' and method 'onViewClicked'");
    target.ivActionNextPage = Utils.castView(view, R.id.iv_action_next_page, "field 'ivActionNextPage'", ImageView.class);
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiClassBottomFragment target = this.target;
    // The guard makes unbind single-use, because target is cleared immediately after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed. The local copy of target keeps the
    // fragment reachable for these writes.
    target.clControlPage = null;
    target.ivActionPause = null;
    target.ivActionPrePage = null;
    target.tvCurrentPage = null;
    target.ivActionNextPage = null;

    // Removing the listeners frees the anonymous classes, which capture the fragment.
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
  }
}
