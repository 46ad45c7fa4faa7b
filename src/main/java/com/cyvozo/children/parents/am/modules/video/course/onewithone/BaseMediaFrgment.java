/*
 * Drives the media side of a classroom video screen. On view creation it builds the local user's
 * VideoListBean, adds it to the shared list and registers that user with the ZMMediaEngine
 * singleton. initChannel then configures a ZMMediaChannel for the provider name it receives and
 * joins the room with the anonymous callback held in zmMediaCallback. That callback writes surface
 * views into the list entries, which subclasses render through the RecyclerView returned by init
 * and the adapter in mAdapter. EventBus handlers on the main thread toggle the local camera and
 * microphone, apply likes, star counts and mutes to list entries, and drive audio-file mixing,
 * while fragment lifecycle calls are forwarded to the engine.
 */
package com.cyvozo.children.parents.am.modules.video.course.onewithone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.video.course.AttendClassActivity;
import com.cyvozo.children.parents.am.modules.video.course.bean.GetStarsBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean;
import com.cyvozo.children.parents.am.modules.video.course.bean.VideoListBean;
import com.cyvozo.children.parents.am.modules.video.course.event.CloseCameraEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.CloseVoiceEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.CpuStatusEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.NetStatusEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.OpenCameraEvent;
import com.cyvozo.children.parents.am.modules.video.course.event.OpenVoiceEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusAddEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.UserLeaveRoomBean;
import com.cyvozo.lib_common.base.ui.BaseButterKnifeFragment;
import com.cyvozo.lib_common.util.IdHashUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.ZMSurfaceView;
import com.cyvozo.media.base.status.ZMMediaAudioQuality;
import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo;
import com.cyvozo.media.base.status.ZMMediaLocalVideoStats;
import com.cyvozo.media.base.status.ZMMediaNetworkQuality;
import com.cyvozo.media.base.status.ZMMediaRemoteVideoStats;
import com.cyvozo.media.base.status.ZMMediaRtcStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the RecyclerView through init, the like animation through giveLike, and user
 * adding, virtual students and leaving through the other abstract methods.
 */
public abstract class BaseMediaFrgment extends BaseButterKnifeFragment {
    private final static String TAG = BaseMediaFrgment.class.getSimpleName();
    /**
     * Argument keys read in onCreate; the values end up in lessonUid and lessonType.
     */
    public static final String ARG_LESSONUID = "lessonUid";
    public static final String ARG_LESSONTYPE = "lessonType";
    /**
     * Filled by initData from the stored user info; myPhoneNumber is the key used to find the
     * local user in list and to compare against the mobile carried by events.
     */
    public String myPhoneNumber = "", myPassWord = "";
    public String roomId = "";
    public String uid = "";
    public String lessonUid = "";
    public String lessonType = "";
    /**
     * Positions in this list are used as adapter positions by updateListViewItem and
     * updateCameraControlView, so entries must stay in the order the adapter shows them.
     */
    protected List<VideoListBean> list = new ArrayList<>();
    private AlertDialog alertDialog;
    /**
     * Human-readable stats strings, rebuilt by the callback on each local or remote video stats
     * report and null until the first report arrives.
     */
    public  String my_frame_code_rate;
    public  String teacher_frame_code_rate;
    /**
     * Provider name from the last initChannel call and null before it; initChannel compares
     * against it to ignore a repeated call for the same provider.
     */
    protected String currentChannel;

    /**
     * Audio-mixing state: voiceUrl is the file that play starts, and isPlaying decides between
     * resume and start and gates pause, seek and stop.
     */
    private String voiceUrl;
    private boolean isPlaying = false;
    protected String teacherMobile;

    /**
     * Mobile number to star count. onGetStarsEvent replaces the whole map, onGiveGoodEvent updates
     * one entry, and setStar reads it.
     */
    private Map<String, Integer> getStarsMap = new HashMap<>();
    /**
     * Last mute state received for the local user; onRoomJoined reapplies it, so a mute that
     * arrives before the join still holds afterwards.
     */
    private boolean isLocalAudioClose = false;

    /**
     * myVideoListBean is the local user's entry; stageVideoBean is not assigned in this class, and
     * the like and mute handlers check it before walking the list.
     */
    protected VideoListBean myVideoListBean,stageVideoBean;


