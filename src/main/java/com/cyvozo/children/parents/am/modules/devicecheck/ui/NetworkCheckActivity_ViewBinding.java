/*
 * Attaches NetworkCheckActivity's annotated view fields to its layout and sends clicks on the
 * error text to the activity's onClick. The constructor looks up each view by id and casts it to
 * the field's declared type. Only the error view gets a listener, and it is kept for unbind. After
 * unbind every bound field on the activity is null. showNetworkState checks for that state before
 * it touches any views.
 */
package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.CommonToolBar;

public class NetworkCheckActivity_ViewBinding implements Unbinder {
    private NetworkCheckActivity target;

    private View errorView;

    @UiThread
    public NetworkCheckActivity_ViewBinding(NetworkCheckActivity target) {
        // Searches the whole window from its decor view, so the activity's layout must already be
        // in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NetworkCheckActivity_ViewBinding(final NetworkCheckActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCommonToolBar'", CommonToolBar.class);
        target.mErrGroupView = Utils.findRequiredViewAsType(source, R.id.cl_err, "field 'mErrGroupView'", LinearLayout.class);
        // One view serves both as the mTvNetworkErr field and as the click target; if it is
        // missing, the exception message names both uses.
        view = Utils.findRequiredView(source, R.id.errorView, "field 'mTvNetworkErr' and method 'onClick'");
        target.mTvNetworkErr = Utils.castView(view, R.id.errorView, "field 'mTvNetworkErr'", TextView.class);
        errorView = view;
        // Clicks pass through a debouncing listener, so a rapid repeat tap on the error text is
        // ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSvgaImageView = Utils.findRequiredViewAsType(source, R.id.svg_image, "field 'mSvgaImageView'", SVGAImageView.class);
        target.mIvNetworkState = Utils.findRequiredViewAsType(source, R.id.iv_network_state, "field 'mIvNetworkState'", ImageView.class);
        target.mTvNetworkState = Utils.findRequiredViewAsType(source, R.id.tv_network_state, "field 'mTvNetworkState'", TextView.class);
        target.mIvProState = Utils.findRequiredViewAsType(source, R.id.iv_pro_state, "field 'mIvProState'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetworkCheckActivity target = this.target;
        // unbind can run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonToolBar = null;
        target.mErrGroupView = null;
        target.mTvNetworkErr = null;
        target.mSvgaImageView = null;
        target.mIvNetworkState = null;
        target.mTvNetworkState = null;
        target.mIvProState = null;

        // Removing the listener drops the anonymous class's reference to the activity held by the
        // view.
        errorView.setOnClickListener(null);
        errorView = null;
    }
}
