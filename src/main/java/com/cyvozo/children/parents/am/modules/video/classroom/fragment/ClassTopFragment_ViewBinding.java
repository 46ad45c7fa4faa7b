/*
 * Connects the views of a fragment's top bar layout to the fragment's fields and sends clicks on
 * four of them to the fragment's onViewClicked, then undoes it. The constructor looks up each
 * required view in the source view, casts it to its widget type and keeps each clickable view in a
 * field of its own, so that unbind can detach its listener. unbind is meant to run once after the
 * constructor, and a second call throws.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class ClassTopFragment_ViewBinding implements Unbinder {
    private ClassTopFragment target;
    /**
     * These four fields hold only the clickable views, kept so unbind can remove their listeners.
     */
    private View view7f0900f4;
    private View view7f0900f5;
    private View view7f0900f7;
    private View view7f090187;

    @UiThread
    public ClassTopFragment_ViewBinding(final ClassTopFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the source view; the quoted text
        // names the field in that error.
        target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
        target.classType = Utils.findRequiredViewAsType(source, R.id.classType, "field 'classType'", TextView.class);
        target.classNet = Utils.findRequiredViewAsType(source, R.id.classNet, "field 'classNet'", ImageView.class);
        target.classTime = Utils.findRequiredViewAsType(source, R.id.classTime, "field 'classTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.classQuestion, "field 'classQuestion' and method 'onViewClicked'");
        target.classQuestion = Utils.castView(view, R.id.classQuestion, "field 'classQuestion'", ImageView.class);
        view7f0900f4 = view;
        // The debouncing listener drops a tap that comes before the previous tap has been reset,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.classRefresh, "field 'classRefresh' and method 'onViewClicked'");
        target.classRefresh = Utils.castView(view, R.id.classRefresh, "field 'classRefresh'", ImageView.class);
        view7f0900f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.classSkin, "field 'classSkin' and method 'onViewClicked'");
        target.classSkin = Utils.castView(view, R.id.classSkin, "field 'classSkin'", ImageView.class);
        view7f0900f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // classBack is bound only to the click method, so the fragment gets no field for it and
        // only this binding keeps it.
        view = Utils.findRequiredView(source, R.id.classBack, "method 'onViewClicked'");
        view7f090187 = view;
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
        ClassTopFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the work makes a second unbind fail the null check above.
        this.target = null;

        target.className = null;
        target.classType = null;
        target.classNet = null;
        target.classTime = null;
        target.classQuestion = null;
        target.classRefresh = null;
        target.classSkin = null;

        // The listeners are removed because each one holds the fragment, which the views would
        // otherwise keep reachable.
        this.view7f0900f4.setOnClickListener(null);
        this.view7f0900f4 = null;
        this.view7f0900f5.setOnClickListener(null);
        this.view7f0900f5 = null;
        this.view7f0900f7.setOnClickListener(null);
        this.view7f0900f7 = null;
        this.view7f090187.setOnClickListener(null);
        this.view7f090187 = null;
    }
}