    /**
     * mAdapter is not assigned in this class, so the null check makes calls that come before it is
     * set do nothing.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    public String getMediaChannel() {
        return currentChannel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, lessonUid and lessonType keep their empty defaults.
        if (getArguments() != null) {
            lessonUid = getArguments().getString(ARG_LESSONUID);

            lessonType = getArguments().getString(ARG_LESSONTYPE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initMe uses the myPhoneNumber that initData loads, and init(view) runs
        // last so the list already holds the local entry when the subclass builds its view.
        initData();
        initMe();
        mRcy = init(view);
    }

    private void initData() {
        // Keeps the screen on for the whole lesson and marks the local camera as open before any
        // camera event arrives.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LessonStatus.MY_CAMERA_STATUS = LessonStatus.MY_CAMERA_STATUS_OPEN; // 默认开启摄像头采集
        UserInfo userInfo = UserInfoStore.loadUserInfo();
        // With no stored user, myPhoneNumber stays empty and uid is derived from that empty value.
        if (userInfo != null) {
            myPhoneNumber = userInfo.getAccount();
            myPassWord = userInfo.getAccount();
        }
        uid = IdHashUtils.getUid(myPhoneNumber);

        log(" myPhoneNumber " + myPhoneNumber + " myUid: " + uid);
    }

    @NonNull
    private void initMe() {
        myVideoListBean = new VideoListBean();
        IsConnectBean isConnectBean = new IsConnectBean();
        isConnectBean.setMobile(myPhoneNumber);
        isConnectBean.setRole("me");
        isConnectBean.setName("我");

        if (LessonStatus.classType == 2){
            myVideoListBean.setSupportNumbers(-1);
        }

        myVideoListBean.setIsConnectBean(isConnectBean);
        myVideoListBean.setAgoraUid(myVideoListBean.getAgoraUidByPhoneNumber());
        myVideoListBean.setShowOrder(8888);
        list.add(myVideoListBean);
        ZMMediaEngine.getInstance().addUser(ZMMediaHelper.buildUserFromIsConnectBean(isConnectBean.getName(), isConnectBean.getMobile(), isConnectBean.getRole(), isConnectBean.getSocketId()));

    }

    protected boolean isAgora() {
        // The constant is compared first, so this returns false rather than throwing while no
        // channel has been set.
        return "agora".equals(getMediaChannel());
    }

    protected boolean isTencent() {
        return getMediaChannel().equals("tencent1");
    }

    protected boolean isVelmeren() {
        return getMediaChannel().equals("velmeren");
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        log("onActivityCreated " + getActivity());
        // The callback reads this field and drops surface updates and errors until it is set here.
        activity = getActivity();
        log("onViewCreatedFinish");
    }

    /**
     * roomId is stored even when the call returns early, so a second call with the same channel
     * name only updates roomId and does not rebuild or rejoin. Example: initChannel("r1", "agora",
     * s) followed by initChannel("r2", "agora", s) leaves the agora session as it is and sets
     * roomId to "r2".
     */
    public void initChannel(String roomId, String channelName, String sign) {
        this.roomId = roomId;

        if (channelName.equals(currentChannel)){
            return;
        }
        // Must be set before the builder below, because setChannelName and the
        // isAgora/isTencent/isVelmeren checks read currentChannel.
        currentChannel = channelName;

        ZMMediaChannel mediaChannel = new ZMMediaChannel()
                .setChannelName(getMediaChannel())
                .setLessonType(getLessonType())
                .setRoomId(roomId)
                .setLessonUid(lessonUid)
                .setUid(uid)
                .setMobile(myPhoneNumber);

        if (isAgora()) {
            // The live-broadcaster flag is "1" only when classType is 1 or 3 and lessonMode is 0,
            // and empty otherwise. The sign argument is used only by the tencent1 branch. An
            // unknown channel name gets no provider-specific settings but is still initialized and
            // joined.
            String liveBroadcaster = ((AttendClassActivity.classType == 1 || AttendClassActivity.classType == 3) && AttendClassActivity.lessonMode == 0) ? "1" : "";
            mediaChannel.setChannel("agora")
                    .setLiveBroadcaster(liveBroadcaster)
                    .setVideoProfile("13");
        } else if (isTencent()) {
            mediaChannel.setChannel("tencent1")
                    .setSignKeyOfTencent(sign);
        } else if (isVelmeren()) {
            mediaChannel.setChannel("velmeren")
                .setVideoProfile("13");
        }

        // The callback is attached before setUpAndJoinRoom, so events raised during the join reach
        // zmMediaCallback.
        ZMMediaEngine.getInstance()
                .initChannel(getActivity().getApplicationContext() , mediaChannel)
                .setCallback(zmMediaCallback)
                .setUpAndJoinRoom();
    }

