/*
 * Shows the teacher's large video tile. It reuses the student large-tile layout but hides the
 * support count and the voice controls. The teacher's SurfaceView is moved out of any earlier
 * container into this one, and a cover image hides the tile while the teacher is not connected.
 * Views come from a ViewBinding keyed by the same ids as StudentTypeItem's.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import androidx.annotation.NonNull;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.bean.VideoListBean;
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.BaseTypeRecyclerItem;

public class TeacherTypeItem extends BaseTypeRecyclerItem<VideoListBean> {

    @BindView(R.id.rl_video_item)
    RelativeLayout rlVideoItem;
    @BindView(R.id.fl_video_container)
    FrameLayout videoContainerLayout;
    @BindView(R.id.video_name)
    TextView userNickName;

    @BindView(R.id.rl_support)
    LinearLayout supportlayout;
    @BindView(R.id.action_support)
    ImageView supportButton;
    @BindView(R.id.support_number)
    TextView supportNumber;

    @BindView(R.id.rl_camera_control)
    LinearLayout cameraControlLayout;
    @BindView(R.id.action_open_camera)
    Button cameraControlBultton;

    @BindView(R.id.rl_voice)
    RelativeLayout voiceControlLayout;
    @BindView(R.id.icon_voice_status)
    ImageView voiceStatusImageView;
    @BindView(R.id.tv_voice_status_remind)
    TextView voiceStatusRemind;

    @BindView(R.id.action_open_voice)
    Button openVoiceButton;

    @BindView(R.id.iv_cover)
    ImageView iv_cover;

    @Override
    protected void onBindViewHolder(@NonNull VideoListBean item, int position) {
        SurfaceView surfaceView = item.getSurfaceView();
        // Putting the constant first means a null role yields false instead of throwing.
        boolean isMe = "me".equals(item.getIsConnectBean().getRole());
        // With no surface the container is left untouched, so it keeps what it already held, and
        // only the cover hides it when isConnect is false.
        if (surfaceView != null) {
            // The surface may still sit in another container, and adding it there too would throw
            // IllegalStateException, so it is detached first.
            stripSurfaceView(surfaceView);
            ViewUtils.setRoundView(surfaceView, 5);
            videoContainerLayout.removeAllViews();
            // Keeping the surface off the top layer lets the cover image and name tag draw over
            // it.
            surfaceView.setZOrderOnTop(false);
            videoContainerLayout.addView(surfaceView);
        }
        // isConnect false shows the cover over the video area, and true removes it with GONE.
        iv_cover.setVisibility(item.isConnect ? View.GONE : View.VISIBLE);

        // The teacher tag background is fixed. The voice prompt, support area and open-voice
        // button are forced hidden on every bind, whatever the item's values.
        userNickName.setBackgroundResource(R.drawable.bg_lesson_name_tag_teacher);
        voiceControlLayout.setVisibility(View.GONE);
        supportlayout.setVisibility(View.GONE);
        openVoiceButton.setVisibility(View.GONE);

        userNickName.setText(item.getIsConnectBean().getName());
        // The support number is still written, but it stays hidden because supportlayout is GONE.
        supportNumber.setText(item.getSupportNumbers() + "");
    }

    @Override
    public void init() {

    }

    /**
     * Requires the current parent, if any, to be a FrameLayout, or the cast throws
     * ClassCastException.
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
        return R.layout.typeitem_lesson_video_big;
    }

}
