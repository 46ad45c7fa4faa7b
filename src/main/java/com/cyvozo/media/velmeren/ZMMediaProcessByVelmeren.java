/*
 * Connects this media processor to a room SDK (TKRoomManagerImpl) and renders one video surface
 * per active user. setUp initialises the SDK, registers the observer and builds a debounced event
 * stream; joinRoom then sends parameters that depend on whether the local user is a watcher. When
 * a user starts or stops publishing, the observer updates playingMap and pushes a signal onto
 * sourceOfEvent. Once two seconds pass with no new signal, the main thread rebuilds playingList
 * and doPlayVideo creates or refreshes surfaces, registering them in the inherited views map.
 * onLifecycleDestroy leaves the room, disposes the stream and releases every surface and the
 * shared EGL context, so setUp must run before joinRoom and before any callback.
 */
package com.cyvozo.media.velmeren;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvozo.children.parents.am.R;
import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManagerImpl;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.TkAudioStatsReport;
import com.velmeren.room.TkVideoStatsReport;
import com.cyvozo.media.base.DefaultZMMediaProcessor;
import com.cyvozo.media.base.Dog;
import com.cyvozo.media.base.ViewAddEvent;
import com.cyvozo.media.base.ViewRemoveEvent;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.ZMMediaUserStore;
import com.cyvozo.media.base.ZMSurfaceViewImpl;
import com.cyvozo.media.base.log.ZMMediaCoreEvent;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.tkwebrtc.EglBase;
import org.tkwebrtc.RendererCommon;

public class ZMMediaProcessByVelmeren extends DefaultZMMediaProcessor {

    private static final String TAG = "tkProcessor";
    /**
     * Set only by onLifecycleDestroy; onRoomLeaved acts only while it is true, then clears it
     * after releasing the surfaces.
     */
    private boolean isExit = false;


    /**
     * Only hands the "velmeren" name and channelInfo to the base class; the SDK, observer and
     * event stream are not created until setUp.
     */
    public ZMMediaProcessByVelmeren(Context context, HashMap<String, String> channelInfo) {
        super("velmeren", context, channelInfo);
        Dog.i(TAG, "init ZMMediaProcessByVelmeren=" + channelInfo);
    }