    @Override
    public void onStart() {
        super.onStart();
        ZMMediaEngine.getInstance().onLifecycleStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMMediaEngine.getInstance().onLifecycleResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMMediaEngine.getInstance().onLifecyclePause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZMMediaEngine.getInstance().onLifecycleStop();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the fragment goes away so its window does not outlive the
        // activity. The engine is destroyed after super, and the fragment drops its own reference
        // to the callback.
        if (alertDialog != null) alertDialog.dismiss();
        super.onDestroy();
        ZMMediaEngine.getInstance().onLifecycleDestroy();

        zmMediaCallback = null;
    }

    /**
     * Set in onActivityCreated; the callback uses it to post work to the UI thread.
     */
    private Activity activity;


    /**
     * Tries every list entry against the new surface map. Entries whose uid has no view in the map
     * keep the surface they already had.
     */
    protected void notifySurfaceChange(HashMap<String, ZMSurfaceView> views) {
        for (int i = 0; i < list.size(); i++) {
            VideoListBean listBean = list.get(i);
            setSurfaceView(views, listBean);
        }
    }

    /**
     * The lookup key is the uid string the helper derives from the entry's mobile number, so the
     * map returned by the engine must be keyed the same way. Virtual students never receive a
     * surface.
     */
    public void setSurfaceView(HashMap<String, ZMSurfaceView> views, VideoListBean listBean) {

        if (listBean.getIsConnectBean().isVirtualStudent()) {//虚拟学生，不显示
            return;
        }

        String uidByPhoneNumberStr = ZMMediaHelper.getUidByPhoneNumberStr(listBean.getIsConnectBean().getMobile());

        ZMSurfaceView zmSurfaceView = views.get(uidByPhoneNumberStr);
        if (zmSurfaceView == null) {
            return;
        }

        if (isAgora()) {
            log("notifySurfaceChange agora uid " + views);
            // Agora assigns the surface only when the view's own uid equals the key, or when the
            // key is "1" in classType 2 and the entry is not the local user.
            if (uidByPhoneNumberStr.equals(zmSurfaceView.getUid()) || (uidByPhoneNumberStr.equals("1") && AttendClassActivity.classType == 2 && !myPhoneNumber.equals(listBean.getIsConnectBean().getMobile()))) {
                if (listBean == null) {
                    return;
                }
                log("show agora surface uid:" + uidByPhoneNumberStr +  "," + "surface:" + zmSurfaceView.getSurfaceView());
                listBean.setSurfaceView(zmSurfaceView.getSurfaceView());
            }

        } else if (isTencent() || isVelmeren()) {
            log("notifySurfaceChange t-channel uid " + uidByPhoneNumberStr);
            // Tencent and velmeren only require a non-null surface before assigning it.
            if (listBean == null || zmSurfaceView.getSurfaceView() == null) {
                log("videoListBean ==null ");
                return;
            } else {
                log("show tencent/talk surface uid:" + uidByPhoneNumberStr + "," + "surface:" + zmSurfaceView.getSurfaceView());
                listBean.setSurfaceView(zmSurfaceView.getSurfaceView());

            }

        }
    }

