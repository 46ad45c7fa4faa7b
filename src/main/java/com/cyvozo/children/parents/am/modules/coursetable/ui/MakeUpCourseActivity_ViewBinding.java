/*
 * Binds the views of a MakeUpCourseActivity layout to the activity's fields and wires its two
 * click targets. The constructor looks up each view by id under a root view, casts it and assigns
 * it to the target. The submit and filter views also get debounced listeners that both forward to
 * target.onClick. Those two views are kept in fields so unbind can detach their listeners. unbind
 * nulls every bound field and may run only once per binding.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class MakeUpCourseActivity_ViewBinding implements Unbinder {
    private MakeUpCourseActivity target;

    private View view2131296587;

    private View view2131297399;

    @UiThread
    public MakeUpCourseActivity_ViewBinding(MakeUpCourseActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MakeUpCourseActivity_ViewBinding(final MakeUpCourseActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
        // missing layout view fails here rather than leaving the field null.
        target.textViewSubjectTag = Utils.findRequiredViewAsType(source, R.id.textViewSubjectTag, "field 'textViewSubjectTag'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCourseLore = Utils.findRequiredViewAsType(source, R.id.tv_course_lore, "field 'tvCourseLore'", TextView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'tvTeacher'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvTime'", TextView.class);
        // One lookup serves both the mTvSubmit field and the click listener; the view is kept in
        // view2131297399 so unbind can later remove that listener.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        this.view2131297399 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.clCourseDetail = Utils.findRequiredView(source, R.id.clCourseDetail, "field 'clCourseDetail'");
        target.clFilter = Utils.findRequiredView(source, R.id.cl_filter, "field 'clFilter'");
        target.appBarLayout = Utils.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
        // btn_filter gets a listener but no field; both buttons call the same onClick, which
        // receives the clicked view to tell them apart.
        View view2 = Utils.findRequiredView(source, R.id.btn_filter, "method 'onClick'");
        this.view2131296587 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target and then nulling it makes a second unbind throw instead of touching
        // fields that are already cleared.
        MakeUpCourseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.textViewSubjectTag = null;
        target.tvTitle = null;
        target.tvCourseLore = null;
        target.tvTeacher = null;
        target.tvTime = null;
        target.mTvSubmit = null;
        target.mRecyclerView = null;
        target.clCourseDetail = null;
        target.clFilter = null;
        target.appBarLayout = null;
        // Listeners are removed before the view references are dropped, so the views no longer
        // hold callbacks into the activity.
        this.view2131297399.setOnClickListener(null);
        this.view2131297399 = null;
        this.view2131296587.setOnClickListener(null);
        this.view2131296587 = null;
    }
}
