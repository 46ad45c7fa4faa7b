/*
 * Shows one student as a large video tile with extra controls when the student is the local user.
 * It places the student's SurfaceView unless a hand is raised, and plays a raised-hand animation.
 * For the local user it shows camera and microphone prompts driven by the shared LessonStatus
 * flags. The two buttons log analytics events and post OpenCameraEvent or OpenVoiceEvent on the
 * event bus, so the code that listens for those events does the actual opening. Views come from
 * StudentTypeItem_ViewBinding, and the layout is shared with TeacherTypeItem.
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

import com.airbnb.lottie.LottieAnimationView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.AttendClassActivity;
import com.cyvozo.children.parents.am.modules.video.course.bean.VideoListBean;
import com.cyvozo.children.parents.am.modules.video.course.event.OpenCameraEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.OpenVoiceEvent;
import com.cyvozo.children.parents.am.modules.video.course.onewithone.LessonStatus;
import com.cyvozo.children.parents.am.modules.video.course.util.GradientDrawableUtil;
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.BaseTypeRecyclerItem;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

public class StudentTypeItem extends BaseTypeRecyclerItem<VideoListBean> {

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
    @BindView(R.id.lott_cover)
    LottieAnimationView lott_cover;
    @Override
    public void init() {
        // Sets the tile background once, outside the per-item bind.
        GradientDrawableUtil.setBackgrounDrawable(rlVideoItem, R.color.color_1C1D22, 5, -1, -1);
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoListBean item, int position) {
        SurfaceView surfaceView = item.getSurfaceView();
        // getRole() is dereferenced directly, so a null role throws here. TeacherTypeItem compares
        // the other way round and does not throw.
        boolean isMe = item.getIsConnectBean().getRole().equals("me");
        // While a hand is raised the surface is not attached, and the container keeps whatever it
        // already held.
        if (surfaceView != null && !item.isHand) {
            // Detaching first avoids IllegalStateException, since the surface may still belong to
            // another tile's container.
            stripSurfaceView(surfaceView);
            ViewUtils.setRoundView(surfaceView, 5);
            videoContainerLayout.removeAllViews();
            // Keeping the surface off the top layer lets the tile's name tag and controls draw
            // above the video.
            surfaceView.setZOrderOnTop(false);

            videoContainerLayout.addView(surfaceView);
        }
        // The local user's name tag uses its own background, and all other students share one.
        userNickName.setBackgroundResource(isMe ? R.drawable.bg_lesson_name_tag_me : R.drawable.bg_lesson_name_tag_others);
        userNickName.setText(item.getIsConnectBean().getName());
        // A support count of -1 hides the support area. INVISIBLE is used rather than GONE, so the
        // space stays reserved and the tile layout does not shift.
        if(item.getSupportNumbers()==-1){
            supportlayout.setVisibility(View.INVISIBLE);
        }else{
            supportNumber.setText(item.getSupportNumbers() + "");
            supportlayout.setVisibility(View.VISIBLE);
        }

        supportNumber.setText(item.getSupportNumbers() + "");

        // The animation is stopped explicitly when no hand is raised, so a recycled tile does not
        // keep playing one from an earlier item.
        if (item.isHand) {
            ViewUtils.startLottieAnima("gifjson/hand/hand.json",lott_cover);
        } else {
            ViewUtils.stopLottieAnima(lott_cover);
        }

        if (isMe) {
            // MY_CAMERA_STATUS is a shared static flag, not part of the item. When it equals the
            // closed value, the tile shows the open-camera prompt in place of the video. The
            // container is made INVISIBLE, so it still keeps its size.
            if (LessonStatus.MY_CAMERA_STATUS == LessonStatus.MY_CAMERA_STATUS_CLOSE) {
                cameraControlLayout.setVisibility(View.VISIBLE);
                videoContainerLayout.setVisibility(View.INVISIBLE);
            } else {
                cameraControlLayout.setVisibility(View.GONE);
                videoContainerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            cameraControlLayout.setVisibility(View.GONE);
            videoContainerLayout.setVisibility(View.VISIBLE);
        }

        // The microphone prompt is shown only for the local user, when the item is muted or the
        // shared MY_MUTE_STATUS is 0. The open-voice button inside it appears only when the item
        // is not muted. So isMute true shows the prompt without the button, while isMute false
        // with MY_MUTE_STATUS 0 shows both.
        if (isMe &&
                (item.isMute()||LessonStatus.MY_MUTE_STATUS == 0)) {
            voiceControlLayout.setVisibility(View.VISIBLE);
            voiceStatusImageView.setBackgroundResource(R.drawable.icon_voice_forbid);
            voiceStatusRemind.setText(getContext().getResources().getString(R.string.voice_mute));
            openVoiceButton.setVisibility(item.isMute() ? View.GONE : View.VISIBLE);
        } else {
            voiceControlLayout.setVisibility(View.GONE);
        }

        // The listeners are set again on every bind, and each new one replaces the earlier one.
        cameraControlBultton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // classType 0 selects one pair of event names, and any other value selects the
                // second pair. Each click logs both names of its pair.
                if (AttendClassActivity.classType == 0) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_sp_dksxt");
                    AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_sp_dksxt");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_sp_dksxt");
                    AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_sp_dksxt");
                }
                EventBusUtils.post(new OpenCameraEvent());
            }
        });
        openVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AttendClassActivity.classType == 0) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_sp_dkmkf");
                    AnalyticsUtils.trackEvent(getContext(), "2_cjs_sk_sp_dkmkf");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_sp_dkmkf");
                    AnalyticsUtils.trackEvent(getContext(), "2_cjs_xbk_sp_dkmkf");
                }

                // The button hides at once on tap, before the event is handled elsewhere. The next
                // bind recomputes its visibility from the mute flags.
                openVoiceButton.setVisibility(View.GONE);
                EventBusUtils.post(new OpenVoiceEvent());
            }
        });
    }

    /**
     * The parent is assumed to be a FrameLayout. Any other parent type throws ClassCastException,
     * and a surface with no parent is left as it is.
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