    /**
     * The four camera and voice handlers follow the same order: call the engine, record the new
     * static status, then refresh only the local user's row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseCamera(CloseCameraEvent event) {
        ZMMediaEngine.getInstance().closeLocalVideo();
        LessonStatus.MY_CAMERA_STATUS = LessonStatus.MY_CAMERA_STATUS_CLOSE;
        log("我在关闭摄像头");
        updateCameraControlView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCamera(OpenCameraEvent event) {
        ZMMediaEngine.getInstance().openLocalVideo();
        LessonStatus.MY_CAMERA_STATUS = LessonStatus.MY_CAMERA_STATUS_OPEN;
        log("我在打开摄像头");
        updateCameraControlView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenVoice(OpenVoiceEvent event) {
        log("我在打开声音");
        ZMMediaEngine.getInstance().openLocalAudio();
       // MY_MUTE_STATUS uses 1 for open here and 0 for closed in onCloseVoice.
       LessonStatus.MY_MUTE_STATUS = 1;
        updateVoiceStatusView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVoice(CloseVoiceEvent event) {
        ZMMediaEngine.getInstance().closeLocalAudio();
        LessonStatus.MY_MUTE_STATUS = 0;
        log("我在关闭声音");
        updateVoiceStatusView();
    }

    /**
     * Records the new star count first. If the liked user is on stage, that entry is updated and
     * animated with a null holder, the whole adapter is refreshed unless the liked user is the
     * local user, and the list is left untouched. Otherwise the first list entry with the same
     * mobile is updated, and it is animated only if its row is currently bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveGoodEvent(GiveGoodBean bean) {
        if (bean == null) {
            return;
        }
        log("有人被点赞了：" + bean.getMobile());

        getStarsMap.put(bean.getMobile(), bean.getStars());

        if (stageVideoBean != null && (stageVideoBean).getIsConnectBean().getMobile().equals(bean.getMobile())) {
            (stageVideoBean).setSupportNumbers(bean.getStars());
            (stageVideoBean).setShouldShowSupportAni(true);
            giveLike(stageVideoBean, null);


            if (myPhoneNumber.equals(bean.getMobile())) {
            }else {
                notifyDataSetChanged();
            }

            return;
        }

        for (int i = 0; i < list.size(); i++) {
            VideoListBean videoListBean = list.get(i);
            if (videoListBean.getIsConnectBean().getMobile().equals(bean.getMobile())) {
                videoListBean.setSupportNumbers(bean.getStars());
                videoListBean.setShouldShowSupportAni(true);

                updateListViewItem(i, 1, videoListBean);
                break;
            }
        }
    }

    /**
     * The holder is null when called for the stage entry and non-null when called for a bound list
     * row.
     */
    abstract void giveLike(VideoListBean videoListBean, RecyclerView.ViewHolder holder);

    /**
     * Replaces the whole star map. Only the local entry is refreshed from it, and not in classType
     * 2. No adapter notification is sent, so the new count appears the next time the row binds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStarsEvent(GetStarsBean bean) {
        if (bean.getBean() == null) {
            return;
        }
        getStarsMap = bean.getBean();
        if (2 != LessonStatus.classType) {
            if (myVideoListBean != null) {
                setStar(myVideoListBean);
            }
        }
    }

    protected void setStar(VideoListBean videoListBean) {
        if (videoListBean == null) {
            return;
        }

        // A mobile with no entry in the map gets 0 stars.
        Integer stars = getStarsMap.get(videoListBean.getIsConnectBean().getMobile());
        videoListBean.setSupportNumbers(stars == null ? 0 : stars);
    }

    public abstract void addUser(ZMMediaUser user, IsConnectBean isConnectBean);

    /**
     * The stage entry takes the mute flag whatever mobile the event names. The list entry is
     * changed only when the flag actually differs, which avoids a redundant row refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEvent(MuteVoiceBean bean) {
        log("有人被禁言或者解除禁言了：" + bean.getMobile());

        if (stageVideoBean != null) {
            (stageVideoBean).setMute(bean.isIsmuted());
        }

        for (int i = 0; i < list.size(); i++) {
            VideoListBean videoListBean = list.get(i);

            if (videoListBean.getIsConnectBean().getMobile().equals(bean.getMobile()) &&
                    videoListBean.isMute() != bean.isIsmuted()) {
                videoListBean.setMute(bean.isIsmuted());
                updateListViewItem(i, 2, videoListBean);
                break;
            }
        }

        // For the local user the flag is remembered in isLocalAudioClose and applied to the engine
        // at once; onRoomJoined applies it again after a join.
        if (bean.getMobile().equals(myPhoneNumber)) {
            if (bean.isIsmuted()) {
                System.out.println("我关闭了麦克风");
                isLocalAudioClose = true;
                ZMMediaEngine.getInstance().closeLocalAudio();
            } else {
                System.out.println("我打开了麦克风");
                isLocalAudioClose = false;
                ZMMediaEngine.getInstance().openLocalAudio();
            }
        }
    }

    private void updateCameraControlView() {
        log("updateCameraControlView");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsConnectBean().getMobile().equals(myPhoneNumber)) {
                // Notifies the adapter directly, so the row is rebound even when it is off screen,
                // unlike the voice path through updateListViewItem.
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void updateVoiceStatusView() {
        for (int i = 0; i < list.size(); i++) {
            VideoListBean videoListBean = list.get(i);
            if (videoListBean.getIsConnectBean().getMobile().equals(myPhoneNumber)) {
                updateListViewItem(i, 2, videoListBean);
                break;
            }
        }
    }


    /**
     * Action 1 runs the like animation on the bound holder and action 2 rebinds the row. When the
     * row at that position has no bound holder, nothing happens, and the already-updated bean is
     * shown when the row binds later.
     */
    private void updateListViewItem( int itemPosition, int actionType, VideoListBean videoListBean) {
        RecyclerView.ViewHolder viewHolder = mRcy.findViewHolderForAdapterPosition(itemPosition);
        if (viewHolder != null) {
            switch (actionType){
                case 1:
                    giveLike(videoListBean, viewHolder);
                    break;
                case 2:
                    mRcy.getAdapter().notifyItemChanged(itemPosition);
                    break;
            }
        }
    }

