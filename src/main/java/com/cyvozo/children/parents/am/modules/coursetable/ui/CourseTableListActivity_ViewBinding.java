package com.cyvozo.children.parents.am.modules.coursetable.ui;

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
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class CourseTableListActivity_ViewBinding implements Unbinder {
  private CourseTableListActivity target;

  private View viewIvArrow;

  private View viewTvYearMonthTime;

  private View viewIvCurrDay;

  private View viewIvRule;

  @UiThread
  public CourseTableListActivity_ViewBinding(CourseTableListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTableListActivity_ViewBinding(final CourseTableListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", CommonToolBar.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow' and method 'onClick'");
    target.mIvArrow = Utils.castView(view, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    viewIvArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year_month_time, "field 'tvYearAndMonth' and method 'onClick'");
    target.tvYearAndMonth = Utils.castView(view, R.id.tv_year_month_time, "field 'tvYearAndMonth'", TextView.class);
    viewTvYearMonthTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCommonRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mCommonRefreshLayout'", CommonRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.rootCancelLeave = Utils.findRequiredView(source, R.id.root_cancel_leave, "field 'rootCancelLeave'");
    view = Utils.findRequiredView(source, R.id.iv_curr_day, "method 'onClick'");
    viewIvCurrDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onClick'");
    viewIvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTableListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mIvArrow = null;
    target.tvYearAndMonth = null;
    target.mCalendarView = null;
    target.mCommonRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCalendarLayout = null;
    target.rootCancelLeave = null;

    viewIvArrow.setOnClickListener(null);
    viewIvArrow = null;
    viewTvYearMonthTime.setOnClickListener(null);
    viewTvYearMonthTime = null;
    viewIvCurrDay.setOnClickListener(null);
    viewIvCurrDay = null;
    viewIvRule.setOnClickListener(null);
    viewIvRule = null;
  }
}
