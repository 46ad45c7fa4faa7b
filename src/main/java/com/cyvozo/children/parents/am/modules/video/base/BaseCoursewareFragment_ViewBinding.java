/*
 * Binds four views of BaseCoursewareFragment by id from the source view and clears them again in
 * unbind. ButterKnife's findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.cyvozo.children.parents.am.modules.video.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.whiteboard.brush.ControlView;

public class BaseCoursewareFragment_ViewBinding implements Unbinder {
    @UiThread
    public BaseCoursewareFragment_ViewBinding(BaseCoursewareFragment target, View source) {
        this.target = target;
        target.controlView = Utils.findRequiredViewAsType(source, R.id.controlview, "field 'controlView'", ControlView.class);
        target.pptImg = Utils.findRequiredViewAsType(source, R.id.pptImg, "field 'pptImg'", ImageView.class);
        target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webViewContainer, "field 'webViewContainer'", FrameLayout.class);
        target.whiteScollview = Utils.findRequiredViewAsType(source, R.id.whiteScrollView, "field 'whiteScollview'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseCoursewareFragment target = this.target;
        // Unbinding works once; target is nulled next, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.controlView = null;
        target.pptImg = null;
        target.webViewContainer = null;
        target.whiteScollview = null;


    }

    /**
     * Kept until unbind so that call can clear the bound fields.
     */
    private BaseCoursewareFragment target;
}