    /**
     * Runs on the main thread from the debounced subscriber, right after updatePlayingList. For
     * each user in playingList it looks for a VideoItem with the same peer id: a user without one
     * gets a new surface and playback, and a user with one is refreshed or hidden according to
     * publishState. Any exception ends the pass partway through and is only logged, so
     * notifyViewsChange is skipped for that pass.
     */
    private void doPlayVideo() {
        Dog.i(TAG, "doPlayVideo size=" + playingList.size());
        try {
            for (int i = 0; i < playingList.size(); i++) {
                RoomUser user = playingList.get(i);
                // The scan does not stop at the first match, so if two items ever shared a peer
                // id, index would point at the last one.
                boolean isNewOne = true;
                int index = -1;
                for (int j = 0; j < videoItems.size(); j++) {
                    if (videoItems.get(j).peerid.equals(user.peerId)) {
                        index = j;
                        isNewOne = false;
                    }
                }
                if (isNewOne) {
                    VideoItem video = new VideoItem();
                    // The layout is inflated with no parent; removeViewParent is called on the
                    // surface before it is exposed through views.
                    video.parentLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.zm_media_velmeren_video, null);
                    video.videoSurface = video.parentLayout.findViewById(R.id.sf_video);
                    // One EGL context is created lazily and shared by every surface;
                    // onLifecycleDestroy releases it and sets it back to null.
                    if (rootRglBase == null) {
                        rootRglBase = EglBase.create();
                    }
                    video.videoSurface.init(rootRglBase.getEglBaseContext(), null);
                    video.peerid = user.peerId;

                    //自己 && 非watcher
                    if (isMySelf(user) && !roleOfWatcher()) {
                        // publishState must be above 1 before video is played. For example, a
                        // local user at state 1 gets audio playback only and no playVideo call.
                        if (user.publishState > 1) {
                            Dog.i(TAG, " playVideo myself " + user.peerId);
                            TKRoomManagerImpl.getInstance().playVideo(user.peerId, video.videoSurface, RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        }

                        Dog.i(TAG, " playAudio myself" + user.peerId);
                        TKRoomManagerImpl.getInstance().playAudio(user.peerId);
                        // Marks the local surface as a media overlay so it can be stacked above
                        // other surfaces.
                        video.videoSurface.setZOrderMediaOverlay(true);
                        videoItems.add(video);

                        //自己
                        ZMSurfaceViewImpl impl =  new ZMSurfaceViewImpl(video.videoSurface, user.peerId, "0");

                        // Recorded so the first-frame callbacks can tell local frames from remote
                        // ones; until this runs it stays empty and those callbacks report nothing.
                        talkRoomUserId = user.peerId;
                        removeViewParent(video.videoSurface);

                        Dog.i(TAG, " baseViews put " + user.peerId);
                        views.put(user.peerId, impl);
                    } else {

                        // A watcher's own entry also lands in this branch, because the condition
                        // above requires both self and non-watcher.
                        if (user.publishState > 1) {
                            Dog.i(TAG, " playVideo other " + user.peerId);
                            TKRoomManagerImpl.getInstance().playVideo(user.peerId, video.videoSurface, RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        }

                        // closeRemoteUsers is filled by closeRemoteAudio, so a later re-render
                        // does not restart audio the caller has muted.
                        if (closeRemoteUsers.contains(user.peerId)) {
                            Dog.i(TAG, " playAudio other(close audio) " + user.peerId);
                        } else {
                            Dog.i(TAG, " playAudio other " + user.peerId);
                            TKRoomManagerImpl.getInstance().playAudio(user.peerId);
                        }

                        videoItems.add(video);


                        ZMSurfaceViewImpl impl = null;
                        //学生按mobile查uid,老师按用户列表查uid
                        String role;
                        // Role 2 is treated as a student: the "mobile" property is turned into a
                        // uid by ZMMediaHelper. The raw peer id is used instead when there are no
                        // properties, no mobile value, or no matching uid.
                        if (user.role == 2) {
                            Dog.i(TAG, "student user.peerId=" + user.peerId + "," + "role=" + user.role);
                            role = "student";

                            if (user.properties != null) {
                                String mobile_p = (String) user.properties.get("mobile");
                                if (TextUtils.isEmpty(mobile_p)) {
                                    impl = new ZMSurfaceViewImpl(video.getVideoSurface(), user.peerId, role);
                                } else {
                                    String uid = ZMMediaHelper.getUidByPhoneNumberStr(mobile_p);
                                    if (TextUtils.isEmpty(uid)) {
                                        impl = new ZMSurfaceViewImpl(video.getVideoSurface(), user.peerId, role);
                                    } else {
                                        impl = new ZMSurfaceViewImpl(video.getVideoSurface(), uid, role);
                                    }
                                }
                            } else {
                                impl = new ZMSurfaceViewImpl(video.getVideoSurface(), user.peerId, role);
                            }

                        } else {
                            Dog.i(TAG, "teacher user.peerId=" + user.peerId + "," + "role=" + user.role);
                            role = "teacher";
                            // Any other role (only role 0 can get this far, because of the filter
                            // in updatePlayingList) is keyed by the uid of a teacher from
                            // ZMMediaUserStore. If there are several teachers, the last one wins.
                            // If there is none, impl stays null, the getUid call below throws, and
                            // the outer catch ends the pass.
                            ArrayList<ZMMediaUser> users = ZMMediaUserStore.getInstance().getUsers();
                            for (ZMMediaUser u : users) {
                                if (u.isTeacher()) {
                                    String uid = ZMMediaHelper.getUidByPhoneNumberStr(u.getMobile());
                                    Dog.i(TAG, " teacher uid=" + uid);
                                    impl = new ZMSurfaceViewImpl(video.getVideoSurface(), uid, role);
                                }
                            }
                        }
                        removeViewParent(video.getVideoSurface());
                        Dog.i(TAG, " baseViews put " + impl.getUid());
                        // views is keyed by the resolved uid, so viewKeys keeps a map from peer id
                        // to that uid; doUnPlayVideo uses it later to find the entry again.
                        views.put(impl.getUid(), impl);
                        viewKeys.put(user.peerId, impl.getUid());
                    }
                } else {

                    //已经存在
                    if (user.publishState > 1 && user.publishState < 4) {
                        // The self-and-watcher check stops a watcher's own entry from being played
                        // again.
                        if (videoItems.get(index).isPlayVideo && user.publishState > 1 && (!isMySelf(user) || !roleOfWatcher())) {
                            Dog.i(TAG, "update playVideo " + user.peerId);
                            videoItems.get(index).videoSurface.setVisibility(View.VISIBLE);
                            TKRoomManagerImpl.getInstance().playVideo(user.peerId, videoItems.get(index).videoSurface, RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        }

                        if (videoItems.get(index).isPlayAudio && (!isMySelf(user) || !roleOfWatcher())) {
                            if (closeRemoteUsers.contains(user.peerId)) {
                                Dog.i(TAG, "update playAudio other(close audio) " + user.peerId);
                            } else {
                                Dog.i(TAG, "update playAudio other " + user.peerId);
                                TKRoomManagerImpl.getInstance().playAudio(user.peerId);
                            }
                        }

                    } else {
                        Dog.i(TAG, "update " + user.peerId + "videoSurface.setVisibility(View.INVISIBLE)");
                        videoItems.get(index).videoSurface.setVisibility(View.INVISIBLE);
                    }

                }
            }

            notifyViewsChange();
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e(TAG, " doPlayVideo error " + e);
        }
    }

    /**
     * Fully tears down a user's surface when publishState is 0 or isClear is set (onUserLeft
     * passes true). In every other case it only hides the surface, so the same VideoItem can be
     * shown again by doPlayVideo. Full teardown releases the surface, drops the VideoItem, removes
     * the views entry and stops the SDK video.
     */
    private void doUnPlayVideo(RoomUser user, boolean isClear) {
        for (int j = 0; j < videoItems.size(); j++) {
            if (videoItems.get(j).peerid.equals(user.peerId)) {
                if (user.publishState == 0 || isClear) {
                    videoItems.get(j).videoSurface.release(); //清空自己视频
                    Dog.i(TAG, "doUnPlayVideo " + user.peerId + " surface release,videoItems remove ");
                    videoItems.remove(j);//移除容器
                    if (views != null) {
                        // Remote entries may be stored under a resolved uid, so the viewKeys
                        // mapping is tried first; when there is no mapping, the raw peer id is
                        // used.
                        String key = viewKeys.remove(user.peerId);
                        views.remove(key != null ? key : user.peerId);
                    }
                    TKRoomManagerImpl.getInstance().unPlayVideo(user.peerId);
                } else {
                    Dog.i(TAG, "doUnPlayVideo setVisibility INVISIBLE");
                    videoItems.get(j).videoSurface.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    private boolean isMySelf(RoomUser user) {
        // Compares the user against the peer id the SDK currently reports for the local user.
        return user.peerId.equals(TKRoomManagerImpl.getInstance().getMySelf().peerId);
    }

    /**
     * Holds a peer id, a state and a type code: 1 for the user-change subclass and 2 for the
     * publish subclass. In the shown code only the publish subclass is built, and only to hold
     * peerid and state inside the handlers; the stream itself carries the integer 2.
     */
    class TKEventTask {
        String peerid;
        int state;
        int type;
    }


    class TKEventTaskOfUserChange extends TKEventTask {
        public TKEventTaskOfUserChange() {
            type = 1;
        }
    }

    class TKEventTaskOfUserPublish extends TKEventTask {
        public TKEventTaskOfUserPublish() {
            type = 2;
        }
    }

    /**
     * Carries bare signals whose value the subscriber only logs; the debounce on it merges bursts
     * into one render. It is set to null in onLifecycleDestroy.
     */
    private PublishSubject<Integer> sourceOfEvent;
    /**
     * Rebuilt from scratch from playingMap each time a debounced signal arrives; doPlayVideo
     * renders from this list.
     */
    private ArrayList<RoomUser> playingList = new ArrayList<>(); //正在显示视频用户
    /**
     * Maps each peer id to true for users who have published audio or video (it is put only when
     * state > 0). Entries are removed when video state drops to 0 or when the user leaves.
     */
    private HashMap<String, Boolean> playingMap = new HashMap<>(); //播放map


    /**
     * Walks playingMap in HashMap order, so which users make the cut is not fixed. Only users the
     * SDK still knows, with role 2 or 0, are added. The size check runs before each add, so up to
     * 11 users get in: after the eleventh add, size 11 > 10 returns on the next true entry.
     */
    private void updatePlayingList() {

        playingList.clear();

        for (String peerId : playingMap.keySet()) {
            if (playingMap.get(peerId)) {

                RoomUser user = TKRoomManagerImpl.getInstance().getUser(peerId);

                if (playingList.size() > 10) {
                    return;
                }
                if (user != null && (user.role == 2 || user.role == 0)) {
                    Dog.i(TAG, " playingList user add user=" + user.peerId);
                    playingList.add(user);
                }

            }
        }

    }


    /**
     * One VideoItem per rendered peer; doPlayVideo and doUnPlayVideo find items by peer id and
     * index into this list.
     */
    private ArrayList<VideoItem> videoItems = new ArrayList<>();   //surface容器
    /**
     * Maps a remote user's peer id to the uid key under which their surface sits in views.
     */
    private HashMap<String, String> viewKeys = new HashMap<>();
    private EglBase rootRglBase;
    /**
     * Captured in onSubscribe so onLifecycleDestroy can dispose the subscription.
     */
    private Disposable eventDisposable;

    /**
     * Registered with the SDK in setUp and unregistered in onLifecycleDestroy and onRoomLeaved.
     * Most callbacks only log; publish-state callbacks feed playingMap and sourceOfEvent.
     */
    private TKRoomManagerObserver observer = new TKRoomManagerObserver() {

        @Override
        public void onKickedout(int reason) {
            Dog.i(TAG, "observer onKickedout reason=" + reason);
        }

        @Override
        public void onWarning(int warningCode) {
            Dog.i(TAG, "observer onWarning=" + warningCode);
            if (callback != null) {
                callback.onWarning("" + warningCode);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            Dog.i(TAG, "observer onError=" + errorCode + ",errMsg=" + errorMsg);
            String errKey = errorCode + "|" + errorMsg;
            // The error key "0|checkroom" is not forwarded to the callback, but it is still
            // reported below as ROOM_OCCURRED_ERROR, just like every other error.
            if (callback != null && !"0|checkroom".equals(errKey)) {
                callback.onError(errorCode, errorMsg);
            }
            onStateChangeWithParam(ZMMediaCoreEvent.ROOM_OCCURRED_ERROR, "errorCode", errKey);
        }

        @Override
        public void onInfo(int infoCode, String message) {
            Dog.i(TAG, "observer onInfo infoCode=" + infoCode + ",message=" + message);
        }

        @Override
        public void onAudioVolume(String peerId, int volume) {

        }

        @Override
        public void onNetworkQuality(int quality, long delay) {
            Dog.i(TAG, "observer onNetworkQuality networkQuality=" + quality + ",delay=" + delay);

        }

        @Override
        public void onConnectionLost() {
            Dog.i(TAG, "observer onConnectionLost");
        }

        @Override
        public void onUserPropertyChanged(RoomUser user, Map<String, Object> map, String operaterId) {
            Dog.i(TAG, "observer onUserPropertyChanged=" + user.peerId + ",changedProperties=" + map);

        }

        @Override
        public void onRoomLeaved() {
            Dog.i(TAG, "observer onRoomLeaved");
            // A leave that does not come from onLifecycleDestroy is ignored here; the observer
            // stays registered and the surfaces stay alive.
            if (isExit) {
                TKRoomManagerImpl.getInstance().registerRoomObserver(null);
                for (int i = 0; i < videoItems.size(); i++) {
                    videoItems.get(i).getVideoSurface().release();
                }
                isExit = false;
            }

        }

        @Override
        public void onRoomJoined() {
            setJoinRoomSuccess();
            onStateChange(ZMMediaCoreEvent.JOIN_ROOM_SUCCESS);
            //设置分辨率
            TKRoomManagerImpl.getInstance().setVideoProfile(240, 180);
            // A watcher publishes nothing; only the log lines are kept. Other roles publish audio
            // and video and then report both as unmuted under getRoomUserId.
            if (roleOfWatcher()) {
                Dog.i(TAG, "onRoomJoined TKRoomManager.unPublishAudio");
                Dog.i(TAG, "onRoomJoined TKRoomManager.unPublishVideo");
            } else {
                TKRoomManagerImpl.getInstance().publishAudio();   //开启音频
                TKRoomManagerImpl.getInstance().publishVideo();   //开启视频
                onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_AUDIO, getRoomUserId(), false);
                onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_VIDEO, getRoomUserId(), false);
            }

            if (callback != null) {
                Dog.i(TAG, "onRoomJoined callback.onRoomJoined()");
                callback.onRoomJoined();
            }

        }

        @Override
        public void onGetRoomUsersBack(int userCount, ArrayList<RoomUser> arrayList) {

        }

        @Override
        public void onGetRoomUserNumBack(int userCount, int userCount2) {

        }

        @Override
        public void onUserJoined(RoomUser user, boolean inList) {
            Dog.i(TAG, "observer onUserJoined peerid=" + user.peerId + ",state=" + user.publishState + ",role=" + user.role);
        }

        @Override
        public void onUserLeft(RoomUser user) {
            Dog.i(TAG, "observer onUserLeft=" + user.peerId);
            // Playback state is cleared at once and isClear is passed as true, so the surface is
            // released no matter what publishState is. No signal is pushed, so playingList only
            // shrinks at the next debounced render.
            playingMap.remove(user.peerId);
            ZMMediaUserStore.getInstance().removeUserByUid(user.peerId);
            if (callback != null) {
                callback.onUserExit(user.peerId);
                // This lookup uses the raw peer id, whereas a remote surface may be stored under a
                // resolved uid.
                notifyViewRemove(new ViewRemoveEvent(user.peerId, views.get(user.peerId)));
            }
            doUnPlayVideo(user, true);
        }

        // A state above 0 adds the user to playingMap and sends a signal, but only the first time.
        // A state of 0 or less removes a known user, hides or releases their surface through
        // doUnPlayVideo, and sends a signal so the list is rebuilt.
        private void onUserPublishVideoState(String peerid, int state) {
            RoomUser user = TKRoomManagerImpl.getInstance().getUser(peerid);
            // Users no longer known to the room manager are skipped, as in updatePlayingList.
            if (user == null) return;
            Dog.i(TAG, "observer onUserPublishVideoState=" + peerid + ",state=" + state + ",role=" + user.role + ",properties=" + user.properties);

            TKEventTaskOfUserPublish task = new TKEventTaskOfUserPublish();
            task.peerid = peerid;
            task.state = state;
            if (task.state > 0) {
                if (playingMap.keySet().contains(peerid)) {
                    Dog.i(TAG, "playing playingMap contains peerId=" + peerid);
                } else {
                    Dog.i(TAG, "playing playingMap add " + peerid);
                    // Calling put only in the state > 0 branch means the stored value is always
                    // true, so updatePlayingList keeps every entry it finds here.
                    playingMap.put(user.peerId, task.state > 0);
                    Dog.i(TAG, "sourceOfEvent onNext task2");
                    sourceOfEvent.onNext(2);
                }
            } else {
                if (playingMap.keySet().contains(peerid)) {
                    Dog.i(TAG, "notPlaying playingMap remove peerId=" + peerid);
                    playingMap.remove(user.peerId);
                    doUnPlayVideo(user, false);
                    Dog.i(TAG, "sourceOfEvent onNext task2");
                    sourceOfEvent.onNext(2);
                }
            }

        }

        // Only handles audio starting, in the same way as video. Audio stopping leaves playingMap
        // untouched, so a user who stops only audio keeps their surface until video stops or they
        // leave.
        private void onUserPublishAudioState(String peerid, int state) {

            RoomUser user = TKRoomManagerImpl.getInstance().getUser(peerid);
            if (user == null) return;

            Dog.i(TAG, "observer onUserPublishAudioState=" + peerid + ",state=" + state + ",role=" + user.role + ",properties=" + user.properties);
            TKEventTaskOfUserPublish task = new TKEventTaskOfUserPublish();
            task.peerid = peerid;
            task.state = state;
            if (task.state > 0) {
                if (playingMap.keySet().contains(peerid)) {
                    Dog.i(TAG, "playing playingMap contains peerId=" + peerid);
                } else {
                    Dog.i(TAG, "playing playingMap add " + peerid);
                    playingMap.put(user.peerId, task.state > 0);
                    Dog.i(TAG, "sourceOfEvent onNext task2");
                    sourceOfEvent.onNext(2);
                }
            }

        }


        @Override
        public void onFirstAudioFrame(String s, int i) {
            Dog.i(TAG, "observer onFirstAudioFrame peerId=" + s + ",mediaType=" + i + ",talkRoomUserId=" + talkRoomUserId);
            // With talkRoomUserId still empty (before the local surface exists), first frames
            // reach neither the callback nor the state log. The elapsed time is always passed as
            // -1.
            if (callback != null && !TextUtils.isEmpty(talkRoomUserId)) {
                if (talkRoomUserId.equals(s)) {
                    callback.onFirstLocalAudioFrame(-1);
                    onStateChange(ZMMediaCoreEvent.LOCAL_AUDIO);
                } else {
                    callback.onFirstRemoteAudioFrame(s, -1);
                    onStateChangeWithUid(ZMMediaCoreEvent.REMOTE_AUDIO, s);
                }
            }

        }

        @Override
        public void onFirstVideoFrame(String peerId, int mediaType, int width, int height) {
            Dog.i(TAG, "observer onFirstVideoFrame peerId=" + peerId + ",mediaType=" + mediaType + ",width=" + width + ",height=" + height);

            if (callback != null && !TextUtils.isEmpty(talkRoomUserId)) {
                if (talkRoomUserId.equals(peerId)) {
                    callback.onFirstLocalVideoFrame(-1);
                    onStateChange(ZMMediaCoreEvent.LOCAL_VIDEO);
                } else {
                    callback.onFirstRemoteVideoFrame(peerId, -1);
                    onStateChangeWithUid(ZMMediaCoreEvent.REMOTE_VIDEO, peerId);
                }
                // Announces the surface under the frame's peer id, which matches the views key for
                // the local user and for remote users whose uid was not resolved.
                notifyViewAdd(new ViewAddEvent(peerId, views.get(peerId)));
            }
        }

        @Override
        public void onFirstVideoFrame(String s, int i, int i1, int i2, String msg) {
        }

        @Override
        public void onUserVideoStatus(String peerId, int state, String msg) {
            Dog.i(TAG, "observer onUserVideoStatus peerId=" + peerId + ",state=" + state + ",deviceId=" + msg);
        }

        // Only this two-argument overload feeds the publish logic; the three-argument overload
        // above only logs.
        @Override
        public void onUserVideoStatus(String peerId, int state) {
            Dog.i(TAG, "observer onUserPublishVideoState peerId=" + peerId + ",state=" + state);
            onUserPublishVideoState(peerId, state);
        }

        @Override
        public void onUserAudioStatus(String peerId, int state) {
            Dog.i(TAG, "observer onUserPublishAudioState peerId=" + peerId + ",state=" + state);
            onUserPublishAudioState(peerId, state);
        }


        @Override
        public void onAudioRoomSwitch(String s, boolean b) {

        }

        @Override
        public void onShareScreenState(String s, int i) {
        }

        @Override
        public void onShareFileState(String s, int i) {
        }

        @Override
        public void onShareMediaState(String s, int i, Map<String, Object> map) {
        }

        @Override
        public void onMessageReceived(RoomUser user, JSONObject json, long l) {
        }

        @Override
        public void onVideoStatsReport(String s, TkVideoStatsReport tkVideoStatsReport) {

        }


        @Override
        public void onAudioStatsReport(String s, TkAudioStatsReport tkAudioStatsReport) {

        }

        @Override
        public void onRemotePubMsg(String s, String s1, long l, Object o, boolean b, String s2, String s3, String s4) {

        }

        @Override
        public void onRemoteDelMsg(String s, String s1, long l, Object o, boolean b, String s2, String s3, String s4) {

        }

        @Override
        public void onUpdateAttributeStream(String s, long l, boolean b, HashMap<String, Object> hashMap) {

        }
    };

    /**
     * Peer ids whose audio the caller muted through closeRemoteAudio; openRemoteAudio removes
     * them, and doPlayVideo checks the set before playing audio.
     */
    private HashSet<String> closeRemoteUsers = new HashSet<>();

    /**
     * Starts empty and is set when the local user's surface is first created in doPlayVideo.
     */
    private String talkRoomUserId = "";

    @Override
    public void setUp(Context context) {
        super.setUp(context);
        Dog.i(TAG, "setUp");
        // The SDK must be initialised and the observer registered before joinRoom, or room
        // callbacks would have no receiver.
        TKRoomManagerImpl.init(context, "demo", null);
        TKRoomManagerImpl.getInstance().registerRoomObserver(observer);
        TKRoomManagerImpl.setLoggerInfo(4, context.getExternalFilesDir(null) + "/tklog");
        channelInfo = super.channelInfo;
        checkRole(channelInfo);
        // The role and video profile are read from channelInfo here, before joinRoom and
        // onRoomJoined rely on roleOfWatcher.
        checkVideoProfile(channelInfo);
        sourceOfEvent = PublishSubject.create();
        // debounce emits only after 2 seconds with no new signal: signals at 0 s and 1.5 s give
        // one render at about 3.5 s. Debounce times on RxJava's computation scheduler, so
        // observeOn moves rendering back to the Android main thread for the view work.
        sourceOfEvent
                .subscribeOn(Schedulers.io())
                .debounce(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        eventDisposable = disposable;

                    }

                    @Override
                    public void onNext(Integer type) {
                        Dog.i(TAG, "sourceOfEvent onNext start=" + type);
                        updatePlayingList();
                        doPlayVideo();
                        Dog.i(TAG, "sourceOfEvent onNext end");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // By RxJava rules an error ends the stream, so after this no further
                        // signal triggers a render.
                        e.printStackTrace();
                        Dog.e("sourceOfEvent error " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void openLocalAudio() {
        Dog.i(TAG, "openLocalAudio TKRoomManager.publishAudio");
        TKRoomManagerImpl.getInstance().publishAudio();
        // Publishes first, then records the unmute under the same id that joinRoom used as userid.
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_AUDIO, getRoomUserId(), false);
    }

    @Override
    public void closeLocalAudio() {
        Dog.i(TAG, "closeLocalAudio TKRoomManager.unPublishAudio");
        TKRoomManagerImpl.getInstance().unPublishAudio();
        // Stops publishing local audio and records the mute under the room user id.
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_AUDIO, getRoomUserId(), true);
    }

    @Override
    public void openLocalVideo() {
        Dog.i(TAG, "openLocalVideo TKRoomManager.publishVideo");
        TKRoomManagerImpl.getInstance().publishVideo();
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_VIDEO, getRoomUserId(), false);
    }

    @Override
    public void closeLocalVideo() {
        Dog.i(TAG, "closeLocalVideo TKRoomManager.unPublishVideo");
        TKRoomManagerImpl.getInstance().unPublishVideo();
        onStateChangeWithMute(ZMMediaCoreEvent.MUTE_LOCAL_VIDEO, getRoomUserId(), true);
    }

    @Override
    public int openRemoteVideo(String[] uids) {
        return super.openRemoteVideo(uids);
    }

    @Override
    public int closeRemoteVideo(String[] uids) {
        return super.closeRemoteVideo(uids);
    }

    @Override
    public int openRemoteAudio(String[] uids) {

        // Each uid is taken out of closeRemoteUsers before playback, so later re-renders also play
        // its audio. A failure for one uid is logged and the loop moves on to the next uid before
        // the base class is called.
        for (String u : uids) {
            Dog.i(TAG, "openRemoteAudio user=" + u);
            closeRemoteUsers.remove(u);
            try {
                Dog.i(TAG, "openRemoteAudio result=" + TKRoomManagerImpl.getInstance().playAudio(u));
            } catch (Exception e) {
                e.printStackTrace();
                Dog.e(TAG, "openRemoteAudio error=" + e.getMessage());
            }

        }
        return super.openRemoteAudio(uids);
    }

    @Override
    public int closeRemoteAudio(String[] uids) {
        // Adding to closeRemoteUsers keeps doPlayVideo from turning the audio back on; a failure
        // for one uid does not stop the rest.
        for (String u : uids) {
            Dog.i(TAG, "closeRemoteAudio user=" + u);
            closeRemoteUsers.add(u);
            try {
                Dog.i(TAG, "closeRemoteAudio result=" + TKRoomManagerImpl.getInstance().unPlayAudio(u));
            } catch (Exception e) {
                e.printStackTrace();
                Dog.e(TAG, "closeRemoteAudio error=" + e.getMessage());
            }

        }
        return super.closeRemoteAudio(uids);

    }

    @Override
    public void pauseLocalCamera() {
        Dog.i(TAG, "pauseLocalCamera TKRoomManager pauseLocalCamera");
        try {
            // SDK exceptions are caught and logged, so a camera failure never reaches the caller.
            TKRoomManagerImpl.getInstance().pauseLocalCamera();
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e(TAG, "pauseLocalCamera error " + e.getMessage());
        }

    }

    @Override
    public void resumeLocalCamera() {
        Dog.i(TAG, "resumeLocalCamera TKRoomManager resumeLocalCamera");
        try {
            // Same handling as pauseLocalCamera: SDK exceptions are logged and not thrown.
            TKRoomManagerImpl.getInstance().resumeLocalCamera();
        } catch (Exception e) {
            e.printStackTrace();
            Dog.e(TAG, "resumeLocalCamera error " + e.getMessage());
        }

    }

    @Override
    public void joinRoom() {

        Dog.i(TAG, "joinRoom room channelInfo=" + channelInfo);

        HashMap<String, Object> roomParams = new HashMap<>();
        String roomId = channelInfo.get("roomId");
        String userMobile = channelInfo.get("mobile_p");
        String uid = channelInfo.get("uid");
        String phoneNum = channelInfo.get("mobile");

        roomParams.put("serial", roomId);
        Dog.i(TAG, "set params serial=" + roomId);
        roomParams.put("mobilenameOnList", true);
        Dog.i(TAG, "set params mobilenameOnList=true");

        HashMap<String, Object> extensionParams = new HashMap<>();

        // A watcher joins with userrole 4 and a room password, and is identified everywhere by
        // mobile_p. Everyone else joins with userrole 2, using uid as user id and extension id and
        // mobile as the phone number.
        if (roleOfWatcher()) {
            roomParams.put("userrole", 4);
            roomParams.put("password", "<ROOM_PASSWORD>");
            roomParams.put("userid", userMobile);
            extensionParams.put("mobile", userMobile);
            extensionParams.put("extensionId", userMobile);
            Dog.i(TAG, "set params2 userrole=4, userid,mobile,extensionId=" + userMobile);
        } else {
            roomParams.put("userrole", 2);
            roomParams.put("userid", uid);
            extensionParams.put("mobile", phoneNum);
            extensionParams.put("extensionId", uid);
            Dog.i(TAG, "set params2 userrole=2, userid=" + uid + ",mobile=" + phoneNum + ",extensionId=" + uid);
        }

        Dog.i(TAG, "joinRoom roomId=" + roomId);

        // A non-zero result is reported as JOIN_ROOM_FAILED straight away; success is reported
        // later, through onRoomJoined. trackJoinRoom records the raw result in both cases.
        int result = TKRoomManagerImpl.getInstance().joinRoom("global.talk-cloud.net", 80, "ad", roomParams, extensionParams);
        trackJoinRoom("" + result);
        if (result != 0) {
            Dog.i(TAG, "joinRoom error=" + result);
            onStateChange(ZMMediaCoreEvent.JOIN_ROOM_FAILED);
        }

    }


    @Override
    public String getLessonUid() {
        return channelInfo.get("lesson_uid");
    }

    @Override
    public String getRoomUserId() {
        // Mirrors the userid chosen in joinRoom, so mute events name the same identity the room
        // was joined with.
        if (roleOfWatcher()) {
            return channelInfo.get("mobile_p");
        } else {
            return channelInfo.get("uid");
        }
    }

    @Override
    public String getRoomId() {
        return channelInfo.get("roomId");
    }

    @Override
    public void onLifecyclePause() {
        super.onLifecyclePause();
        Dog.i(TAG, "onLifecyclePause");
    }

    /**
     * Unlike pause and start, resume and stop do not call the base class; they only log.
     */
    @Override
    public void onLifecycleResume() {
        Dog.i(TAG, "onLifecycleResume");
    }


    @Override
    public void onLifecycleStart() {
        super.onLifecycleStart();
        Dog.i(TAG, "onLifecycleStart");
    }

    @Override
    public void onLifecycleStop() {
        Dog.i(TAG, "onLifecycleStop");
    }

    @Override
    public void onLifecycleDestroy() {
        Dog.i(TAG, "onLifecycleDestroy");
        // isExit must be set before leaveRoom so that onRoomLeaved, if the SDK delivers it,
        // releases the surfaces and clears the flag.
        isExit = true;

        TKRoomManagerImpl.getInstance().registerRoomObserver(null);
        Dog.i(TAG, "TKRoomManager leaveRoom");
        int result = TKRoomManagerImpl.getInstance().leaveRoom();
        onStateChange(ZMMediaCoreEvent.LEAVE_ROOM);
        if (result == 0) {
            onStateChange(ZMMediaCoreEvent.LEAVE_ROOM_SUCCESS);
        } else {
            onStateChangeWithParam(ZMMediaCoreEvent.LEAVE_ROOM_FAILED, "value", "" + result);
        }
        // Disposing before the surfaces are released stops a pending debounced render from
        // touching surfaces that are already freed.
        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
        for (int i = 0; i < videoItems.size(); i++) {
            videoItems.get(i).videoSurface.release();
        }
        // The EGL context is released after every surface built on it, and nulled so a later
        // doPlayVideo would create a new one.
        if (rootRglBase != null) {
            rootRglBase.release();
            rootRglBase = null;
        }
        sourceOfEvent = null;
        super.onLifecycleDestroy();
    }
}
