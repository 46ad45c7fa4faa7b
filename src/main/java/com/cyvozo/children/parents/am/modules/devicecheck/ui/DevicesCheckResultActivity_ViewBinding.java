/*
 * Connects DevicesCheckResultActivity's annotated fields to the views of its layout and routes
 * clicks on the retry and finish views to its onClick. The constructor looks up each view by id
 * and casts it to the declared type. It keeps the two clickable views so unbind can detach their
 * listeners. unbind may run only once: it nulls the target's fields and the listeners, so the
 * views no longer refer to the activity.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class DevicesCheckResultActivity_ViewBinding implements Unbinder {
    private DevicesCheckResultActivity target;

    private View reSetView;
    private View finishView;

    @UiThread
    public DevicesCheckResultActivity_ViewBinding(DevicesCheckResultActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevicesCheckResultActivity_ViewBinding(final DevicesCheckResultActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCommonToolBar'", CommonToolBar.class);
        target.imageView = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageView'", ImageView.class);
        target.textViewNetworkState = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_network_state, "field 'textViewNetworkState'", TextView.class);
        // A required view that is missing fails with an exception whose message includes this
        // description.
        view = Utils.findRequiredView(source, R.id.tv_re_set, "field 'tvReset' and method 'onClick'");
        target.tvReset = (TextView) Utils.castView(view, R.id.tv_re_set, "field 'tvReset'", TextView.class);
        reSetView = view;
        // The debouncing listener ignores a rapid repeat tap, so one double tap cannot start two
        // navigations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
        finishView = view;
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
        DevicesCheckResultActivity target = this.target;
        // A second call fails here instead of quietly succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonToolBar = null;
        target.imageView = null;
        target.textViewNetworkState = null;
        target.tvReset = null;

        // Removing the listeners drops the anonymous classes' references to the activity held by
        // the views.
        reSetView.setOnClickListener(null);
        reSetView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
