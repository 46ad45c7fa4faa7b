/*
 * Attaches ChangeCourseActivity's views with ButterKnife. The constructor looks up every field
 * from the given root, keeps the submit and filter views, and gives both a debouncing listener
 * that calls the activity's single onClick, which tells them apart by view id. unbind clears the
 * fields and both listeners and may run only once. Each lookup is required, so the layout must
 * contain every listed id when the binding is created.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class ChangeCourseActivity_ViewBinding implements Unbinder {
  private ChangeCourseActivity target;

  private View submitView;

  private View filterView;

  @UiThread
  public ChangeCourseActivity_ViewBinding(ChangeCourseActivity target) {
    // Binds against the decor view, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCourseActivity_ViewBinding(final ChangeCourseActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", CommonToolBar.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.textViewSubjectTag, "field 'tvIcon'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCourseLore = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.tv_course_lore, "field 'tvCourseLore'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.tv_course_teacher, "field 'tvTeacher'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.tv_course_time, "field 'tvTime'", TextView.class);
    // The submit view is both a field and a click target, so it is found once as a plain View,
    // cast to TextView for btnSubmit, and kept in submitView for unbind.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.tv_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, com.cyvozo.children.parents.am.R.id.tv_submit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    // Debouncing drops rapid repeat taps, so a double tap does not run confirmChange twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // clCourseDetail and appBarLayout are kept as plain Views; onEmptyState casts their layout
    // params, not the views themselves.
    target.clCourseDetail = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.clCourseDetail, "field 'clCourseDetail'");
    target.appBarLayout = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.appBarLayout, "field 'appBarLayout'");
    target.mFilterViewGroup = Utils.findRequiredViewAsType(source, com.cyvozo.children.parents.am.R.id.cl_filter, "field 'mFilterViewGroup'", ViewGroup.class);
    // The filter button has no field, only the click handler, so after binding it is reachable
    // only through filterView.
    view = Utils.findRequiredView(source, com.cyvozo.children.parents.am.R.id.btn_filter, "method 'onClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCourseActivity target = this.target;
    // A repeated unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvIcon = null;
    target.tvTitle = null;
    target.tvCourseLore = null;
    target.tvTeacher = null;
    target.tvTime = null;
    target.btnSubmit = null;
    target.mRecyclerView = null;
    target.clCourseDetail = null;
    target.appBarLayout = null;
    target.mFilterViewGroup = null;

    submitView.setOnClickListener(null);
    submitView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
