/*
 * Runs the media panel of an AI classroom. It joins a real-time audio/video room through
 * ZMMediaEngine, keeps an ordered student list shown in a RecyclerView, plays the teacher's
 * recorded video through a player helper, and animates star rewards over the list. onViewCreated
 * builds the list in a fixed order: arguments first, then the local user at index 0, then the
 * server roster. joinChannel later joins the room, and remote audio/video switches requested
 * before the join are cached and replayed from onRoomJoinedSuccess. Connection callbacks and
 * EventBus events move students between online and offline slots and update support counts from
 * starsCounts. As a Player, the fragment is driven by a PlayerListener that prepares, starts and
 * seeks the teacher video.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.cyvozo.children.parents.am.classroom.player.Player;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.classroom.type.PlaybackState;
import com.cyvozo.children.parents.am.classroom.player.PlayerListener;
import com.cyvozo.children.parents.am.classroom.mode.AiDownloadManager;
import com.cyvozo.children.parents.am.classroom.mode.VideoPlayerManager2;
import com.cyvozo.children.parents.am.classroom.presenter2.ClassroomPresenter;
import com.cyvozo.children.parents.am.util.SvgaLoader;
import com.cyvozo.children.parents.am.util.MediaPlayerManager;
import com.cyvozo.children.parents.am.util.ScreenCutoutUtils;
import com.cyvozo.children.parents.am.util.ConditionWaiter;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.adapter.StudentAdapter;
import com.cyvozo.children.parents.am.modules.video.base.BaseClassMediaFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AccompanyGoodBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaAiBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GetStarsBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean;
import com.cyvozo.children.parents.am.modules.video.course.widget.CustomLinearLayoutManager;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassStatus;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.MainThreadHelper;
import com.cyvozo.lib_common.util.PhoneUtils;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMSurfaceView;
import com.cyvozo.media.base.status.ZMMediaLocalVideoStats;
import com.cyvozo.media.base.status.ZMMediaRemoteVideoStats;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiClassMediaFragment extends BaseClassMediaFragment implements Player<Object> {
    public static final String TAG = AiClassMediaFragment.class.getSimpleName();
    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;
    @BindView(R.id.teacherNotHereLayout)
    LinearLayout teacherNotHereLayout;
    @BindView(R.id.teacherNameMask)
    ImageView teacherNameMask;
    @BindView(R.id.teacherName)
    TextView teacherName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.teacherCloseVideo)
    ImageView teacherCloseVideo;
    @BindView(R.id.player_view)
    SimpleExoPlayerView playerView;
    @BindView(R.id.teacherVideo)
    FrameLayout teacherVideo;
    @BindView(R.id.teacherStatus)
    TextView teacherStatus;
    /**
     * Raw mobile from the lesson bean. agoraUid is its normalized form, and it is the uid this
     * client uses in the media room and in the pushed stream id.
     */
    public String userMobile = "";
    public String agoraUid = "";   //连接房间(也就是加入频道)时，使用得
    public String lessonUid = "";
    public String roomId = "";
    // 也就是学生列表
    protected List<StudentBean> students = new ArrayList<>();


    /**
     * Only the height from setScreenSize is kept. It is the fallback Y target of the star flight
     * when the target row is not laid out.
     */
    private int screenHeight;
    private AiClassManager aiClassManager;
    /**
     * Latest uid-to-surface map from the media callback, replaced as a whole on every change.
     */
    private HashMap<String, ZMSurfaceView> surfaceViews;
    private List<BaseRecord> records;
    /**
     * Player controller set through setClassMode. It is told when the recorded video ends and,
     * from the countdown, when the lesson is about to start.
     */
    private PlayerListener presenter;
    private ClassStartCountdown countdownTimer;

    private ClassMediaAiBean mediaBean;
    private StudentAdapter studentAdapter;
    private CustomLinearLayoutManager layoutManager;
    Handler handler = new Handler();
    private VideoPlayerManager2 playerHelper = new VideoPlayerManager2();
    private String videoUrl;
    /**
     * Becomes true in onRoomJoinedSuccess. Until then setRemoteVideo and muteRemoteAudio also
     * record their requests in pendingVideo and pendingAudio.
     */
    private boolean roomJoined = false;
    /**
     * Latest mute flag from MuteVoiceBean, applied to the local microphone again once the room is
     * joined.
     */
    private boolean localMuted = false;
    /**
     * Star totals keyed by user id. The support number shown for a student is its stars times the
     * presenter's give-good scale.
     */
    private Map<String, Integer> starsCounts = new HashMap<>();

    private ClassroomPresenter aiPresenter;

    /**
     * Last requested remote video or audio state per uid before the join. A later request for the
     * same uid overwrites the earlier one.
     */
    private Map<String, Boolean> pendingVideo = new HashMap<>();
    private Map<String, Boolean> pendingAudio = new HashMap<>();
    /**
     * Uids whose first remote frame has arrived. New students whose id is already here start with
     * video usable.
     */
    private Set<String> videoReadyUids = new HashSet<>();
    private TopBottomListener topBottomListener;
    protected StudentBean selfStudent;
    private PlaybackState playState = PlaybackState.STOP;

    /**
     * Engine callback handed to the channel in joinChannel. It is set to null in onDestroy.
     */
    private DefaultZMMediaCallback mediaCallback = new DefaultZMMediaCallback() {
        @Override
        public void onChangeOfSurfaceList(HashMap<String, ZMSurfaceView> surfaceViewHashMap) {
            // The event name carries the surface count, or 0 when the map is null.
            FullLinkHelper.trackSplitEvent("ai_media_stream_success" + "&views&" + (null != surfaceViewHashMap ? surfaceViewHashMap.size() : 0));
            AiClassMediaFragment.this.surfaceViews = surfaceViewHashMap;
            // Before the view exists the map is only stored, and no binding to students happens on
            // this call.
            if (AiClassMediaFragment.this.isViewCreated) {
                try {
                    if (mActivity == null) {
                        return;
                    }
                    // Binding touches the student list and the adapter, so it runs on the UI
                    // thread.
                    mActivity.runOnUiThread(() -> AiClassMediaFragment.this.notifySurfaceChange(surfaceViews));
                } catch (Exception e) {
                    e.printStackTrace();
                    AiClassMediaFragment.this.log("onChangeOfSurfaceList error=" + e.getMessage());
                }
            }
        }

        @Override
        public synchronized void onError(int i, String s) {
            AiClassMediaFragment.this.log("onError " + i);
            // Only code 101 produces a user-visible message. Every other code is only logged.
            if (101 == i) {
                toast(getString(R.string.error_101));
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid, int iWidth) {
            super.onFirstRemoteVideoFrame(uid, iWidth);
            MainThreadHelper.runOnMainThread(() -> {
                // The check runs before the add, so only the first frame of a uid closes its
                // video. Later frames for that uid do not close it again.
                if (!videoReadyUids.contains(uid)) {
                    setRemoteVideo(uid, false); // 默认关闭视频
                }

                videoReadyUids.add(uid);
                // Every student with this uid is marked as having usable video, which the click
                // handler requires before it will enlarge the entry.
                for (StudentBean studentBean : students) {
                    if (uid.equals(studentBean.getAgoraUid())) {
                        studentBean.setVideoUsable(true);
                    }
                }
                AiClassMediaFragment.this.notifyDataSetChanged();
            });
        }

        @Override
        public void onLocalVideoStats(ZMMediaLocalVideoStats stats) {
            Logger.d(" ==BaseMediaFrgment onLocalVideoStats == " + stats.toString());
        }

        @Override
        public void onPushStreamFailed(String msg) {
            super.onPushStreamFailed(msg);
            log("推流失败 告知尝试重新进入教室" + msg);
        }

        @Override
        public void onPushStreamSuccess(long widthAndHeight) {
            super.onPushStreamSuccess(widthAndHeight);
            FullLinkHelper.trackSplitEvent("ai_push_tencent_stream");
            // Example: roomId "r1" and agoraUid "u7" give "r1_u7_main".
            String streamId = roomId + "_" + agoraUid + "_main";
            log("课程开始后推流，通知服务器开始录制视频 ");
            // The stream id is reported only when the host is AiClassRoomActivity, through its
            // socket manager.
            if (getActivity() != null && (getActivity() instanceof AiClassRoomActivity)) {
                ((AiClassRoomActivity) getActivity()).getSocketIoManager().tencentPushStream(streamId);
            }
        }

        @Override
        public void onRemoteVideoStats(ZMMediaRemoteVideoStats stats) {
            Logger.d(" ==BaseMediaFrgment onRemoteVideoStats == " + stats.toString());
        }

        @Override
        public void onRoomJoined() {
            super.onRoomJoined();
            onRoomJoinedSuccess();
        }

        @Override
        public void onRoomJoinedError(HashMap<String, String> hashMap) {
            super.onRoomJoinedError(hashMap);
            toast("加入房间失败");
        }

        @Override
        public void onSignError(String msg) {
            super.onSignError(msg);
            log("onSignError:  msg: " + msg);
            EventBusUtils.post(new LessonStatusEvent("sign error"));
        }

    };


    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_ai_class_media;
    }

    /**
     * The star view is an avatarSize square anchored top-right with these offsets. The score
     * label's position also subtracts avatarOffsetY.
     */
    private int avatarSize = DensityUtils.dp2px(100f);//气泡宽高
    private int avatarOffsetY = DensityUtils.dp2px(37f);//距离顶部的距离
    private int avatarOffsetX = DensityUtils.dp2px(100f);//距离右边的距离

    /**
     * Timeline of one star in ms from showEnergy: flight starts at 1100, the score label appears
     * at 1500, and cleanup runs at 1750.
     */
    private int flyDelay = 1100;    //svga显示到飞出
    private int animDuration = 400; //气泡飞行动画

    /**
     * Star views and score labels currently on screen, kept so clearStarAnimations can remove them
     * when their delayed cleanup is dropped.
     */
    private List<SVGAImageView> starViews = new ArrayList<>();
    private List<TextView> scoreViews = new ArrayList<>();

    /**
     * Each call adds a new view to contentLayout. showEnergy tracks it in starViews and removes it
     * after the flight.
     */
    private SVGAImageView createStarView() {
        SVGAImageView img = new SVGAImageView(mActivity);
        FrameLayout.LayoutParams lpImg = new FrameLayout.LayoutParams(avatarSize, avatarSize);
        lpImg.gravity = Gravity.TOP | Gravity.RIGHT;
        lpImg.setMargins(0, avatarOffsetY, avatarOffsetX, 0);
        img.setLayoutParams(lpImg);
        contentLayout.addView(img);
        return img;
    }

    // 清除星星动画
    private void clearStarAnimations() {
        // Removing every pending callback also cancels the delayed steps of any star in flight,
        // including its own cleanup, so the views are removed here instead.
        handler.removeCallbacksAndMessages(null);
        for (SVGAImageView starView : starViews) {
            starView.stopAnimation();
            if (contentLayout != null) {
                contentLayout.removeView(starView);
            }
        }
        starViews.clear();
        for (TextView scoreView : scoreViews) {
            if (contentLayout != null) {
                contentLayout.removeView(scoreView);
            }
        }
        scoreViews.clear();
        // onGiveGoodEvent turned scrolling off, and the cancelled cleanup step would have turned
        // it back on, so it is restored here.
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(true);
        }
    }

    //初始化播放器
    private void initPlayer() {
        // Guarded by isNotInitialized, so the listener is added only when the helper is being
        // initialized.
        if (playerHelper.isNotInitialized()) {
            playerHelper.initialize(getActivity(), playerView);
            playerHelper.addEventListener(new com.google.android.exoplayer2.Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // 回放视频播放结束
                    if (playbackState == com.google.android.exoplayer2.Player.STATE_ENDED && presenter != null) {
                        presenter.onStateChanged(AiClassMediaFragment.this, false);
                    }
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                }
            });
        }
    }


    /**
     * Position of the student currently enlarged, or -1. Enlarging another entry first reverts
     * this one, so at most one entry is enlarged through the click handler.
     */
    private int selectedIndex = -1;

    // 初始化数据
    private void initDatas() {
        // Registers this fragment as the third player of the manager's player, only if
        // setRecordPresenter ran before the view was created.
        if (aiClassManager != null) {
            aiClassManager.player.setThirdPlayer(this);
        }
        if (getArguments() != null) {
            this.mediaBean = (ClassMediaAiBean) getArguments().getSerializable("classMediaBean");
            // A missing bean ends the method here, before the adapter and click handler are built.
            if (mediaBean == null) {
                return;
            }
            userMobile = mediaBean.getUserMobile();
            agoraUid = PhoneUtils.normalizePhoneNumber(userMobile);
            lessonUid = mediaBean.getLessonUid();
            log(" userMobile " + userMobile + " agoraUid: " + agoraUid);

            // Example: a start time 10 s from now gives 10000 - 2000 > 0, so the countdown status
            // is shown. Within 2 s of the start, or past it, the late status is shown. Recorded
            // lessons show the begun status at once.
            if (mediaBean.isLiveLesson()) {
                long currentTime = System.currentTimeMillis();
                // 未到上课时间
                if (mediaBean.getStartTime() - (long) (2 * 1000) > currentTime) {
                    this.showStatus(ClassStatus.WAIT_FOR_TEACHER);
                } else {
                    this.showStatus(ClassStatus.TEACHER_IS_LATE);
                }
            } else {
                this.showStatus(ClassStatus.CLASSES_BEGIN);
            }
        }

        //初始化RecyclerView
        studentAdapter = new StudentAdapter(students, classType);
        layoutManager = new CustomLinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        recyclerView.setAdapter(studentAdapter);

        // 放大
        studentAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mediaBean != null && students.get(position).isOnline()) {
                if (students.get(position).getStudentType() == 2 && students.get(position).isVideoUsable()) {
                    if (selectedIndex >= 0 && selectedIndex < students.size()) {
                        students.get(selectedIndex).setStudentType(2);
                        setRemoteVideo(students.get(selectedIndex).getAgoraUid(), false);
                        muteRemoteAudio(students.get(selectedIndex).getAgoraUid(), false);
                    }

                    selectedIndex = position;
                    setRemoteVideo(students.get(selectedIndex).getAgoraUid(), true);
                    muteRemoteAudio(students.get(selectedIndex).getAgoraUid(), true);
                    recyclerView.smoothScrollToPosition(position);
                    students.get(position).setStudentType(5);
                    studentAdapter.notifyItemChanged(position);
                    return;
                } else if (students.get(position).getStudentType() == 5) {
                    // Reverting clears selectedIndex, so the next enlargement has nothing to undo.
                    selectedIndex = -1;
                    setRemoteVideo(students.get(position).getAgoraUid(), false);
                    muteRemoteAudio(students.get(position).getAgoraUid(), false);
                    recyclerView.smoothScrollToPosition(position);
                    students.get(position).setStudentType(2);
                    studentAdapter.notifyItemChanged(position);
                    return;
                }
            }
            // Any tap that does not toggle an entry, including a tap on an offline entry, asks the
            // listener to show the top and bottom bars.
            if (topBottomListener != null) {
                topBottomListener.showTopBottom();
            }
        });
    }

    /**
     * 添加自己到用户列表
     */
    private void initMe() {
        // Any entry that already carries the logged-in user's id is removed first, so the user
        // appears once, at index 0. playEnergyAnimation uses its own offsets for index 0.
        Iterator<StudentBean> iterator = students.iterator();
        while (iterator.hasNext()) {
            if (String.valueOf(UserInfoStore.loadUserInfo().getUserId()).equals(iterator.next().getUserId())) {
                iterator.remove();
            }
        }
        this.selfStudent = new StudentBean(mediaBean.getUserName(), userMobile, "student", true, 1, String.valueOf(UserInfoStore.loadUserInfo().getUserId()), "");
        selfStudent.setAgoraUid(agoraUid);
        selfStudent.setAvatar(UserInfoStore.loadUserInfo().getAvatar());
        selfStudent.setAiLesson(true);
        selfStudent.setOnline(true);
        students.add(0, selfStudent);
        // Registers the local user with the media engine using the name, mobile, role and socket
        // id shown in the list.
        ZMMediaEngine.getInstance().addUser(ZMMediaHelper.buildUserFromIsConnectBean(
                selfStudent.getName(),
                selfStudent.getMobile(),
                selfStudent.getRole(),
                selfStudent.getSocketId()));
        notifyDataSetChanged();

    }

    /**
     * 这里加载了一些信息
     */
    private void initStudentList() {
        // A roster entry for the local user only refreshes selfStudent. Other entries update the
        // matching list entry by user id, or are appended as offline type 2 entries.
        if (mediaBean.getStudents() != null && !mediaBean.getStudents().isEmpty()) {
            for (ClassStudent student : mediaBean.getStudents()) {
                if (String.valueOf(student.getUserId()).equals(selfStudent.getUserId())) {
                    selfStudent.setAvatar(student.getAvatar());
                    if (!TextUtils.isEmpty(student.getName())) {
                        selfStudent.setName(student.getName());
                    }
                    selfStudent.setPartnerId(student.getPartnerId());
                } else {
                    boolean hasSet = false;
                    for (StudentBean bean : students) {
                        if (bean.getUserId().equals(student.getUserId())) {
                            bean.setAvatar(student.getAvatar());
                            bean.setPartnerId(student.getPartnerId());
                            hasSet = true;
                            break;
                        }
                    }

                    if (!hasSet) {
                        StudentBean studentBean = new StudentBean(student.getName(), String.valueOf(student.getUserId()), "student", false, 2);
                        studentBean.setUserId(String.valueOf(student.getUserId()));
                        studentBean.setAvatar(student.getAvatar());
                        studentBean.setPartnerId(student.getPartnerId());
                        if (videoReadyUids.contains(student.getUserId())) {
                            studentBean.setVideoUsable(true);
                        }
                        students.add(studentBean);
                    }
                }
            }
        }


        // Live lessons are padded to four rows with placeholders that have an empty mobile.
        // Connect and disconnect lookups skip empty mobiles, so they never match a placeholder.
        // Example: self plus one student gives left = 2. With five entries left is negative and
        // nothing is added.
        if (mediaBean.isLiveLesson()) {
            int left = 4 - this.students.size();
            for (int i = 0; i < left; i++) {
                this.students.add(new StudentBean("未上线", "", "student", false, 2, "", "default"));
            }
        }


        notifyDataSetChanged();
    }

    private void muteLocalAudio(boolean mute) {
        if (mute) {
            ZMMediaEngine.getInstance().closeLocalAudio();
        } else {
            ZMMediaEngine.getInstance().openLocalAudio();
        }
    }

    private void muteRemoteAudio(String uid, boolean open) {
        // Empty uids and the local uid are ignored, so the local microphone is never switched
        // here.
        if (!TextUtils.isEmpty(uid) && !uid.equals(agoraUid)) {
        } else {
            return;
        }

        // Before the join the request is also cached for onRoomJoinedSuccess. The engine call
        // below is made in both cases.
        if (!roomJoined) {
            pendingAudio.put(uid, open);
        }

        if (open) {
            ZMMediaEngine.getInstance().openRemoteAudio(new String[]{uid});
        } else {
            ZMMediaEngine.getInstance().closeRemoteAudio(new String[]{uid});
        }
    }


    private void onRoomJoinedSuccess() {
        // roomJoined is set first, so the replayed calls go straight to the engine and are not
        // cached again. The stored mute flag is then applied to the local microphone.
        roomJoined = true;
        muteLocalAudio(localMuted);

        // 入房前缓存的音视频开关，入房后补执行
        Iterator<Map.Entry<String, Boolean>> iterator = pendingAudio.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            muteRemoteAudio(entry.getKey(), entry.getValue());
        }
        pendingAudio.clear();

        // Audio requests are replayed before video requests, and each map is cleared after its
        // replay.
        iterator = pendingVideo.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            setRemoteVideo(entry.getKey(), entry.getValue());

        }

        pendingVideo.clear();
    }


    public void notifyDataSetChanged() {
        if (studentAdapter != null) {
            studentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 收到学生上线信号
     */
    public void onUserConnected(IsConnectBean bean) {
        onStudentConnected(bean);
    }

    public void onUserDisconnected(String mobile) {
        onStudentDisconnected(mobile);
    }

    /**
     * 收到学生上线信号
     */
    private synchronized void onStudentConnected(IsConnectBean bean) {
        // The list is kept with online entries first and offline entries after. firstOfflineIndex
        // is found before the student is marked online, so it can equal the student's own index,
        // and then nothing moves.
        int firstOfflineIndex = -1;
        int targetIndex = -1;

        //查找第一个离线学生
        // students按照状态排序，这里找到第一个离线的学生index
        for (int i = 0; i < students.size(); i++) {
            if (!students.get(i).isOnline()) {
                firstOfflineIndex = i;
                break;
            }

        }
        // An empty list treats index 0 as the first free slot.
        if (students.size() == 0) { // 学生列表为空
            firstOfflineIndex = 0;
        }

        // 查找该学生
        for (int i = 0; i < students.size(); i++) {
            StudentBean itemBean = students.get(i);
            // Entries with an empty mobile, such as the placeholders, are skipped.
            if (TextUtils.isEmpty(itemBean.getMobile()) || !itemBean.getMobile().equals(bean.getMobile())) {
                continue;
            }
            // An entry that is already online is refreshed in place, and the list is not
            // reordered.
            if (itemBean.isOnline()) { // 已经是上线状态
                itemBean.setName(bean.getName());
                itemBean.setMobile(bean.getMobile());
                itemBean.setOnline(true);
                itemBean.setSocketId(bean.getSocketId());
                itemBean.setAgoraUid(PhoneUtils.normalizePhoneNumber(bean.getAudioId()));
                muteRemoteAudio(itemBean.getAgoraUid(), false); // 关闭远端音频
                refreshSupport(itemBean); // 点赞数量
                notifyDataSetChanged();
                return;
            } else { // 将离线的改为上线
                itemBean.setName(bean.getName());
                itemBean.setMobile(bean.getMobile());
                itemBean.setOnline(true);
                itemBean.setSocketId(bean.getSocketId());
                itemBean.setAgoraUid(PhoneUtils.normalizePhoneNumber(bean.getAudioId()));
                muteRemoteAudio(itemBean.getAgoraUid(), false); // 关闭远端音频
                refreshSupport(itemBean);

                targetIndex = i;
                break;
            }
        }
        // Moves the returning student into the first offline slot by inserting it there and
        // removing the old position. That position is now shifted by one: the student was offline,
        // so the first offline slot is never after it. Example: [me, ph1, B, ph2] with B
        // reconnecting: firstOffline 1, target 2. The insert gives [me, B, ph1, B, ph2], and
        // removing index 3 gives [me, B, ph1, ph2].
        if (firstOfflineIndex >= 0 && firstOfflineIndex < students.size() && targetIndex >= 0 && targetIndex < students.size() && firstOfflineIndex != targetIndex) {
            students.add(firstOfflineIndex, students.get(targetIndex));


            students.remove(targetIndex + 1);
        }

        // An unknown student takes the first offline slot, and the last entry is dropped so the
        // list keeps its size. Example: [me, A, ph, ph] and B connects: insert at 2 gives [me, A,
        // B, ph, ph], and removing the end gives [me, A, B, ph]. With no offline entry it is
        // appended.
        if (targetIndex == -1) {
            // An unknown student uses its mobile as its user id. Its video is marked usable if
            // that mobile is already among the ready uids.
            StudentBean item = new StudentBean(bean.getName(), bean.getMobile(), PhoneUtils.normalizePhoneNumber(bean.getAudioId()), "student", false, 2);
            item.setUserId(bean.getMobile());
            item.setOnline(true);
            item.setSocketId(bean.getSocketId());
            if (videoReadyUids.contains(bean.getMobile())) {
                item.setVideoUsable(true);
            }
            muteRemoteAudio(PhoneUtils.normalizePhoneNumber(bean.getAudioId()), false); // 关闭远端音频
            refreshSupport(item);
            if (firstOfflineIndex >= 0) {
                students.add(firstOfflineIndex, item);
                int end = students.size() - 1;
                students.remove(end);
            } else {
                students.add(item);
            }
        }
        notifyDataSetChanged();
    }


    private synchronized void onStudentDisconnected(String mobile) {
        int firstOfflineIndex = -1;
        int targetIndex = -1;

        //查找第一个离线学生
        for (int i = 0; i < students.size(); i++) {
            if (!students.get(i).isOnline()) {
                firstOfflineIndex = i;
                break;
            }

        }

        // With nobody offline, the leaving student goes to the end of the list.
        if (firstOfflineIndex == -1) {
            firstOfflineIndex = students.size();
        }

        // 查找该学生
        for (int i = 0; i < students.size(); i++) {
            StudentBean itemBean = students.get(i);
            if (TextUtils.isEmpty(itemBean.getMobile()) || !itemBean.getMobile().equals(mobile)) {
                continue;
            }
            targetIndex = i;
            // Disconnecting also drops an enlarged entry back to type 2.
            itemBean.setOnline(false);
            itemBean.setStudentType(2);
            break;
        }

        /*交换满足条件的学生*/
        if (targetIndex >= 0 && targetIndex < students.size()) {
            // Moves the student to the front of the offline block. The original is removed at
            // targetIndex + 1 when the insert lands at or before it. Example: [me, A, B, ph] and A
            // leaves: firstOffline 3, target 1. The insert gives [me, A, B, A, ph], and removing
            // index 1 gives [me, B, A, ph].
            students.add(firstOfflineIndex, students.get(targetIndex));
            students.remove(firstOfflineIndex <= targetIndex ? targetIndex + 1 : targetIndex);
        }

        notifyDataSetChanged();
    }


    /**
     * Counts down to the lesson start in one-second ticks, showing the time left in teacherStatus.
     * When it finishes it switches to the begun status.
     */
    class ClassStartCountdown extends CountDownTimer {

        public ClassStartCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Logger.i(TAG + ": " + "CountDownTimer--onFinish:");
            showStatus(ClassStatus.LESSON_IS_BEGIN);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (teacherStatus != null) {
                teacherStatus.setText(getString(R.string.class_not_start) +
                        DateUtils.formatDuration((int) (millisUntilFinished / 1000)));
            }
            // A tick whose remaining time falls in the 5 to 6 s window tells the presenter to
            // start, about five seconds before the lesson begins.
            if (millisUntilFinished >= 5000 && millisUntilFinished < 6000) {
                presenter.onStart();
            }
        }
    }

    /**
     * The bean travels in the arguments under "classMediaBean", which initDatas reads back.
     */
    public static AiClassMediaFragment newInstance(ClassMediaAiBean classMediaBean) {
        AiClassMediaFragment classMediaFragment = new AiClassMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("classMediaBean", classMediaBean);
        classMediaFragment.setArguments(bundle);
        return classMediaFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getActivity() != null) {
            // aiPresenter comes from the host AiClassRoomActivity and supplies the give-good scale
            // used for every support number.
            aiPresenter = ((AiClassRoomActivity) getActivity()).getPresenter();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown releases the player, cancels the wait for the teacher video, removes star
        // views, destroys the engine and drops its callback, cancels the countdown and clears
        // queued handler work.
        if (playerHelper != null) {
            playerHelper.release();
        }
        if (subscription != null) {
            subscription.dispose();
        }
        clearStarAnimations();
        ZMMediaEngine.getInstance().onLifecycleDestroy();
        mediaCallback = null;
        shutdownTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the flag makes a later waitForTeacherVideo hold its action until the fragment
        // is attached again.
        attached = false;
    }

    private int statusBarHeight = 0;

    @Override // 初始化View
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The status bar height is subtracted from X coordinates in the star flight.
        statusBarHeight = ScreenCutoutUtils.getStatusBarHeight(mActivity);
        // The order matters. initDatas sets mediaBean, userMobile and agoraUid, which initMe
        // needs. initMe creates selfStudent, which initStudentList compares against.
        this.initDatas();
        this.initMe();
        this.initStudentList();
        this.initPlayer();
    }


    @Override
    public void setStartPosition(Long currentPosition) {
        // Playable records are taken from the manager when one is set. Otherwise the earlier list
        // stays.
        if (aiClassManager != null) {
            this.records = aiClassManager.getPlayableRecords();
        }
        waitForTeacherVideo(currentPosition);
        // The first record's audio field is downloaded with the VIDEO type and no callback.
        if (records != null && records.size() > 0 && records.get(0) != null) {
            //teacher video
            AiDownloadManager.Companion.getInstance().downloadSingle(AiDownloadManager.DownLoadType.VIDEO, records.get(0).getAudio(), null);
        }
    }

    @Override
    public Long getCurrentPosition() {
        return (long) playerHelper.getCurrentPosition();
    }

    @Override
    public void setEndPosition(Long currentPosition) {
        // Shows the teacher area and starts the helper.
        teacherVideo.setVisibility(View.VISIBLE);
        if (playerHelper != null) {
            playerHelper.start();
        }
    }

    @Override
    public void release() {
        if (playerHelper != null) {
            playerHelper.release();
        }
    }

    @Override
    public void pause() {
        if (playerHelper != null) {
            playerHelper.pause();
        }
    }

    @Override
    public void seekTo(Long currentPosition) {
        if (playerHelper != null) {
            playerHelper.stop();
        }
    }

    @Override
    public void setClassMode(PlayerListener listener) {
        this.presenter = listener;
    }


    @Override
    public void seekWithFlags(Long seekTo, boolean playWhenReady, boolean force) {
        // The helper is rebuilt through restartPlayer, which returns at once when no video URL was
        // prepared.
        if (playerHelper != null) {
            restartPlayer(seekTo, playWhenReady, force);
        }
    }

    @Override
    public void setPlaybackState(boolean playWhenReady, long pos) {
        // Only a playWhenReady request changes the status, to the begun state.
        if (playWhenReady) {
            showStatus(ClassStatus.CLASSES_BEGIN);
        }
    }

    @Override
    public Observable<Object> prepare(RecordBaseInfo recordBaseInfo, BaseRecord record) {
        LogUtils.logDefault("video prepare chapter" + new Gson().toJson(record));
        // The returned observable emits for each download callback. The value is passed to
        // prepareVideo on the main thread and mapped to an empty string. No download starts until
        // the caller subscribes.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // 下载视频
                LogUtils.logDefault("video prepare downloadSingle audio" + record.getAudio());
                AiDownloadManager.Companion.getInstance().downloadSingle(AiDownloadManager.DownLoadType.VIDEO, record.getAudio(), (e, s) -> {
                    emitter.onNext(s);
                    return null;
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(s -> {
            // prepareVideo touches the views: the chain may reach here on the whiteboard parser's io thread
            AiClassMediaFragment.this.prepareVideo(s);
            return "";
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndEvent event) {
        showTeacherCloseVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEvent(MuteVoiceBean mute) {
        Logger.d("禁言?" + mute.isIsmuted());
        // The mute flag is applied to the local microphone right away and shown on the local
        // user's row.
        this.localMuted = mute.isIsmuted();
        // 本地静音
        muteLocalAudio(localMuted);
        selfStudent.setMute(localMuted);
        notifyDataSetChanged();
    }

    /**
     * Window coordinates of the star's target, set by playEnergyAnimation and read later by
     * styleScoreText, so the score label appears where the latest star was aimed.
     */
    int bubbleX;
    int bubbleY;
    /**
     * Start point of every star flight, cached after the first measurement.
     */
    private int startX;
    private int startY;

    private TextView styleScoreText(TextView scoreText) {
        FrameLayout.LayoutParams scoreLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreText.setLayoutParams(scoreLayoutParams);
        scoreLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The label is centred on the target and raised by avatarOffsetY. Example: bubbleX 300 and
        // bubbleY 500, with avatarSize 100 px and avatarOffsetY 37 px, give a left margin of 350
        // and a top margin of 513.
        scoreLayoutParams.setMargins(bubbleX + avatarSize / 2, bubbleY + avatarSize / 2 - avatarOffsetY, 0, 0);
        scoreText.setText("+" + aiPresenter.getGiveGoodScaleNum());
        scoreText.setTextColor(0xffffea54);
        scoreText.setTextSize(16);
        contentLayout.addView(scoreText);

        return scoreText;
    }


    // 点赞动画
    private void playGoodAnimation(StudentBean bean) {
        // 只对自己播放
        if (bean.getMobile().equals(userMobile)) {
            String assertAnim;
            int rawAnim;
            switch (bean.getPartnerId()) {
                case 2:
                    assertAnim = "classroom/rabbit.svga";
                    rawAnim = R.raw.rabbit_good;
                    break;
                case 3:
                    assertAnim = "classroom/bear.svga";
                    rawAnim = R.raw.bear_good;
                    break;
                default:
                    assertAnim = "classroom/fox.svga";
                    rawAnim = R.raw.fox_good;
                    break;
            }
            MediaPlayerManager.getInstance().play(mActivity, rawAnim);
            EventBusUtils.post(new AccompanyGoodBean(assertAnim));
        }
    }

    private void playEnergyAnimation(int index, StudentBean bean, SVGAImageView starView) {
        if (starView == null) {
            return;
        }
        SvgaLoader.loadSvgaFromAssets(mActivity, starView, "classroom/energy_repeat.svga");

        int[] location = new int[2];
        // The start point is read once, from the first star view measured, and reused. A zero
        // coordinate causes it to be read again.
        if (startX == 0 || startY == 0) {
            starView.getLocationInWindow(location);
            startX = location[0] - statusBarHeight;
            startY = location[1];
        }

        // The target is the row's energy icon when that row is laid out. Index 0, the local user's
        // row, uses larger offsets than the other rows.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            TextView energyFruitIcon = holder.itemView.findViewById(R.id.energyFruitIcon);
            if (energyFruitIcon == null) {
                return;
            }
            energyFruitIcon.getLocationInWindow(location);
            Rect frame = new Rect();
            energyFruitIcon.getWindowVisibleDisplayFrame(frame);
            if (index == 0) {
                bubbleX = location[0] - energyFruitIcon.getMeasuredWidth() - statusBarHeight;
                bubbleY = (int) (location[1] - energyFruitIcon.getMeasuredHeight() * 2.5f);
            } else {
                bubbleX = (int) (location[0] - energyFruitIcon.getMeasuredWidth() * 0.8f) - statusBarHeight;
                bubbleY = (int) (location[1] - energyFruitIcon.getMeasuredHeight() * 1.2f);
            }
            // The icon's count is updated at flight time. Example: 120 shows "99+", and 42 shows
            // "42".
            energyFruitIcon.setText(bean.getSupportNumbers() >= 100 ? "99+" : String.valueOf(bean.getSupportNumbers()));
        } else {
            // When the row is not laid out, the star flies straight down from its start to the
            // screen height.
            bubbleX = startX;
            bubbleY = screenHeight;
        }
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(starView, "scaleX", 1, 0.7f).setDuration(animDuration);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(starView, "scaleY", 1, 0.7f).setDuration(animDuration);


        // The control point equals the start point, so the quadratic path is a straight segment
        // from start to target.
        final Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo(startX, startY, bubbleX, bubbleY);


        AnimatorSet animatorSet = new AnimatorSet();
        // A path-driven ObjectAnimator needs API 21. On older devices the star only shrinks in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(starView, View.X, View.Y, path).setDuration(animDuration);
            animatorSet.play(animScaleX).with(animScaleY).with(animator);
        } else {
            animatorSet.play(animScaleX).with(animScaleY);
        }
        animatorSet.start();
    }


    /**
     * Must be set before the view is created for initDatas to register this fragment, and before
     * setStartPosition to load records.
     */
    public void setRecordPresenter(AiClassManager recordPresenter) {
        this.aiClassManager = recordPresenter;
    }


    /**
     * Each reward gets its own star view and score label, so overlapping rewards animate
     * independently and each removes only its own views.
     */
    private void showEnergy(int index, StudentBean bean) {
        SVGAImageView starView = createStarView();  // 创建svga View
        starViews.add(starView);
        TextView scoreText = new TextView(mActivity);
        scoreViews.add(scoreText);
        SvgaLoader.loadSvgaFromAssets(mActivity, starView, "classroom/energy_show.svga");
        // 动画排序
        // show -> flyto
        // fly + ready
        // fly + delay -> clear;

        handler.postDelayed(() -> {
            playEnergyAnimation(index, bean, starView);
        }, flyDelay);

        handler.postDelayed(() -> {
            styleScoreText(scoreText);
        }, flyDelay + animDuration);

        // After the sound, scrolling is turned back on and this star's views are removed and
        // untracked.
        handler.postDelayed(() -> {
            MediaPlayerManager.getInstance().play(mActivity, R.raw.get_energy_2);//fly over

            layoutManager.setScrollEnabled(true); //  动画结束后恢复滚动
            starView.stopAnimation();
            contentLayout.removeView(scoreText);
            contentLayout.removeView(starView);
            starViews.remove(starView);
            scoreViews.remove(scoreText);
        }, flyDelay + animDuration + 250);
    }


    // 根据课程状态显示教师区域
    private void showStatus(int status) {
        // Does nothing once detached from an activity.
        if (getActivity() == null) {
            return;
        }
        switch (status) {
            case ClassStatus.TEACHER_IS_COMING:
            case ClassStatus.CLASSES_BEGIN:
                // Begun or arriving statuses cancel any running countdown before the teacher name
                // is shown.
                shutdownTimer();
                teacherCloseVideo.setVisibility(View.VISIBLE);
                teacherNameMask.setVisibility(View.VISIBLE);
                teacherName.setText(!TextUtils.isEmpty(mediaBean.getTeacherName()) ? mediaBean.getTeacherName() : "");
                teacherName.setVisibility(View.VISIBLE);
                break;
            case ClassStatus.WAIT_FOR_TEACHER:
                // Only one countdown exists at a time. A repeated wait status keeps the running
                // one.
                if (countdownTimer == null) {
                    countdownTimer = new ClassStartCountdown(mediaBean.getStartTime() - System.currentTimeMillis(), 1000);
                    countdownTimer.start();
                }
                break;
            case ClassStatus.TEACHER_IS_LATE:
            case ClassStatus.LESSON_IS_BEGIN:
                teacherCloseVideo.setVisibility(View.VISIBLE);
                teacherNameMask.setVisibility(View.VISIBLE);
                teacherName.setText(!TextUtils.isEmpty(mediaBean.getTeacherName()) ? mediaBean.getTeacherName() : "");
                teacherName.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }


    // 关闭视频
    private void showTeacherCloseVideo() {
        this.teacherCloseVideo.setVisibility(View.VISIBLE);
    }


    private void restartPlayer(Long newSeekTo, boolean newPlayWhenReady, boolean force) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        playerHelper.release();
        initPlayer();
        // Without force the player is only rebuilt, and no URL is loaded.
        if (force) {
            playerHelper.setUrl(videoUrl, newPlayWhenReady);
            playerHelper.seekTo(newSeekTo);
        }
    }


    private void prepareVideo(String videoUrl) {
        // The URL is stored even when empty. An empty URL makes restartPlayer and
        // waitForTeacherVideo return without doing anything.
        this.videoUrl = videoUrl;
        if (TextUtils.isEmpty(videoUrl)) {
            teacherVideo.setVisibility(View.GONE);
            showTeacherCloseVideo();
            return;
        }
        Logger.d(TAG + ": " + "prepare url:" + videoUrl);
    }

    private void shutdownTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }


    public void joinChannel(String aiRoomId, String aiToken) {
        // A repeated call with the token already in use returns without joining again.
        if (aiToken.equals(this.currentChannel)) {
            return;
        }
        this.currentChannel = aiToken;
        this.roomId = aiRoomId;

        ZMMediaChannel channel = new ZMMediaChannel()
                .setChannelName(currentChannel)
                .setBU("kid")
                .setBusinessType("1vn")
                .setRoomId(aiRoomId)
                .setLessonUid(lessonUid)
                .setUid(agoraUid)
                .setMobile(userMobile)
                .setRole("student")
                .setLiveBroadcaster("1");
        // Join results come back through mediaCallback, and onRoomJoined leads to
        // onRoomJoinedSuccess.
        ZMMediaEngine.getInstance().initChannel(mActivity, channel).setCallback(mediaCallback).setUpAndJoinRoom();


        FullLinkHelper.trackSplitEvent("ai_lesson_live_broadcaster&liveBroadcast&1&classType&" + classType);
    }

    protected void notifySurfaceChange(HashMap<String, ZMSurfaceView> surfaceViews) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Each student whose agoraUid is a key in the map gets that surface through
        // setSurfaceView.
        Iterator<StudentBean> iterator = students.iterator();
        while (iterator.hasNext()) {
            StudentBean studentBean = iterator.next();
            if (surfaceViews.containsKey(studentBean.getAgoraUid())) {
                setSurfaceView(surfaceViews.get(studentBean.getAgoraUid()), studentBean, agoraUid);
            }
        }
        notifyDataSetChanged();
    }

    public void setScreenSize(int screenWidth, int screenHeight, int audioCount) {
        this.screenHeight = screenHeight;
    }

    public Map<String, Integer> getGetStarsMap() {
        return starsCounts;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStarsEvent(GetStarsBean data) {
        LogUtils.logDefault("received socket getstars data:" + new Gson().toJson(data));
        // The whole map is replaced, so users missing from the new data get a support number of 0
        // from refreshSupport.
        starsCounts = data.getBean();
        if (students != null) {
            for (StudentBean bean : students) {
                refreshSupport(bean);
            }
            notifyDataSetChanged();
        }
    }

    /***
     * 收到服务器 送给给好 的指令
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveGoodEvent(GiveGoodBean data) {
        LogUtils.logDefault("received socket give good data:" + new Gson().toJson(data));

        if (data == null) {
            return;
        }
        // Scrolling is disabled so the target row keeps its position during the flight. It is
        // turned back on by showEnergy's cleanup or below when no student matches.
        layoutManager.setScrollEnabled(false); //  收到赠送好评时关闭用户滚动状态，减少bug

        int targetIndex = -1;
        int starCount = data.getStars();
        starsCounts.put(data.getUserId(), starCount);

        for (int i = 0; i < students.size(); i++) {
            // 点赞
            StudentBean bean = students.get(i);
            if (!TextUtils.isEmpty(bean.getUserId()) && bean.getUserId().equals(data.getUserId())) {
                targetIndex = i;
                // Example: 3 stars with a scale of 2 show 6.
                bean.setSupportNumbers(starCount * aiPresenter.getGiveGoodScaleNum());// 显示数目变化
                // 显示星星动画 fly to (targetIndex, bean)
                showEnergy(i, bean);
                playGoodAnimation(bean);
                break;
            }
        }
        if (targetIndex == -1) {
            // 未找到对应学生
            layoutManager.setScrollEnabled(true); // 当前用户滚动恢复
        }
    }

    protected void refreshSupport(StudentBean studentBean) {
        if (studentBean == null) {
            return;
        }
        // 在这里显示赞数
        Integer stars = starsCounts.get(studentBean.getUserId());
        // A user with no entry shows 0.
        studentBean.setSupportNumbers(stars == null ? 0 : stars.intValue() * aiPresenter.getGiveGoodScaleNum());
    }

    private void setRemoteVideo(String uid, boolean show) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The local uid is skipped, so only remote videos are opened or closed here.
        if (uid.equals(agoraUid)) {
            return;
        }

        // Before the join the request is also cached for replay. The engine call below is made in
        // both cases.
        if (!roomJoined) {
            pendingVideo.put(uid, show);
        }

        if (show) {
            ZMMediaEngine.getInstance().openRemoteVideo(new String[]{uid});
        } else {
            ZMMediaEngine.getInstance().closeRemoteVideo(new String[]{uid});
        }
    }

    public interface TopBottomListener {
        void showTopBottom();
    }

    public void setTopBottomListener(TopBottomListener listener) {
        this.topBottomListener = listener;
    }

    private boolean attached = false;
    Disposable subscription = null;

    // 等待video prepare完成
    private void waitForTeacherVideo(long currentPosition) {
        // With no prepared URL there is nothing to play, and no wait starts.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (subscription != null) {
            subscription.dispose();
        }
        LogUtils.logDefault("wait onAttach");
        // ConditionWaiter runs the second lambda once attached is true. The stored disposable lets
        // a later call or onDestroy cancel the wait.
        subscription = ConditionWaiter.waitUntil(() -> {
            return attached;
        }, () -> {
            LogUtils.logDefault("video player teacherVideo is visible");
            if (teacherVideo != null) {
                teacherVideo.setVisibility(View.VISIBLE);
            }
            // The URL is loaded with playWhenReady false and then started, only if the helper is
            // initialized.
            if (!playerHelper.isNotInitialized()) {
                playerHelper.setUrl(videoUrl, false);
                playerHelper.start();
            }

            return null;
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }


    @Override
    public void setSurfaceView(ZMSurfaceView ZMSurfaceView, StudentBean studentBean, String selfUid) {
        String uid = studentBean.getAgoraUid();
        // Only for Agora is the surface checked against the student's uid. The other providers
        // assign the surface without that check.
        if (isAgora()) {
            if (uid.equals(ZMSurfaceView.getUid())) {
                studentBean.setSurfaceView(ZMSurfaceView.getSurfaceView());
            }
        } else if (isTencent()) {
            studentBean.setSurfaceView(ZMSurfaceView.getSurfaceView());
        } else if (isVelmeren() || isZego()) {
            studentBean.setSurfaceView(ZMSurfaceView.getSurfaceView());

        }
    }
}
