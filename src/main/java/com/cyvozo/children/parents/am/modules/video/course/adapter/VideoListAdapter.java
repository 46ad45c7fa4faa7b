/*
 * Shows the people in a class as equal-sized tiles in a recycler list, each holding that person's
 * live video surface and controls chosen by role and by global lesson state. onCreate inflates one
 * of two tile layouts and forces every tile to the given width and a 60 dp height. onBind moves
 * the entry's SurfaceView into the tile, then sets the name tag, voice, camera and support areas
 * from the role string and from static values in AttendClassActivity and LessonStatus. Camera and
 * voice buttons log an analytics event and post an event via EventBusUtils.
 * sortAndNotifyDataSetChanged sorts the entries in their natural order before a full refresh.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.AttendClassActivity;
import com.cyvozo.children.parents.am.modules.video.course.bean.VideoListBean;
import com.cyvozo.children.parents.am.modules.video.course.event.OpenCameraEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.OpenVoiceEvent;
import com.cyvozo.children.parents.am.modules.video.course.onewithone.LessonStatus;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketToos;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

import io.socket.client.Socket;

import java.util.Collections;
import java.util.List;

public class VideoListAdapter extends BaseRecyclerAdapter<VideoListBean> {
    /**
     * Tile width in pixels, given by the caller and applied both to the tile layout and to the
     * video surface.
     */
    private int itemWidth;
    /**
     * Assigned only in onCreate, so it stays 0 until the first tile is created; onBind uses it as
     * the surface height.
     */
    private int itemHeight;
    private static final String TAG = "VideoListAdapter";
    private Socket msocket;
    public VideoListAdapter(Context context, List<VideoListBean> datas,int itemWidth) {
        super(context, datas);
        msocket= SocketToos.getSocket();
        this.itemWidth=itemWidth;
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view;
        // A classType of 1 chooses the group lesson tile and any other value the one-to-one tile;
        // both branches set the same 60 dp height.
        if (AttendClassActivity.classType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.listview_lesson_video_item, parent, false);
            itemHeight= DensityUtils.dp2px(context,60);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.listview_lesson_video_item_to_one, parent, false);
            itemHeight= DensityUtils.dp2px(context,60);
        }
        Logger.i(TAG,"itemWidth="+itemWidth+";itemHeight="+itemHeight);
        // Inflating with a parent and attachToRoot false gives the root layout params, which are
        // then overwritten so the XML size never decides the tile size.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        view.setLayoutParams(layoutParams);

        return new VideoListViewHolder(view);
    }

    /**
     * A view can have only one parent, so a surface still attached to an earlier tile must be
     * detached before it is added elsewhere. The parent is cast to FrameLayout, so this expects
     * the surface to sit directly inside a FrameLayout.
     */
    protected final void stripSurfaceView(final SurfaceView surfaceView) {
        ViewParent viewParent = surfaceView.getParent();
        if (viewParent != null) {
            FrameLayout frameLayout = (FrameLayout) viewParent;
            frameLayout.removeView(surfaceView);
        }
    }

    @Override
    public void onBind(BaseViewHolder holder, int realPosition, final VideoListBean data) {

        final VideoListViewHolder videoListViewHolder=(VideoListViewHolder)holder;
        SurfaceView surfaceView=data.getSurfaceView();
        // The role string must not be null, since equals is called on it here and again below.
        boolean isMe=data.getIsConnectBean().getRole().equals("me");

        // With recycling, the same surface may be bound to another tile first; it is detached, the
        // container is emptied, and then the surface is added at itemWidth × itemHeight. An entry
        // without a surface still clears the container, so a recycled tile does not show someone
        // else's video.
        if(surfaceView!=null){
            SurfaceView surfaceView1=data.getSurfaceView();
            stripSurfaceView(surfaceView1);
            videoListViewHolder.videoContainerLayout.removeAllViews();
            surfaceView1.setZOrderOnTop(false);
            videoListViewHolder.videoContainerLayout.addView(surfaceView1, new FrameLayout.LayoutParams(itemWidth, itemHeight));
        }else{
            videoListViewHolder.videoContainerLayout.removeAllViews();
        }

        if(data.getIsConnectBean().getRole().equals("me")){
            videoListViewHolder.userNickName.setBackgroundResource(R.drawable.bg_lesson_name_tag_me);
            videoListViewHolder.voiceControlLayout.setVisibility(View.VISIBLE);
            videoListViewHolder.supportlayout.setVisibility(View.VISIBLE);
            // For the local user the open-voice button is hidden when this entry is muted or
            // MY_MUTE_STATUS is 1, and shown otherwise.
            if(data.isMute()){
                videoListViewHolder.openVoiceButton.setVisibility(View.GONE);
            }else {
                if(LessonStatus.MY_MUTE_STATUS ==1){
                    videoListViewHolder.openVoiceButton.setVisibility(View.GONE);
                }else{
                    videoListViewHolder.openVoiceButton.setVisibility(View.VISIBLE);
                }
            }

        }else if(data.getIsConnectBean().getRole().equals("teacher")){
            videoListViewHolder.userNickName.setBackgroundResource(R.drawable.bg_lesson_name_tag_teacher);
            videoListViewHolder.voiceControlLayout.setVisibility(View.GONE);
            videoListViewHolder.supportlayout.setVisibility(View.GONE);
            videoListViewHolder.openVoiceButton.setVisibility(View.GONE);
        }
        else{
            videoListViewHolder.userNickName.setBackgroundResource(R.drawable.bg_lesson_name_tag_others);
            videoListViewHolder.voiceControlLayout.setVisibility(View.GONE);
            videoListViewHolder.supportlayout.setVisibility(View.VISIBLE);
            videoListViewHolder.openVoiceButton.setVisibility(View.GONE);
        }

        videoListViewHolder.userNickName.setText(data.getIsConnectBean().getName());
        videoListViewHolder.supportNumber.setText(""+data.getSupportNumbers());
        // This replaces the voice panel visibility set by the role branch above. It shows only for
        // the local user, and only when MY_MUTE_STATUS is 0 or the entry is muted; for example, a
        // local user with status 0 who is not muted sees the forbidden icon and mute text. Every
        // other case hides the panel.
        if((LessonStatus.MY_MUTE_STATUS ==0||data.isMute())&&isMe){
            videoListViewHolder.voiceControlLayout.setVisibility(View.VISIBLE);
            videoListViewHolder.voiceStatusImageView.setBackgroundResource(R.drawable.icon_voice_forbid);
            videoListViewHolder.voiceStatusRemind.setText(context.getResources().getString(R.string.voice_mute));
        }else{

            videoListViewHolder.voiceControlLayout.setVisibility(View.GONE);
            videoListViewHolder.voiceStatusImageView.setBackgroundResource(R.drawable.icon_voice);
            videoListViewHolder.voiceStatusRemind.setText(context.getResources().getString(R.string.voice_speaking));
        }


        // When the local user's camera is closed, the open-camera prompt replaces the video
        // container; all other tiles show the video.
        if(data.getIsConnectBean().getRole().equals("me")&&LessonStatus.MY_CAMERA_STATUS ==LessonStatus.MY_CAMERA_STATUS_CLOSE){
            videoListViewHolder.cameraControlLayout.setVisibility(View.VISIBLE);
            videoListViewHolder.videoContainerLayout.setVisibility(View.GONE);
        }else{
            videoListViewHolder.cameraControlLayout.setVisibility(View.GONE);
            videoListViewHolder.videoContainerLayout.setVisibility(View.VISIBLE);
        }





        // Listeners are set again on every bind, so a recycled tile always acts for its current
        // entry. The analytics key depends on classType being 0.
        videoListViewHolder.cameraControlBultton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AttendClassActivity.classType== 0) {
                    AnalyticsUtils.trackEvent(context,"2_sk_sp_dksxt");
                } else {
                    AnalyticsUtils.trackEvent(context,"2_xbk_sp_dksxt");
                }
                EventBusUtils.post(new OpenCameraEvent());
            }
        });
        // This also overrides the earlier support-area settings: the area shows only in classType
        // 1 and for roles other than teacher and seller, so in any other class type it is always
        // hidden.
        if(AttendClassActivity.classType==1&&!(data.getIsConnectBean().getRole().equals("teacher"))&& !(data.getIsConnectBean().getRole().equals("seller"))){
            videoListViewHolder.supportlayout.setVisibility(View.VISIBLE);
        }else{
            videoListViewHolder.supportlayout.setVisibility(View.GONE);
        }
        videoListViewHolder.openVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AttendClassActivity.classType== 0) {
                    AnalyticsUtils.trackEvent(context,"2_sk_sp_dkmkf");
                } else {
                    AnalyticsUtils.trackEvent(context,"2_xbk_sp_dkmkf");
                }
                // Hiding the button at once blocks repeated taps; the next bind sets it again from
                // the mute state.
                videoListViewHolder.openVoiceButton.setVisibility(View.GONE);
                EventBusUtils.post(new OpenVoiceEvent());

            }
        });


    }

    /**
     * Sorts the list returned by getDatas in place and then redraws every tile; with a null list
     * the sort is skipped but the refresh still runs.
     */
    public void sortAndNotifyDataSetChanged() {
        // 排序需要VideoListBean实现Comparable接口
        if (getDatas() != null) {
            Collections.sort(getDatas());
        }
        notifyDataSetChanged();
    }

    /**
     * The fields are assigned from these ids by VideoListAdapter$VideoListViewHolder_ViewBinding
     * and are cleared again when that binding is unbound.
     */
    class VideoListViewHolder extends BaseViewHolder {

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
        public VideoListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
