/*
 * ButterKnife binding that finds the scanner SurfaceView and the ViewfinderView by id and stores
 * them in CaptureActivity's package-private fields; the one-argument constructor searches the
 * window's decor view. findRequiredViewAsType throws, naming the field, if a view is missing or
 * has the wrong type.
 */
package com.cyvozo.children.parents.am.modules.qrcode.activity;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.qrcode.view.ViewfinderView;

public class CaptureActivity_ViewBinding implements Unbinder {
    private CaptureActivity target;

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
        this.target = target;
        target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", SurfaceView.class);
        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_content, "field 'viewfinderView'", ViewfinderView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CaptureActivity target = this.target;
        // Clearing target makes unbind single-use: a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scannerView = null;
        target.viewfinderView = null;
    }
}
