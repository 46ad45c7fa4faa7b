/*
 * Binds LessonDetailsActivity's layout views into its fields and wires five clickable views to its
 * single onClick method, using ButterKnife's lookup helpers. Construction does every lookup at
 * once against one root view, so the layout must already be in place. unbind reverses the work: it
 * clears the activity's fields and detaches every listener this binding attached. The binding
 * keeps the activity and each clickable view so that unbind can reach them without a second
 * lookup.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.view.voice.ColumnarView;

public class LessonDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind sets it to null, and that null is the marker that
     * the bindings were already cleared.
     */
    private LessonDetailsActivity target;

    /**
     * Clickable views are held here, apart from the activity's fields. Three of them (work report
     * item, course re button, right text) have no activity field, and unbind still has to detach
     * their listeners.
     */
    private View viewIvVoicePlay;
    private View viewBtnCourseComment;
    private View viewItemWorkReport;
    private View viewBtnCourseRe;
    private View viewRightText;

    @UiThread
    public LessonDetailsActivity_ViewBinding(LessonDetailsActivity target) {
        // The window's decor view is the search root, so the activity's content view must be set
        // before this runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LessonDetailsActivity_ViewBinding(final LessonDetailsActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws when the id is missing or the view is not of the
        // given class, and names the field in the message. A layout change that drops or retypes
        // one of these views therefore fails here, at bind time, rather than later as a null
        // dereference.
        target.mToolbar2 = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'mToolbar2'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolBar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.itemClassSummary = Utils.findRequiredViewAsType(source, R.id.item_class_summary, "field 'itemClassSummary'", ViewGroup.class);
        target.itemVoice = Utils.findRequiredViewAsType(source, R.id.item_voice, "field 'itemVoice'", ViewGroup.class);
        target.itemGrid = Utils.findRequiredViewAsType(source, R.id.item_grid, "field 'itemGrid'", ViewGroup.class);
        target.itemNoDataLayout = Utils.findRequiredViewAsType(source, R.id.item_no_data, "field 'itemNoDataLayout'", ViewGroup.class);
        target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
        target.tvTeacher2 = Utils.findRequiredViewAsType(source, R.id.tv_teacher2, "field 'tvTeacher2'", TextView.class);
        target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
        target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
        target.tvClassSummary = Utils.findRequiredViewAsType(source, R.id.tv_class_summary, "field 'tvClassSummary'", TextView.class);
        target.tvPreViewStatus = Utils.findRequiredViewAsType(source, R.id.tv_preview_status, "field 'tvPreViewStatus'", TextView.class);
        target.tvWorkReportPro = Utils.findRequiredViewAsType(source, R.id.tv_work_report_pro, "field 'tvWorkReportPro'", TextView.class);
        target.ivWorkReportRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_work_report_right_arrow, "field 'ivWorkReportRightArrow'", ImageView.class);
        // A view that is both a field and a click target is found once and cast into the field.
        // The same instance is kept for unbind and given the listener.
        View view = Utils.findRequiredView(source, R.id.iv_voice_play, "field 'ivVoicePlay' and method 'onClick'");
        target.ivVoicePlay = Utils.castView(view, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
        viewIvVoicePlay = view;
        // All five listeners forward to the same target.onClick, so the activity has to tell the
        // sources apart by the view it receives. DebouncingOnClickListener drops quick repeat
        // clicks before they get there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVoiceColumnarView = Utils.findRequiredViewAsType(source, R.id.voice_columnar_view, "field 'mVoiceColumnarView'", ColumnarView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_course_comment_status, "field 'btnCourseComment' and method 'onClick'");
        target.btnCourseComment = Utils.castView(view, R.id.btn_course_comment_status, "field 'btnCourseComment'", TextView.class);
        viewBtnCourseComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a click handler is bound here and no activity field, so after binding this view is
        // reachable only through viewItemWorkReport.
        view = Utils.findRequiredView(source, R.id.item_work_report, "method 'onClick'");
        viewItemWorkReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_course_re, "method 'onClick'");
        viewBtnCourseRe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rightText, "method 'onClick'");
        viewRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind may run only once per binding: a second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        LessonDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the rest of the teardown, so a repeated call is rejected even
        // if a later step in this call fails.
        this.target = null;

        // After this, any of these activity fields reads as null. Code that runs after unbinding
        // must not touch them.
        target.mToolbar2 = null;
        target.mRecyclerView = null;
        target.mNestedScrollView = null;
        target.mToolbar = null;
        target.mAppBarLayout = null;
        target.mTvTitle = null;
        target.ivBg = null;
        target.itemClassSummary = null;
        target.itemVoice = null;
        target.itemGrid = null;
        target.itemNoDataLayout = null;
        target.tvLessonName = null;
        target.tvTeacher = null;
        target.tvTeacher2 = null;
        target.tvCourseType = null;
        target.tvCourseTime = null;
        target.tvClassSummary = null;
        target.tvPreViewStatus = null;
        target.tvWorkReportPro = null;
        target.ivWorkReportRightArrow = null;
        target.ivVoicePlay = null;
        target.mVoiceColumnarView = null;
        target.tvMoney = null;
        target.btnCourseComment = null;

        // Removing each listener drops its captured reference to the activity, and a click that
        // arrives after unbinding can no longer reach onClick.
        viewIvVoicePlay.setOnClickListener(null);
        viewIvVoicePlay = null;
        viewBtnCourseComment.setOnClickListener(null);
        viewBtnCourseComment = null;
        viewItemWorkReport.setOnClickListener(null);
        viewItemWorkReport = null;
        viewBtnCourseRe.setOnClickListener(null);
        viewBtnCourseRe = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
    }
}
