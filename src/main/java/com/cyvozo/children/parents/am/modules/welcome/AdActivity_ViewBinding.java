/*
 * Connects AdActivity's layout to its fields and click handler. The constructor looks up imgBg and
 * btnSkip, assigns them to the activity, and routes both clicks to onViewClicked through
 * debouncing listeners. The views are also kept here so unbind can detach their listeners after
 * clearing the activity's fields.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;

    private View viewImgBg;
    private View viewBtnSkip;

    @UiThread
    public AdActivity_ViewBinding(AdActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdActivity_ViewBinding(final AdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is absent, so a layout without
        // imgBg fails at bind time.
        view = Utils.findRequiredView(source, R.id.imgBg, "field 'imgBg' and method 'onViewClicked'");
        target.imgBg = Utils.castView(view, R.id.imgBg, "field 'imgBg'", ImageView.class);
        viewImgBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'onViewClicked'");
        target.btnSkip = Utils.castView(view, R.id.btnSkip, "field 'btnSkip'", TextView.class);
        viewBtnSkip = view;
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
        AdActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBg = null;
        target.btnSkip = null;

        viewImgBg.setOnClickListener(null);
        viewImgBg = null;
        viewBtnSkip.setOnClickListener(null);
        viewBtnSkip = null;
    }
}
