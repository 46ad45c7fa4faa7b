/*
 * Shows one student as a small tile: it puts the student's live SurfaceView into a container and
 * sets the name and support count. The SurfaceView belongs to the VideoListBean, not to this tile,
 * so it can move between tiles. Each bind therefore detaches the view from wherever it is before
 * adding it here.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import androidx.annotation.NonNull;
import android.view.SurfaceView;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.bean.VideoListBean;
import com.cyvozo.children.parents.am.modules.video.course.util.GradientDrawableUtil;
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.BaseTypeRecyclerItem;

public class StudentSamllTypeItem extends BaseTypeRecyclerItem<VideoListBean> {

    @BindView(R.id.rl_video_item)
    RelativeLayout rl_video_item;
    @BindView(R.id.fl_video_container)
    FrameLayout videoContainerLayout;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.rl_support)
    LinearLayout supportlayout;
    @BindView(R.id.action_support)
    ImageView supportButton;
    @BindView(R.id.support_number)
    TextView supportNumber;

    @Override
    public void init() {
        // Background styling is done once here and is not repeated on each bind.
        GradientDrawableUtil.setBackgrounDrawable(rl_video_item, R.color.color_80000000, 5, -1, -1);
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoListBean item, int position) {
        // With no SurfaceView the container is emptied, so a recycled view shows no earlier video.
        SurfaceView surfaceView = item.getSurfaceView();
        if (surfaceView != null) {
            // A View can have only one parent. Adding the surface while it still sits in another
            // tile's container would throw IllegalStateException, so it is detached first.
            stripSurfaceView(surfaceView);
            ViewUtils.setRoundView(surfaceView, 5, true, false);
            // Clearing the container drops any surface left from an earlier item before this one
            // is added.
            videoContainerLayout.removeAllViews();
            // With z-order on top turned off, the surface stays beneath the window, so the tile's
            // own views can draw over the video.
            surfaceView.setZOrderOnTop(false);
            videoContainerLayout.addView(surfaceView);
        } else {
            videoContainerLayout.removeAllViews();
        }
        tv_name.setText(item.getIsConnectBean().getName());
        // The "" concatenation makes setText take a String instead of reading the int as a
        // resource id.
        supportNumber.setText(item.getSupportNumbers() + "");
    }

    /**
     * Assumes the current parent is a FrameLayout. A parent of any other type makes the cast throw
     * ClassCastException. A surface with no parent is left alone.
     */
    protected final void stripSurfaceView(SurfaceView surfaceView) {
        ViewParent parent = surfaceView.getParent();
        if (null != parent) {
            FrameLayout group = (FrameLayout) parent;
            group.removeView(surfaceView);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.typeitem_lesson_video_small;
    }

}
