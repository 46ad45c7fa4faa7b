/*
 * Looks up AttendClassActivity's class-screen containers and waiting-state views into its fields.
 * It also routes clicks on the return-list text and on the background image to the activity's
 * onClick. Construction does every lookup against one root view and throws if a required id is
 * missing or has the wrong type. unbind clears those fields and detaches both listeners, and it
 * may run only once.
 */
package com.cyvozo.children.parents.am.modules.video.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.am.R;

public class AttendClassActivity_ViewBinding implements Unbinder {
    private AttendClassActivity target;

    /**
     * Kept so unbind can detach the listeners. iv_bg has no activity field, so this is the
     * binding's only reference to it.
     */
    private View viewTvReturnList;
    private View viewIvBg;

    @UiThread
    public AttendClassActivity_ViewBinding(AttendClassActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttendClassActivity_ViewBinding(final AttendClassActivity target, View source) {
        this.target = target;

        target.topFramelayout = Utils.findRequiredViewAsType(source, R.id.current_top_framelayout, "field 'topFramelayout'", FrameLayout.class);
        target.bottomFramelayout = Utils.findRequiredViewAsType(source, R.id.current_bottom_framelayout, "field 'bottomFramelayout'", FrameLayout.class);
        target.mWhiteboardFramlayout = Utils.findRequiredViewAsType(source, R.id.whiteboard_framelayout, "field 'mWhiteboardFramlayout'", FrameLayout.class);
        target.mWebRtcFrameLayout = Utils.findRequiredViewAsType(source, R.id.webrtc_call_framelayout, "field 'mWebRtcFrameLayout'", FrameLayout.class);
        target.lessonStatusFrameLayout = Utils.findRequiredViewAsType(source, R.id.lesson_status_framelayout, "field 'lessonStatusFrameLayout'", FrameLayout.class);
        target.llReturnList = Utils.findRequiredViewAsType(source, R.id.ll_return_list, "field 'llReturnList'", LinearLayout.class);
        target.ivWaitStart = Utils.findRequiredViewAsType(source, R.id.iv_wait_start, "field 'ivWaitStart'", ImageView.class);
        target.tvWaitStart = Utils.findRequiredViewAsType(source, R.id.tv_wait_start, "field 'tvWaitStart'", TextView.class);
        // tv_return_list is found once and is both the tvReturnList field and a click source, so
        // the field and the listener refer to the same view.
        View view = Utils.findRequiredView(source, R.id.tv_return_list, "field 'tvReturnList' and method 'onClick'");
        target.tvReturnList = Utils.castView(view, R.id.tv_return_list, "field 'tvReturnList'", TextView.class);
        viewTvReturnList = view;
        // Both listeners call the same onClick. The activity tells the return-list text from the
        // background by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llWaitPPT = Utils.findRequiredViewAsType(source, R.id.ll_wait_ppt, "field 'llWaitPPT'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_bg, "method 'onClick'");
        viewIvBg = view;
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
        AttendClassActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topFramelayout = null;
        target.bottomFramelayout = null;
        target.mWhiteboardFramlayout = null;
        target.mWebRtcFrameLayout = null;
        target.lessonStatusFrameLayout = null;
        target.llReturnList = null;
        target.ivWaitStart = null;
        target.tvWaitStart = null;
        target.tvReturnList = null;
        target.llWaitPPT = null;

        // Removing the listeners drops their captured reference to the activity and stops later
        // clicks from reaching onClick.
        viewTvReturnList.setOnClickListener(null);
        viewTvReturnList = null;
        viewIvBg.setOnClickListener(null);
        viewIvBg = null;
    }
}