    /**
     * Returns the index of the first entry whose mobile matches, or -1 when there is none.
     */
    public int getIndexByMobile( String mobile) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsConnectBean().getMobile().equals(mobile)) {
                return i;
            }
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceFileBeanEvent(VoiceFileBean voiceFileBean) {//声音文件

        // The event is handled only when the engine's active channel is agora. Type strings are
        // mapped to codes first, and an unknown type maps to -1, which matches no case and does
        // nothing.
        boolean isAgora = ZMMediaEngine.getInstance().isChannelOf("agora");
        log("onVoiceFileBeanEvent isAgora=" + isAgora);
        if(!isAgora){
            return;
        }

        int type;
        switch (voiceFileBean.getType()) {
            case "upload":
                type = 0;
                break;
            case "play":
                type = 1;
                break;
            case "pause":
                type = 2;
                break;
            case "dragtime":
                type = 3;
                break;
            case "close":
                type = 4;
                break;
            default:
                type = -1;
        }

        switch (type){
            case 0:
                log("onVoiceFileBeanEvent upload_agora");
                // Upload builds voiceUrl from lessonUid and the file name, falling back to the
                // full URL. The current time is added as a query parameter, so uploading the same
                // name twice yields different URLs. Any playing mix is stopped and isPlaying is
                // cleared, so the next play starts the new file.
                if (!TextUtils.isEmpty(lessonUid)) {//防止出错
                    if (!TextUtils.isEmpty(voiceFileBean.getFileName())) {
                        voiceUrl = "https://media-files.example/" + lessonUid + "/" + voiceFileBean.getFileName() + "?t=" + System.currentTimeMillis();
                    } else if (!TextUtils.isEmpty(voiceFileBean.getFullUrl())) {
                        voiceUrl = voiceFileBean.getFullUrl();
                    }
                }
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    if (isPlaying) {
                        ZMMediaEngine.getInstance().stopAudioMixing();
                    }
                }
                isPlaying = false;
                break;
            case 1:
                log("onVoiceFileBeanEvent play_agora");
                // Play fills voiceUrl only when it is still empty, using getUrl rather than
                // getFileName. isPlaying becomes true even when there is no processor, so a later
                // play calls resume instead of start.
                if (TextUtils.isEmpty(voiceUrl) && !TextUtils.isEmpty(lessonUid)) {//防止出错
                    if (!TextUtils.isEmpty(voiceFileBean.getUrl())) {
                        voiceUrl = "https://media-files.example/" + lessonUid + "/" + voiceFileBean.getUrl() + "?t=" + System.currentTimeMillis();
                    } else if (!TextUtils.isEmpty(voiceFileBean.getFullUrl())) {
                        voiceUrl = voiceFileBean.getFullUrl();
                    }
                }
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    if (isPlaying) {
                        log("resumeAudioMixing");
                        ZMMediaEngine.getInstance().resumeAudioMixing();
                    } else {
                        log("startAudioMixing "+voiceUrl);
                        ZMMediaEngine.getInstance().startAudioMixing(voiceUrl, true, false, 1);
                    }
                }

                isPlaying = true;
                break;
            case 2:
                log("onVoiceFileBeanEvent pause_agora");
                // Pause leaves isPlaying true, so the next play resumes instead of restarting.
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    if (isPlaying) {
                        log("pauseAudioMixing");
                        ZMMediaEngine.getInstance().pauseAudioMixing();
                    }
                }
                break;
            case 3:
                log("onVoiceFileBeanEvent dragtime_agora");
                // The drag time is in seconds, and any fractional part is cut off before
                // converting to milliseconds. Example: "12.7" becomes 12, which becomes 12000, and
                // "45" becomes 45000. Seeking happens only while playing.
                String dragtime = voiceFileBean.getDragtime();
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    if (dragtime != null && dragtime.length() > 0) {
                        if (isPlaying) {
                            if (dragtime.lastIndexOf(".") == -1) {
                                ZMMediaEngine.getInstance().setAudioMixingPosition(Integer.parseInt(dragtime.substring(0, dragtime.length())) * 1000);
                            } else {
                                ZMMediaEngine.getInstance().setAudioMixingPosition(Integer.parseInt(dragtime.substring(0, dragtime.lastIndexOf("."))) * 1000);
                            }
                        }
                    }
                }
                break;
            case 4:
                log("onVoiceFileBeanEvent close_agora");
                // Close stops a playing mix and clears isPlaying, but keeps voiceUrl, so a later
                // play with no upload starts the same file.
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    if (isPlaying) {
                        ZMMediaEngine.getInstance().stopAudioMixing();
                    }
                }
                isPlaying = false;

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLeaveRoomBeanEvent(UserLeaveRoomBean event) {
        log("onUserLeaveRoomBeanEvent event=" + event);
        if (ZMMediaEngine.getInstance() != null) {
            if (isPlaying) {
                ZMMediaEngine.getInstance().stopAudioMixing();
            }
        }
        isPlaying = false;
    }


    private void showAlertDialog(String message) {
        Activity activity = getActivity();
        // The work is posted to the UI thread because onError may arrive on another thread.
        // alertDialog is not cleared after it is created, so once a dialog exists later calls show
        // nothing.
        activity.runOnUiThread(() -> {
            if (alertDialog != null) {
                return;
            }
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.error_confirm), (dialog, which) -> {
                        // Confirming tears down the engine. The dialog is not cancelable, so this
                        // button is the only way to close it.
                        ZMMediaEngine.getInstance().onLifecycleDestroy();
                    })
                    .setOnCancelListener(dialog -> dialog.dismiss())
                    .create();
            alertDialog.show();
        });
    }

    protected void log(String message) {
        // TAG and the message are joined with no separator and logged at error level.
        Logger.e(TAG + message, new Object[0]);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }


    /**
     * Assigned from init in onViewCreated; updateListViewItem looks up bound rows through it.
     */
    private RecyclerView mRcy;


    /**
     * Not assigned in this class; notifyDataSetChanged skips the call while it is null.
     */
    protected RecyclerView.Adapter mAdapter;

    public abstract RecyclerView init(View view);

    /**
     * Maps AttendClassActivity.classType 2, 3 and 1 to "1v1", "1vGroup" and "1vMulti", and any
     * other value to "". initMe reads LessonStatus.classType instead.
     */
    private String getLessonType(){
        String lessonType = "";
        if (AttendClassActivity.classType == 2) {
            lessonType = "1v1";
            log("1对1课程");
        } else if (AttendClassActivity.classType == 3) {
            lessonType = "1vGroup";
            log("小组课");
        }else if (AttendClassActivity.classType == 1) {
            lessonType = "1vMulti";
            log("小班课");
        }
        return lessonType;
    }


    /**
     * Engine callbacks. Surface and error work is routed to the UI thread through the stored
     * activity, and the stats callbacks forward values as EventBus events or keep them as strings.
     */
    private DefaultZMMediaCallback zmMediaCallback = new DefaultZMMediaCallback() {
        @SuppressLint("CheckResult")
        @Override
        public void onChangeOfSurfaceList(HashMap<String, ZMSurfaceView> views) {
            log("onChangeOfSurfaceList views.size=" + views.size() + " views: " + views);
            if (activity == null) {
                log ("activity == null");
                return;
            }
            try {
                // The surfaces are copied into the list before the adapter refresh, so rebinding
                // rows picks up the new views.
                activity.runOnUiThread(() -> {
                    notifySurfaceChange(views);
                    notifyDataSetChanged();
                });
            } catch (Exception e) {
                e.printStackTrace();
                log("onChangeOfSurfaceList error=" + e.getMessage());
            }
        }

        @Override
        public synchronized void onError(int err, String msg) {

            log("onError " + err);
            if (activity == null) {
                return;
            }

            // Only error code 101 shows a dialog; every other code is only logged.
            if (101 == err) {
                showAlertDialog(getString(R.string.error_101));
            }

        }

        @Override
        public void onSignError(String msg) {
            super.onSignError(msg);
            log("onSignError:  msg: " + msg);
            // A sign failure posts a LessonStatusAddEvent with the message and type 2 for other
            // subscribers to show.
            EventBusUtils.post(new LessonStatusAddEvent("加入教室失败,请退出重试", 2));
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            super.onFirstLocalAudioFrame(elapsed);
            log("onFirstLocalAudioFrame ");

        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
            log("onFirstLocalVideoFrame");
        }



        @Override
        public void onRtcStats(ZMMediaRtcStats stats) {
            Logger.d(" ==BaseMediaFrgment onRtcStats == " + stats.toString());

            // Only the total CPU usage is forwarded as a CpuStatusEvent.
            EventBusUtils.post(new CpuStatusEvent(stats.getCpuTotalUsage()));
        }

        @Override
        public void onNetworkQuality(ZMMediaNetworkQuality stats) {
            Logger.d(" ==BaseMediaFrgment onNetworkQuality == " + stats.toString());

            // The send and receive quality values are forwarded together in one NetStatusEvent.
            EventBusUtils.post(new NetStatusEvent(stats.txQuality,stats.rxQuality));

        }

        @Override
        public void onAudioQuality(ZMMediaAudioQuality stats) {
            Logger.d(" ==BaseMediaFrgment onAudioQuality == " + stats.toString());

        }

        @Override
        public void onAudioVolumeIndication(ZMMediaAudioVolumeInfo stats) {
            super.onAudioVolumeIndication(stats);
            Logger.d(" ==BaseMediaFrgment onAudioVolumeIndication == " + stats.toString());
        }

        @Override
        public void onLocalVideoStats(ZMMediaLocalVideoStats stats) {
            Logger.d(" ==BaseMediaFrgment onLocalVideoStats == " + stats.toString());

            // Frame rate in fps and bitrate in Kbps of the sent stream, formatted for display.
            my_frame_code_rate = "我的帧率 : "+ stats.sentFrameRate  + "fps 我的码率 : " + stats.sentBitrate + "Kbps";

        }

        @Override
        public void onRemoteVideoStats(ZMMediaRemoteVideoStats stats) {
            Logger.d(" ==BaseMediaFrgment onRemoteVideoStats == " + stats.toString());
            // Uses the received frame rate and bitrate of the remote stream.
            teacher_frame_code_rate = "老师的帧率 : "+ stats.receivedFrameRate  + "fps 老师的码率 : " + stats.receivedBitrate + "Kbps";

        }

        @Override
        public void onPushStreamSuccess(long ts) {
            super.onPushStreamSuccess(ts);
            // The task id is roomId, uid and "_main" joined with underscores. It is sent over the
            // socket only when the host activity is AttendClassActivity.
            String taskId = roomId + "_" + uid + "_main";
                log("课程开始后推流，通知服务器开始录制视频 ");
            if (getActivity() != null && getActivity() instanceof AttendClassActivity) {
                ((AttendClassActivity) getActivity()).getSocketIoManager().tencentPushStream(taskId);
            }
        }

        @Override
        public void onPushStreamFailed(String msg) {
            super.onPushStreamFailed(msg);
            log("推流失败 告知尝试重新进入教室" + msg);
        }

        @Override
        public void onRoomJoined() {
            super.onRoomJoined();
            // Reapplies the remembered local mute state once the room is joined, opening the
            // microphone when no mute was recorded.
            if (isLocalAudioClose) {
                System.out.println("我关闭了麦克风");
                ZMMediaEngine.getInstance().closeLocalAudio();
            } else {
                System.out.println("我打开了麦克风");
                ZMMediaEngine.getInstance().openLocalAudio();
            }
        }
    };

    public abstract void addVirtualStudent(IsConnectBean isConnectBean);
    public abstract void leaveRoom(String userUid);

    /**
     * Returns the live map, not a copy. onGetStarsEvent replaces it, so a reference held across
     * that event goes stale.
     */
    public Map<String, Integer> getGetStarsMap() {
        return getStarsMap;
    }
}
