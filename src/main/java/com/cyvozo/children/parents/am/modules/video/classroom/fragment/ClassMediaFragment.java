/*
 * Drives the video area of a live class: the teacher tile, the column of student tiles in a
 * RecyclerView, and the stage areas where students or the teacher are shown large. The
 * ClassMediaBean from the arguments seeds the teacher status, the local user at index 0 of
 * mStudentList and the roster. initChannel joins the media room, and the engine callback attaches
 * incoming surfaces to the matching StudentBean. EventBus subscribers and the public
 * connect/disconnect methods change list order, stage, mute and reward state. Mute and video
 * choices made before the room is joined, or before a stream's first frame arrives, are cached in
 * maps and replayed later.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import com.orhanobut.logger.Logger;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.util.ScreenCutoutUtils;
import com.cyvozo.children.parents.am.modules.video.base.BaseClassMediaFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.adapter.StudentAdapter;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.BatchGiveGoddBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ChangeStageEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GetStarsBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GuideShowCount;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShareScreenBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StairUpBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherCloseVideo;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherComingEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherLeavingEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserUpStairBean;
import com.cyvozo.children.parents.am.modules.video.course.util.CommonUtil;
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.CustomLinearLayoutManager;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassStatus;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceAllBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean;
import com.cyvozo.lib_common.util.PhoneUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.MainThreadHelper;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMSurfaceView;

import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音视频界面
 */
public class ClassMediaFragment extends BaseClassMediaFragment {

    /**
     * Shared by the adapter. initMe puts the local user at index 0, and refreshStudentList relies
     * on that slot. The connect and disconnect handlers reorder the other entries so that online
     * students come before offline ones.
     */
    protected List<StudentBean> mStudentList = new ArrayList<>();
    public static final String TAG = ClassMediaFragment.class.getSimpleName();
    @BindView(R.id.onStageLayout)
    FrameLayout onStageLayout;
    @BindView(R.id.teacherLayout)
    CardView teacherLayout;
    @BindView(R.id.teacherStatus)
    TextView teacherStatus;
    @BindView(R.id.teacherNameMask)
    ImageView teacherNameMask;
    @BindView(R.id.contactTeacher)
    TextView contactTeacher;
    @BindView(R.id.teacherNotHereLayout)
    LinearLayout teacherNotHereLayout;
    @BindView(R.id.videoRefreshIcon)
    ImageView videoRefreshIcon;

    @BindView(R.id.video_layout)
    FrameLayout videoLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.studentsLayout)
    FrameLayout studentsLayout;
    @BindView(R.id.new_video_layout)
    FrameLayout newVideoLayout;
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;

    @BindView(R.id.teacherVideo)
    FrameLayout teacherVideo;
    @BindView(R.id.teacherCloseVideo)
    ImageView teacherCloseVideo;
    @BindView(R.id.teacherName)
    TextView teacherName;
    @BindView(R.id.onStageVideo)
    FrameLayout onStageVideo;
    @BindView(R.id.onStageName)
    TextView onStageName;

    /**
     * Retries left for the teacher video refresh. onUserConnected sets it to 3, and each
     * videoMonitor call takes one off before it schedules a refresh.
     */
    private int videoRefreshCount;

    /**
     * Read by almost every layout and animation path. Tile types, margins, corner radius, drag
     * support and overlay behaviour all depend on it.
     */
    private boolean isFullScreen = false;

    private ClassMediaBean classMediaBean;
    /**
     * Keys remoteAudioMap and getStarsMap by mobile. userAgoraUid is this value passed through
     * PhoneUtils.normalizePhoneNumber and is the key that media calls and surfaces use.
     */
    public String userMobile = "";
    /**
     * agora uid
     */
    public String userAgoraUid = "";
    public String lessonUid = "";

    /**
     * Built in initDatas over mStudentList itself, so changes to the list show up once
     * notifyDataSetChanged or notifyItemChanged runs.
     */
    private StudentAdapter mAdapter;
    protected StudentBean myVideoBean;
    /**
     * The student shown in the single stage box (videoLayout/onStageVideo). It is set by onStage
     * and cleared by downStage. It is separate from the multi-stage StageLayout driven by
     * UserUpStairBean.
     */
    protected StudentBean stageVideoBean;
    /**
     * Name comes from the arguments. Mobile and uid are filled in only when the teacher connects,
     * so checks against the teacher's uid match nothing useful before that.
     */
    private StudentBean teacherVideoBean = new StudentBean();

    /**
     * Set once initStudentList has a non-empty roster. After that, onStudentConnected never
     * appends students who are not already in the list.
     */
    private boolean isGetStudentsListSuccess = false;
    public String roomId = "";

    /**
     * Counts down to the lesson start. It exists only while the WAIT_FOR_TEACHER state is active,
     * and shutdownTimer clears it.
     */
    private WaitTeacherTimer waitTeacherTimer;
    /**
     * Becomes true in the onRoomJoined callback. Until then changeVideo only caches requests in
     * remoteVideoMap.
     */
    private boolean onRoomJoinedSuccess = false;

    private MediaClickListener mListener;

    /**
     * Created lazily by the first UserUpStairBean, so position events and teacher notifications
     * before that are skipped.
     */
    private StageLayout stageLayout;
    /**
     * Supplied by setVideoLayoutParams and null until then. addStageView and setVideoLayoutParams
     * read it without a null check, while the reward path treats null as height 0.
     */
    private FrameLayout.LayoutParams stageLayoutParams;
    /**
     * Last mute state for the local microphone, replayed when the room is joined.
     */
    private boolean isLocalAudioClose = false;

    /**
     * True while a voice file is playing or paused through audio mixing. It decides between resume
     * and start, and whether stop or pause calls are made.
     */
    private boolean isPlaying = false;
    private String voiceUrl;

    /**
     * Carries only the delayed share-screen retries, so clearing it cancels pending retries and
     * nothing else.
     */
    Handler mHandler = new Handler();

    /**
     * Carries the teacher video refresh cycle, its icon hide, and the delayed stage rectangle
     * read.
     */
    Handler positionHandler = new Handler();


    /**获取点赞总数
     * key  mobile
     * value  点赞总数
     * */
    private Map<String, Integer> getStarsMap = new HashMap<>();

    /**
     * 远端用户的静音状态 key mobile
     */
    private Map<String, Boolean> remoteAudioMap = new HashMap<>();
    /**
     * Requested open/closed video state keyed by media uid, unlike remoteAudioMap, which is keyed
     * by mobile. changeVideo writes to it only while the request cannot be sent to the engine yet.
     */
    private Map<String, Boolean> remoteVideoMap = new HashMap<>();

    /**
     * Reward animation overlay. It is created once on first use and added over contentLayout.
     */
    private GiveGoodLayout giveGoodLayout;

    /**
     * Share-screen animation overlay. It is created once and refreshed with the full-screen flag
     * on every use.
     */
    private ShareScreenLayout shareScreenLayout;

    private CustomLinearLayoutManager layoutManager;

    /**
     * Pixel sizes are converted once when the fragment is built. Go by the values: dp150 holds
     * 135dp and dp113 holds 101dp, as used in resizeRecycleView.
     */
    private int dp8 = DensityUtils.dp2px(8F);
    private int dp150 = DensityUtils.dp2px(135F);
    private int dp113 = DensityUtils.dp2px(101F);
    private int dp118 = DensityUtils.dp2px(118F);
    private int marginTop33 = DensityUtils.dp2px(33F);
    private int marginBottom62 = DensityUtils.dp2px(62F);

    /**
     * Right margin of the teacher tile and student column in full screen. It stays 0 until
     * setScreenSize receives a positive value.
     */
    private int marginRight;

    /**
     * Uids whose first remote video frame has arrived. changeVideo sends a remote video request
     * only for these uids.
     */
    private Set<String> usableVideos = new HashSet<>();
    /**
     * Last surface map reported by the engine. onViewCreated replays it because the callback skips
     * UI work while no view exists.
     */
    private HashMap<String, ZMSurfaceView> notifyViews;

    /**
     * 是否已经处理过老师头像处的指引
     */
    private boolean isDealWithGuide = false;
    /**
     * Drag bounds for the teacher tile, from setScreenSize.
     */
    private int phoneWidth;
    private int phoneHeight;
    /**
     * Centre of the stage area, computed in setVideoLayoutParams and used as the target of the
     * share-screen animation.
     */
    private int stageCenterY;
    private int stageCenterX;
    /**
     * Safe cutout height passed to both overlays so their animations can offset for it.
     */
    private int mNotchHeight = 0;

    /**
     * 切换全屏显示
     */

    public void setFullScreen(boolean isFullScreen) {
        // The flag is stored before the early return, so later layout code reads the right value
        // even on the first call.
        this.isFullScreen = isFullScreen;
        //如果是第一次进入
        if (isFirstEnter) {
            // onViewCreated always calls this once, so the first call only records the mode. Later
            // calls run the full switch below.
            isFirstEnter = false;
            //不处理
            return;
        }
        // Overlay animations are released before the tiles are retyped and resized, so no
        // animation keeps running against old positions.
        if (giveGoodLayout != null) {
            giveGoodLayout.release();
        }
        if (shareScreenLayout != null) {
            shareScreenLayout.release();
        }
        //调整满屏学生 recyclerView 学生类型
        refreshStudentList(this.isFullScreen);
        //调整显示样式
        resizeRecycleView(this.isFullScreen);
        if (this.isFullScreen) {
            teacherLayout.setRadius(dp8);
            // Dragging exists only in full screen. The else branch removes the touch listener so
            // the docked tile cannot move.
            setTeacherDraggable();
            // Refreshes the stage rectangle that the drag handler avoids. This does nothing unless
            // a student is on the single stage.
            getstageLayoutPosition();
            showFullscreenGuide();
        } else {
            teacherLayout.setRadius(0);
            teacherLayout.setOnTouchListener(null);
        }
    }

    private void addGiveGoodLayout() {
        // Created once. Both callbacks undo what the reward handlers do: scrolling is locked
        // before an animation and the column is made visible in full screen.
        if (giveGoodLayout == null) {
            giveGoodLayout = new GiveGoodLayout(mActivity);
            giveGoodLayout.setPhoneHeight(phoneHeight, mNotchHeight);
            giveGoodLayout.setGiveGoodCallBack(new GiveGoodLayout.GiveGoodCallBack() {
                @Override
                public void onAnimationEnd() {
                    if (layoutManager != null) {
                        layoutManager.setScrollEnabled(true);
                    }
                }

                @Override
                public void onFullScreenHide() {
                    if (studentsLayout != null) {
                        studentsLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // The overlay fills contentLayout so animations can move freely over the student
            // column and the stage.
            if (contentLayout != null) {
                contentLayout.addView(giveGoodLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private void addShareScreenLayout() {
        // Same lazy setup as addGiveGoodLayout, but it also needs the screen width, because the
        // animation flies toward the stage centre.
        if (shareScreenLayout == null) {
            shareScreenLayout = new ShareScreenLayout(mActivity);
            shareScreenLayout.setPhoneHeight(phoneWidth, phoneHeight, mNotchHeight);
            shareScreenLayout.setGiveGoodCallBack(new ShareScreenLayout.GiveGoodCallBack() {
                @Override
                public void onAnimationEnd() {
                    if (layoutManager != null) {
                        layoutManager.setScrollEnabled(true);
                    }
                }

                @Override
                public void onFullScreenHide() {
                    if (studentsLayout != null) {
                        studentsLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
            if (contentLayout != null) {
                contentLayout.addView(shareScreenLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        // Runs outside the null check, so every share-screen message pushes the current mode into
        // an existing overlay.
        shareScreenLayout.setFullScreen(isFullScreen);
    }

    /**
     * 重新计算 recycler view 大小和样式
     */
    private void resizeRecycleView(boolean isFullScreen) {
        // All three views sit in FrameLayouts, so these casts depend on the layout file placing
        // them there.
        FrameLayout.LayoutParams teacherLayoutParams = (FrameLayout.LayoutParams) teacherLayout.getLayoutParams();
        //老师头像永远在屏幕右侧
        teacherLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        FrameLayout.LayoutParams studentLayoutParams = (FrameLayout.LayoutParams) studentsLayout.getLayoutParams();
        FrameLayout.LayoutParams recycleParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // Full screen docks the column to the right at 118dp, with 33dp top and 62dp bottom
        // margins, centred vertically. Normal mode uses a 135dp column 101dp from the top and
        // aligned to the top.
        if (isFullScreen) {
            //老师头像离右侧的margin
            teacherLayoutParams.setMargins(0, 0, marginRight, 0);
            //学生列表居中
            studentLayoutParams.setMargins(0, marginTop33, marginRight, marginBottom62);
            recycleParams.width = dp118;
            recycleParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            teacherLayoutParams.setMargins(0, 0, 0, 0);
            studentLayoutParams.setMargins(0, dp113, 0, 0);
            recycleParams.width = dp150;
            recycleParams.gravity = Gravity.TOP;
        }
        // Setting the params back is what triggers a new layout. Changing the objects in place
        // alone would not.
        teacherLayout.setLayoutParams(teacherLayoutParams);
        studentsLayout.setLayoutParams(studentLayoutParams);
        recyclerView.setLayoutParams(recycleParams);
    }

    /**
     * 刷新 满屏学生显示状态
     */
    private void refreshStudentList(boolean isFullScreen) {
        // An empty list returns early so that index 0 below exists.
        if (mStudentList.isEmpty()) {
            return;
        }
        // The adapter reads these numbers as plain types: 3 for an online tile and 4 for an
        // offline tile in full screen, 2 for every tile in normal mode, and 1 for index 0 in
        // normal mode.
        if (isFullScreen) {
            for (StudentBean studentBean : mStudentList) {
                if (studentBean.isOnline()) {
                    studentBean.setStudentType(3);
                } else {
                    studentBean.setStudentType(4);
                }
            }
            // Index 0 is the local user from initMe, so it is flagged as self for the full-screen
            // tile style.
            mStudentList.get(0).setMyself(true);
            notifyDataSetChanged();
            // In full screen the column stays invisible and transparent. The reward and
            // share-screen handlers show it for an animation, and the overlay callbacks hide it
            // again.
            studentsLayout.setBackgroundColor(Color.TRANSPARENT);
            studentsLayout.setVisibility(View.INVISIBLE);
        } else {
            for (StudentBean studentBean : mStudentList) {
                studentBean.setStudentType(2);
            }
            mStudentList.get(0).setStudentType(1);
            notifyDataSetChanged();
            // Normal mode shows the column permanently on a solid opaque blue background.
            studentsLayout.setBackgroundColor(0xFF0F2973);
            studentsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 老师头像拖动
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setTeacherDraggable() {
        // ACTION_DOWN records the raw touch point and time, ACTION_MOVE shifts the tile by the
        // movement, and ACTION_UP decides whether it was a tap. Returning true consumes every
        // event so the tile keeps receiving the gesture.
        teacherLayout.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates keep the delta steady while the view moves under the
                    // finger.
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;

                    int left = v.getLeft() + dx;
                    int right = v.getRight() + dx;
                    int top = v.getTop() + dy;
                    int bottom = v.getBottom() + dy;

                    // Each edge is clamped and the opposite edge rebuilt from the width or height.
                    // For example, a tile at left 10 with width 100 moved by dx -30 gives left
                    // -20, which becomes left 0 and right 100.
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    if (right > phoneWidth) {
                        right = phoneWidth;
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    if (bottom > phoneHeight) {
                        bottom = phoneHeight;
                        top = bottom - v.getHeight();
                    }
                    //检测是否与舞台区域重叠 重叠则不允许移动
                    rectB.set(left, top, right, bottom);
                    // rectA is the stage box set by delayGetStagePos. A move that would overlap it
                    // is dropped before lastX/lastY are updated, so the next delta is measured
                    // from the last accepted position.
                    if (isRectOverlap(rectA, rectB)) {
                        return true;
                    }
                    setFrameViewLocation(v, left, top, right, bottom);
                    lastX = rawX;
                    lastY = rawY;
                    // Remembers the last accepted bounds of the tile.
                    lastRectB.set(left, top, right, bottom);
                    break;
                case MotionEvent.ACTION_UP:
                    // A press shorter than 100 ms counts as a tap and toggles the host's top and
                    // bottom bars. Distance moved is not checked.
                    if (System.currentTimeMillis() - downTime < 100 && mListener != null) {
                        mListener.showTopBottom();
                    }
                    break;
            }
            return true;
        });
    }

    private int lastX;
    private int lastY;
    private Rect lastRectB = new Rect();

    /**
     * Press timestamp for the tap test in ACTION_UP.
     */
    long downTime = 0L;

    public void setAudioMap(Map<String, Boolean> audioMap) {
        // A null map becomes an empty one. Any other map is stored as is, so later writes by
        // onMuteEvent go into the caller's map.
        remoteAudioMap = audioMap == null ? new HashMap<>() : audioMap;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_class_media;
    }

    /**
     * The bean travels as a Serializable argument and is read back by initDatas.
     */
    public static ClassMediaFragment newInstance(ClassMediaBean classMediaBean) {
        Bundle args = new Bundle();
        args.putSerializable("classMediaBean", classMediaBean);
        ClassMediaFragment fragment = new ClassMediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here. initDatas sets userMobile and the adapter, initMe then adds the
        // local user at index 0, and only after that does initStudentList append the roster.
        initDatas();

        //初始化自己
        initMe();

        initStudentList();

        // Must be known before the overlays are created, since both take it in their setup.
        mNotchHeight = ScreenCutoutUtils.getSafeNotchHeight(mActivity);
        // On a new fragment this is the first call, so it only records the mode. See isFirstEnter.
        setFullScreen(isFullScreen);
        //每次创建界面后都重新设置一次
        if (notifyViews != null) {
            // Surfaces that arrived while the view did not exist are attached now.
            notifySurfaceChange(notifyViews);
        }

    }

    private void initStudentList() {
        // With no roster, isGetStudentsListSuccess stays false, so onStudentConnected adds
        // students as they connect.
        if (classMediaBean.getStudents() == null || classMediaBean.getStudents().isEmpty()) {
            return;
        }
        isGetStudentsListSuccess = true;
        for (ClassStudent classStudent : classMediaBean.getStudents()) {
            // The local user already exists from initMe, so the roster only fills in its avatar,
            // partner id and a non-empty name. Everyone else is added as an offline student of
            // type 2.
            if (classStudent.getMobile().equals(userMobile)) {
                // 如果是自己
                myVideoBean.setAvatar(classStudent.getAvatar());
                myVideoBean.setPartnerId(classStudent.getPartnerId());
                if (!TextUtils.isEmpty(classStudent.getName())) {
                    myVideoBean.setName(classStudent.getName());
                }
            } else {
                StudentBean studentBean = new StudentBean(classStudent.getName(), classStudent.getMobile(), PhoneUtils.normalizePhoneNumber(classStudent.getMobile()), "student", false, 2);
                studentBean.setAvatar(classStudent.getAvatar());
                studentBean.setPartnerId(classStudent.getPartnerId());
                mStudentList.add(studentBean);
            }
        }
        // The roster is added in the order the bean lists it. Later connects and disconnects
        // reorder it.
        notifyDataSetChanged();
    }

    private void initDatas() {
        if (getArguments() != null) {
            // Without a bean every field keeps its default, but initMe then dereferences
            // classMediaBean.
            classMediaBean = (ClassMediaBean) getArguments().getSerializable("classMediaBean");
            if (classMediaBean == null) {
                return;
            }
            userMobile = classMediaBean.getUserMobile();
            // The media uid is the normalised phone number. Surfaces, video maps and stream ids
            // are keyed by it.
            userAgoraUid = PhoneUtils.normalizePhoneNumber(userMobile);
            lessonUid = classMediaBean.getLessonUid();
            classType = classMediaBean.getClassType();
            lessonType = classMediaBean.getLessonType();
            teacherVideoBean.setName(classMediaBean.getTeacherName());
            log(" userMobile " + userMobile + " agoraUid: " + userAgoraUid);
            // A lesson counts as started from 2 seconds before its start time. With startTime
            // 100000: now 90000 gives 98000 > 90000, so the 10 s wait timer runs. now 98500 gives
            // 98000 < 98500, so the status jumps straight to teacher late.
            long now = System.currentTimeMillis();
            //开课前2秒内视为已开课
            if (classMediaBean.getStartTime() - 2 * 1000 > now) {
                showStatus(ClassStatus.WAIT_FOR_TEACHER);
            } else {
                showStatus(ClassStatus.TEACHER_IS_LATE);
            }
        }
        // The adapter needs classType, which initDatas has just read from the bean.
        mAdapter = new StudentAdapter(mStudentList, classType);
        layoutManager = new CustomLinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The animator was set on the line before, so getItemAnimator is non-null here. Changes
        // and moves, such as the reordering on connect, animate over 300 ms.
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        recyclerView.setAdapter(mAdapter);
        // Tapping any tile only toggles the host's bars. There is no per-student action.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mListener != null) {
                mListener.showTopBottom();
            }
        });
    }

    //初始化自己
    private void initMe() {
        // Role string and type 1 mark the local tile, and it is online from the start. The engine
        // is told about this user before any channel is joined.
        myVideoBean = new StudentBean(classMediaBean.getUserName(), userMobile, "student", true, 1);
        myVideoBean.setAgoraUid(userAgoraUid);
        myVideoBean.setOnline(true);
        mStudentList.add(myVideoBean);
        ZMMediaEngine.getInstance().addUser(ZMMediaHelper.buildUserFromIsConnectBean(myVideoBean.getName(),myVideoBean.getMobile(),myVideoBean.getRole(),myVideoBean.getSocketId()));

    }

    protected void notifySurfaceChange(HashMap<String, ZMSurfaceView> surfaceViews) {
        // The engine callback can arrive after the activity is finishing, so stale maps are
        // ignored.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Each student whose uid is in the map gets its view through setSurfaceView. Students
        // missing from the map keep their current view.
        for (StudentBean studentBean : mStudentList) {
            if (surfaceViews.containsKey(studentBean.getAgoraUid())) {
                setSurfaceView(surfaceViews.get(studentBean.getAgoraUid()), studentBean, userMobile);
            }
        }
        notifyDataSetChanged();
        // The teacher's surface goes to the multi-stage layout while the teacher is the
        // full-screen subject, and to the teacher tile otherwise.
        if (surfaceViews.containsKey(teacherVideoBean.getAgoraUid())) {
            setSurfaceView(surfaceViews.get(teacherVideoBean.getAgoraUid()), teacherVideoBean, userMobile);
            if (teacherVideoBean.getSurfaceView() != null) {
                if (lastFullScreenAgoraId.equals(teacherVideoBean.getAgoraUid())) {
                    if (stageLayout != null) {
                        stageLayout.notifyTeacherChange(teacherVideoBean);
                    }
                } else {
                    showTeacherVideo();
                }
            }
        }
        // The single-stage box is rebuilt with the new view. Android will not add a view that
        // still has a parent, so it is stripped first.
        if (stageVideoBean != null && surfaceViews.containsKey(stageVideoBean.getAgoraUid())) {
            onStageVideo.removeAllViews();
            CommonUtil.stripView(stageVideoBean.getSurfaceView());
            onStageVideo.addView(stageVideoBean.getSurfaceView());
        }
        // The multi-stage layout refreshes from the beans, which now hold the new surfaces.
        if (stageLayout != null) {
            stageLayout.notifyStudentsChange();
        }
    }

    public void notifyDataSetChanged() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void setGiveGoodNum(StudentBean bean) {
        if (bean == null) {
            return;
        }
        // A student with no entry gets 0, so a tile never shows an earlier student's count.
        Integer supportNumber = getStarsMap.get(bean.getMobile());
        int realNum = supportNumber == null ? 0 : supportNumber;
        bean.setSupportNumbers(realNum);
    }

    /**
     * Ticks every second to show a countdown on the teacher tile. When it finishes, the status
     * switches to teacher late.
     */
    class WaitTeacherTimer extends CountDownTimer {

        public WaitTeacherTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Logger.i(TAG + ": " + "CountDownTimer--onFinish:");
            showStatus(ClassStatus.TEACHER_IS_LATE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (teacherStatus != null) {
                // The remaining time is truncated to whole seconds. For example, 65900 ms is
                // passed to formatDuration as 65.
                teacherStatus.setText(getString(R.string.class_not_start) + DateUtils.formatDuration((int) (millisUntilFinished / 1000)));
            }
        }
    }

    /**
     * 老师头像处的状态显示
     *
     * @param status 1 未开课，2 老师不在，3 老师进入，4 开始上课
     */
    private void showStatus(int status) {
        // Events can arrive after detachment, and the cases below use getString and view fields.
        if (getActivity() == null) {
            return;
        }
        switch (status) {
            case ClassStatus.WAIT_FOR_TEACHER:
                // Only one timer is created. Its length is the time left to the start, which
                // initDatas has already checked to be more than 2 seconds.
                if (waitTeacherTimer == null) {
                    waitTeacherTimer = new WaitTeacherTimer(classMediaBean.getStartTime() - System.currentTimeMillis(), 1000);
                    waitTeacherTimer.start();
                }
                break;
            case ClassStatus.TEACHER_IS_LATE:
                // The contact button is shown only together with the late text, and pressing it
                // calls MediaClickListener.contactTeacher.
                if (teacherStatus != null) {
                    teacherStatus.setText(R.string.teacher_not_here);
                    contactTeacher.setVisibility(View.VISIBLE);
                }
                break;
            // Teacher arrival and lesson start share this path. It notifies others, stops the
            // countdown, hides the contact button and shows the name overlay.
            case ClassStatus.TEACHER_IS_COMING:
            case ClassStatus.CLASSES_BEGIN:
                EventBusUtils.post(new TeacherComingEvent());
                shutdownTimer();
                contactTeacher.setVisibility(View.GONE);
                teacherCloseVideo.setVisibility(View.VISIBLE);
                teacherNameMask.setVisibility(View.VISIBLE);
                teacherName.setText(teacherVideoBean.getName());
                teacherName.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void shutdownTimer() {
        // The reference is nulled so a later WAIT_FOR_TEACHER could build a fresh timer.
        if (waitTeacherTimer != null) {
            waitTeacherTimer.cancel();
            waitTeacherTimer = null;
        }
    }

    /**
     * 初始化音视频频道
     *
     * @param channel   频道号
     */
    public void initChannel(String roomId, String channel, String signKeyOfTencent) {
        //频道未变化时不重复初始化
        if (channel.equals(currentChannel)) {
            // A repeated call with the same channel returns here, so the room is joined once per
            // channel.
            return;
        }
        currentChannel = channel;
        this.roomId = roomId;
        // Every other class type keeps an empty broadcaster flag and business type "1v1". The two
        // small lesson types switch to "1vn" with broadcaster "1".
        String liveBroadcaster = "";
        String businessType="1v1";
        switch (classType) {
            case ClassType.SMALL_LESSON:
            case ClassType.SMALL_GROUP_LESSON:
                liveBroadcaster="1";
                businessType="1vn";
                break;
            default:
                break;
        }

        // The channel description combines fragment state from initDatas with the class and lesson
        // info that the base supplies. The uid and mobile must already be set.
        ZMMediaChannel zmMediaChannel=new ZMMediaChannel()
                .setChannelName(currentChannel)
                .setClassInfo(getClassInfo())
                .setLessonInfo(getLessonInfo())
                .setBU("kid")
                .setBusinessType(businessType)
                .setRoomId(roomId)
                .setLessonUid(lessonUid)
                .setUid(userAgoraUid)
                .setMobile(userMobile)
                .setRole("student")
                .setLiveBroadcaster(liveBroadcaster)
                .setSignKeyOfTencent(signKeyOfTencent);

        // The callback is attached before setUpAndJoinRoom, so join results and surface updates
        // reach this fragment.
        ZMMediaEngine.getInstance().initChannel(getActivity().getApplicationContext(),zmMediaChannel).setCallback(zmMediaCallback).setUpAndJoinRoom() ;
        // Logs the broadcaster flag and class type used for this join as a split event.
        FullLinkHelper.trackSplitEvent("lesson_live_broadcaster&liveBroadcast&" + liveBroadcaster + "&classType&" + classType);

    }

    /**
     * Engine callback. The join result enables cached state, first frames mark video usable,
     * surface maps go to notifySurfaceChange, and a pushed stream is reported to the socket layer.
     */
    private DefaultZMMediaCallback zmMediaCallback=new DefaultZMMediaCallback(){

        @Override
        public void onRoomJoined() {
            super.onRoomJoined();
            onRoomJoinedSuccess();
        }

        @Override
        public synchronized void onError(int error,String msg) {
            log("onError " + error);
            // Only error code 101 gets a toast. Other codes are only logged.
            if (101 == error) {
                toast(getString(R.string.error_101));
            }
        }

        @Override
        public void onRoomJoinedError(HashMap<String, String> map) {
            super.onRoomJoinedError(map);
            // Join and sign failures are turned into LessonStatusEvent posts so other parts of the
            // app can react.
            EventBusUtils.post(new LessonStatusEvent("class media join error:"+map));
        }

        @Override
        public void onSignError(String msg) {
            super.onSignError(msg);
            log("onSignError: "+" msg: "+msg);
            EventBusUtils.post(new LessonStatusEvent("class media sign error"));
        }


        @Override
        public void onFirstRemoteVideoFrame(String uid, int elapsed) {
            super.onFirstRemoteVideoFrame(uid,elapsed);
            // The first frame of a uid is what makes remote video control for that uid possible.
            updateCameraEnable(uid);
        }

        @Override
        public void onChangeOfSurfaceList(HashMap<String, ZMSurfaceView> hashMap) {
            // Logs how many views arrived, with 0 for a null map.
            FullLinkHelper.trackSplitEvent("media_stream_success&views&"+(hashMap!=null?hashMap.size():0));

            // The map is stored before the view check so onViewCreated can replay it.
            notifyViews = hashMap;
            if (!isViewCreated) {
                return;
            }
            try {
                if (mActivity==null){
                    return;
                }
                // The engine callback may run off the UI thread, and notifySurfaceChange changes
                // views.
                mActivity.runOnUiThread(() -> notifySurfaceChange(notifyViews));
            } catch (Exception e) {
                e.printStackTrace();
                log("onChangeOfSurfaceList error="+e.getMessage());
            }

        }

        @Override
        public void onPushStreamSuccess(long elapsedTime) {
            super.onPushStreamSuccess(elapsedTime);
            FullLinkHelper.trackSplitEvent("push_tencent_stream");

            // For example, roomId "r1" and uid "u2" give the stream id "r1_u2_main".
            String streamID = roomId + "_" + userAgoraUid + "_main";
            log("课程开始后推流，通知服务器开始录制视频 ");
            // Recording is requested only when the host is a ClassRoomActivity, which owns the
            // socket manager.
            if (getActivity()==null||!(getActivity() instanceof ClassRoomActivity)){
                return;
            }
            ClassRoomActivity classRoomActivity = (ClassRoomActivity) ClassMediaFragment.this.getActivity();
            classRoomActivity.getSocketIoManager().tencentPushStream(streamID);

        }

        @Override
        public void onPushStreamFailed(String msg) {
            super.onPushStreamFailed(msg);
            log("推流失败 告知尝试重新进入教室"+msg);
        }
    };

    /**
     * 加入房间后同步之前缓存的音视频状态
     */
    private void onRoomJoinedSuccess() {
        // The flag is set first so the changeVideo calls below can reach the engine for uids that
        // already have frames. Uids without frames are written back into the cache.
        onRoomJoinedSuccess = true;
        // Local mute, per-mobile audio and per-uid video requests received before joining are
        // replayed in that order.
        muteLocalAudio(isLocalAudioClose);
        if (remoteAudioMap != null && !remoteAudioMap.isEmpty()) {
            for (Map.Entry<String, Boolean> entry : remoteAudioMap.entrySet()) {
                controlRemoteAudio(entry.getKey());
            }
        }
        if (remoteVideoMap != null && !remoteVideoMap.isEmpty()) {
            for (Map.Entry<String, Boolean> entry : remoteVideoMap.entrySet()) {
                changeVideo(entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * 更新相机状态
     */
    private void updateCameraEnable(final String uid) {
        // The work runs on the main thread because it changes bean state and the adapter.
        LogUtils.logDefault("updateCameraEnable uid:" + uid);

        MainThreadHelper.runOnMainThread(() -> {
            // Membership is read before adding, so the cached video choice for a student is
            // applied only on that uid's first frame.
            boolean hasUseable = usableVideos.contains(uid);
            usableVideos.add(uid);
            if (uid.equals(myVideoBean.getAgoraUid())) {
                //过滤自己
                myVideoBean.setVideoUsable(true);
            } else if (uid.equals(teacherVideoBean.getAgoraUid())) {
                // A teacher frame proves the video works, so the refresh retries stop.
                teacherVideoBean.setVideoUsable(true);
                //老师成功了 终止监控
                videoMonitorCancel();
            } else {
                for (StudentBean studentBean : mStudentList) {
                    if (uid.equals(studentBean.getAgoraUid())) {
                        if (!hasUseable) {
                            Boolean isOpenVide = remoteVideoMap.get(uid);
                            // The uid is now usable, so this call reaches the engine if the room
                            // is joined. A uid with no cache entry is closed by default.
                            changeVideo(uid, isOpenVide == null ? false : isOpenVide);
                        }
                        studentBean.setVideoUsable(true);
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        });
    }

    /**
     * 同步当前远端的音频状态
     * uid 远端uid
     */
    private void controlRemoteAudio(String uid, boolean isMuted) {
        // Only remote students are controlled. The local user and the teacher are skipped.
        if (TextUtils.isEmpty(uid) || uid.equals(userAgoraUid) || uid.equals(teacherVideoBean.getAgoraUid())) {
            return;
        }

        if (isMuted) {
            ZMMediaEngine.getInstance().closeRemoteAudio(new String[]{uid});
        } else {
            ZMMediaEngine.getInstance().openRemoteAudio(new String[]{uid});
        }
    }

    /**
     * 同步当前远端的音频状态
     */
    private void controlRemoteAudio(String mobile) {
        // Converts a mobile key from remoteAudioMap into a media uid. A mobile with no entry is
        // treated as unmuted, so its audio is opened.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        if (remoteAudioMap == null) {
            return;
        }
        Boolean isMuted = remoteAudioMap.get(mobile);
        controlRemoteAudio(PhoneUtils.normalizePhoneNumber(mobile), isMuted == null ? false : isMuted.booleanValue());
    }

    /**
     * Sends the request directly only when the room is joined and the uid has produced a frame.
     * Otherwise it caches the request for onRoomJoinedSuccess or updateCameraEnable. A direct send
     * does not update the cache.
     */
    private void changeVideo(String uid, boolean isOpenVideo) {

        // The local user and the teacher are never switched through this path.
        if (TextUtils.isEmpty(uid) || uid.equals(userAgoraUid) || uid.equals(teacherVideoBean.getAgoraUid())) {
            return;
        }

        if (onRoomJoinedSuccess && usableVideos.contains(uid)) {
            if (isOpenVideo) {
                ZMMediaEngine.getInstance().openRemoteVideo(new String[]{uid});
            } else {
                ZMMediaEngine.getInstance().closeRemoteVideo(new String[]{uid});
            }
            return;
        }
        remoteVideoMap.put(uid, isOpenVideo);
    }

    /**
     * Lets setFullScreen skip the first call, which onViewCreated makes.
     */
    private boolean isFirstEnter = true;

    private boolean lastStairUpIsTeacher() {
        // lastFullScreenAgoraId is empty when nobody is full screen. Compared with an unset
        // teacher uid, the result depends on that unset value.
        return lastFullScreenAgoraId.equals(teacherVideoBean.getAgoraUid());
    }

    /**
     * One student gets a reward. Scrolling is locked so the tile stays put during the animation
     * and is unlocked by the overlay callback or below when no student matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveGoodEvent(GiveGoodBean giveGoodBean) {
        if (giveGoodBean == null) {
            return;
        }

        layoutManager.setScrollEnabled(false);
        if (isFullScreen) {
            studentsLayout.setVisibility(View.VISIBLE);
        }
        final int stars = giveGoodBean.getStars();
        // The count is stored even for an unknown mobile, so setGiveGoodNum finds it if that
        // student connects later.
        getStarsMap.put(giveGoodBean.getMobile(), stars);
        int position = -1;
        for (int i = 0; i < mStudentList.size(); i++) {
            StudentBean studentBean = mStudentList.get(i);
            if (!TextUtils.isEmpty(studentBean.getMobile()) && studentBean.getMobile().equals(giveGoodBean.getMobile())) {
                position = i;
                studentBean.setSupportNumbers(stars);
                addGiveGoodLayout();
                // The overlay needs the stage height in full screen, and uses 0 until layout
                // params have been set.
                giveGoodLayout.setFullScreen(isFullScreen, stageLayoutParams == null ? 0 : stageLayoutParams.height);

                List<RecyclerView.ViewHolder> holderList = new ArrayList<>();
                // The tile is found by adapter position. A row that is not laid out gives a null
                // holder, which is passed on as is.
                holderList.add(recyclerView.findViewHolderForAdapterPosition(position));
                List<Integer> starList = new ArrayList<>();
                starList.add(stars);
                giveGoodLayout.showAnimation(holderList, starList, 1, studentBean.getPartnerId(), false);
                break;
            }
        }
        // No student matched, so no animation will unlock scrolling and it is unlocked here.
        if (position == -1) {
            layoutManager.setScrollEnabled(true);
        }
    }

    /**
     * Takes every student off stage and closes or caches closed video for each. Used before a new
     * full-screen subject is chosen and when the stage empties.
     */
    private void clearStageStatus() {
        for (StudentBean studentBean : mStudentList) {
            studentBean.setOnStage(false);
            changeVideo(studentBean.getAgoraUid(), false);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole count map with the server's. Tiles are refreshed only outside one-to-one
     * classes, and no adapter notify is issued here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStarsEvent(GetStarsBean getStarsBean) {
        getStarsMap = getStarsBean.getBean();
        if (classType != ClassType.ONE_TO_ONE) {
            if (mStudentList != null) {
                for (StudentBean studentBean : mStudentList) {
                    setGiveGoodNum(studentBean);
                }
            }
        }
    }

    /**
     * A fresh message always asks for the overlay to be reset and the tile holder to be present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareScreen(ShareScreenBean shareScreenBean) {
        dealWithShareScreenMsg(shareScreenBean, true);
    }

    /**
     * Each call first drops pending retries, so only the latest message is retried. An "up" for an
     * offline student, or for a tile with no holder on a fresh message, is retried every 1000 ms.
     */
    private void dealWithShareScreenMsg(ShareScreenBean bean, boolean needResizeHolder) {
        mHandler.removeCallbacksAndMessages(null);
        addShareScreenLayout();
        if (needResizeHolder) {
            // Retries skip the release so an animation started by the same message is not cut off.
            shareScreenLayout.release();
        }
        int position = -1;
        for (int i = 0; i < mStudentList.size(); i++) {
            StudentBean studentBean = mStudentList.get(i);
            if (!TextUtils.isEmpty(studentBean.getMobile()) && studentBean.getMobile().equals(bean.getMobile())) {
                position = i;
                if (bean.getType().equals("up")) {
                    if (isFullScreen) {
                        studentsLayout.setVisibility(View.VISIBLE);
                    }
                    layoutManager.setScrollEnabled(false);
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                    // Example: a fresh message finds an online student but a null holder, and
                    // retries once with needResizeHolder false. That retry continues even if the
                    // holder is still null. An offline student keeps retrying until a newer
                    // message clears the handler.
                    if (!studentBean.isOnline() || (needResizeHolder && viewHolder == null)) {
                        mHandler.postDelayed(() -> dealWithShareScreenMsg(bean, false), 1000);
                        return;
                    }
                    studentBean.setShareScreen(true);
                    // Animates from the student's tile toward the stage centre computed in
                    // setVideoLayoutParams.
                    shareScreenLayout.doAnimation(viewHolder, stageCenterX, stageCenterY);
                } else {
                    // Any type other than "up" ends sharing, and only that row is refreshed.
                    studentBean.setShareScreen(false);
                    notifyItemSetChange(i);
                }
                break;
            }
        }

        // No matching student means no animation, so scrolling is unlocked here.
        if (position == -1) {
            layoutManager.setScrollEnabled(true);
        }
    }

    private void notifyItemSetChange(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Last teacher camera state from TeacherCloseVideo. 0 hides the tile, and showTeacherVideo
     * shows the tile only while this is 1. It starts at 1.
     */
    private int mLastTeacherCloseVideo = 1;
    /**
     * Uid of the current full-screen subject, or empty when nobody is full screen.
     */
    private String lastFullScreenAgoraId = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLeaveRoomBeanEvent(TeacherLeavingEvent event) {
        log("onUserLeaveRoomBeanEvent event=" + event);
        // Voice playback is stopped when the teacher leaves, and the flag is cleared so the next
        // play starts fresh.
        if (ZMMediaEngine.getInstance()!=null && isPlaying) {
            ZMMediaEngine.getInstance().stopAudioMixing();
            isPlaying = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVideoEnent(TeacherCloseVideo teacherCloseVideo) {
        // A repeated status is ignored. Any value other than 0 shows the tile.
        if (teacherCloseVideo.getCloseStatus() == mLastTeacherCloseVideo) {
            return;
        }
        mLastTeacherCloseVideo = teacherCloseVideo.getCloseStatus();
        if (mLastTeacherCloseVideo == 0) {
            showTeacherCloseVideo();
        } else {
            teacherVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 监控老师视频，未收到首帧时定时刷新
     */
    private void videoMonitor() {
        // Schedules another refresh in 5 s unless the teacher is the full-screen subject. With the
        // count at 3, refreshes run at 5, 10 and 15 s. The third run sees 0 and shows the toast
        // instead of scheduling again.
        if (lastStairUpIsTeacher()) {
            videoMonitorCancel();
        } else {
            videoRefreshCount--;
            positionHandler.postDelayed(videoRefreshRun, 5 * 1000);
        }
    }

    private void videoMonitorCancel() {
        // Drops pending refresh runs and hides the icon, whether called on a teacher frame or when
        // the teacher goes full screen.
        positionHandler.removeCallbacks(videoRefreshRun);
        dismissVideoRefresh();
    }

    private Animation partialRefreshAni;// 旋转动画 区域
    /**
     * Closes and reopens the teacher's remote video to request the stream again, showing a
     * spinning icon for 2 s while it does so.
     */
    private Runnable videoRefreshRun = () -> {
        ZMMediaEngine.getInstance().closeRemoteVideo(new String[]{teacherVideoBean.getAgoraUid()});
        if (partialRefreshAni == null) {
            partialRefreshAni = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_anim);
        }
        // The duration matches the 2000 ms hide delay in delayDismissRefresh, so the icon
        // disappears after one spin.
        partialRefreshAni.setDuration(2 * 1000);
        videoRefreshIcon.setVisibility(View.VISIBLE);
        videoRefreshIcon.startAnimation(partialRefreshAni);
        delayDismissRefresh();
        ZMMediaEngine.getInstance().openRemoteVideo(new String[]{teacherVideoBean.getAgoraUid()});
        // While retries remain the cycle continues. Otherwise the user is asked by toast to
        // refresh the classroom.
        if (videoRefreshCount > 0) {
            videoMonitor();
        } else {
            toast("您的音视频连接不通畅，请点击右上角刷新课堂试试看");
        }
    };
    /**
     * Kept as a field so the hide can be posted on positionHandler and cleared with it.
     */
    private Runnable videoRefreshHideRun = () -> dismissVideoRefresh();

    private void delayDismissRefresh() {
        positionHandler.postDelayed(videoRefreshHideRun, 2000);
    }

    private void dismissVideoRefresh() {
        // Clearing the animation stops a spin that is still running even when the icon is already
        // gone.
        if (videoRefreshIcon.getVisibility() != View.GONE) {
            videoRefreshIcon.setVisibility(View.GONE);
        }
        videoRefreshIcon.clearAnimation();
    }

    /**
     * rectA is the stage box in the teacher tile's coordinates, and rectB is the tile's proposed
     * position during a drag. They are kept as fields to avoid allocating during touch moves.
     */
    Rect rectA = new Rect(), rectB = new Rect();


    private void getstageLayoutPosition() {
        // Only the single stage with a student on it and full screen need the rectangle. Positions
        // are read 100 ms later, after the layout requested by earlier setLayoutParams calls has
        // had a chance to run.
        if (stageVideoBean != null && isFullScreen) {
            positionHandler.postDelayed(delayGetStagePos, 100);
        }
    }

    private Runnable delayGetStagePos = () -> {
        int top = videoLayout.getTop();
        int left = videoLayout.getLeft();
        // The hit rectangle is relative to videoLayout, so videoLayout's own offset is added. For
        // example, a hit rect (10,20,110,80) with videoLayout at left 300 and top 40 becomes
        // (310,60,410,120).
        onStageLayout.getHitRect(rectA);
        rectA.top += top;
        rectA.bottom += top;
        rectA.left += left;
        rectA.right += left;
    };

    /**
     * Marks a returning student online, applies cached audio, socket id and reward count, then
     * moves that student into the first offline slot. Students not in the list are appended only
     * when no roster was loaded.
     */
    private synchronized void onStudentConnected(IsConnectBean isConnectBean) {
        // The first offline index is the slot just after the block of online students.
        int availablePosition = -1;
        for (int i = 0; i < mStudentList.size(); i++) {
            StudentBean studentBean = mStudentList.get(i);
            if (!studentBean.isOnline()) {
                availablePosition = i;
                break;
            }
        }
        int userLeavePostion = -1;
        for (int i = 0; i < mStudentList.size(); i++) {
            StudentBean studentBean = mStudentList.get(i);
            if (!TextUtils.isEmpty(studentBean.getMobile()) && studentBean.getMobile().equals(isConnectBean.getMobile()) && !studentBean.isOnline()) {
                userLeavePostion = i;
                studentBean.setOnline(true);
                controlRemoteAudio(studentBean.getMobile());
                studentBean.setSocketId(isConnectBean.getSocketId());
                setGiveGoodNum(studentBean);
                if (isFullScreen) {
                    mStudentList.get(userLeavePostion).setStudentType(3);
                }
                // Video is marked usable right away if a frame was already recorded under this
                // key.
                if (usableVideos.contains(isConnectBean.getMobile())) {
                    studentBean.setVideoUsable(true);
                }
                break;
            }
        }
        // Example: [me, A on, B off, C off] and C returns. The available slot is 2 and C is at 3.
        // Inserting at 2 gives [me, A, C, B, C], and removing index 4 gives [me, A, C, B].
        if (availablePosition >= 0 && availablePosition < mStudentList.size() && userLeavePostion >= 0 && userLeavePostion < mStudentList.size() && availablePosition != userLeavePostion) {
            mStudentList.add(availablePosition, mStudentList.get(userLeavePostion));
            mStudentList.remove(userLeavePostion + 1);
        }
        if (userLeavePostion == -1 && !isGetStudentsListSuccess) {
            StudentBean studentBean = new StudentBean(isConnectBean.getName(), isConnectBean.getMobile(), PhoneUtils.normalizePhoneNumber(isConnectBean.getMobile()), "student", false, 2);
            if (isFullScreen) {
                studentBean.setStudentType(3);
            }
            if (usableVideos.contains(isConnectBean.getMobile())) {
                studentBean.setVideoUsable(true);
            }
            studentBean.setOnline(true);
            controlRemoteAudio(isConnectBean.getMobile());
            studentBean.setSocketId(isConnectBean.getSocketId());
            setGiveGoodNum(studentBean);
            mStudentList.add(studentBean);
        }
        // A single full refresh covers both the change and the move.
        notifyDataSetChanged();
    }

    /**
     * Mute for one user. The local user changes the microphone and its own tile, while remote
     * users are cached by mobile and applied through controlRemoteAudio.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEvent(MuteVoiceBean muteVoiceBean) {
        Logger.d("禁言单个?" + muteVoiceBean);
        String mobile = muteVoiceBean.getMobile();
        if (userMobile.equals(mobile)) {
            isLocalAudioClose = muteVoiceBean.isIsmuted();
            // The local state is also stored in the map so onRoomJoinedSuccess does not leave the
            // local mobile out. controlRemoteAudio skips the local uid anyway.
            remoteAudioMap.put(mobile, isLocalAudioClose);
            muteLocalAudio(isLocalAudioClose);
            myVideoBean.setMute(isLocalAudioClose);
            notifyDataSetChanged();
        } else {
            remoteAudioMap.put(mobile, muteVoiceBean.isIsmuted());
            controlRemoteAudio(mobile);
        }
    }

    /**
     * Affects only the local microphone. The value "close" mutes it and any other value unmutes
     * it. The remote audio maps are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteAllEvent(MuteVoiceAllBean muteAllBean) {
        Logger.d("禁言全部?" + muteAllBean.getVoice());
        isLocalAudioClose = muteAllBean.getVoice().equals("close");
        muteLocalAudio(isLocalAudioClose);
        myVideoBean.setMute(isLocalAudioClose);
        notifyDataSetChanged();
    }

    /**
     * Sends the mute state to the engine. onRoomJoinedSuccess calls it again after joining.
     */
    private void muteLocalAudio(boolean isMuted) {
        //控制关闭本地音频
        if (isMuted) {
            ZMMediaEngine.getInstance().closeLocalAudio();
        } else {
            ZMMediaEngine.getInstance().openLocalAudio();
        }
    }

    /**
     * Marks the student offline with the offline type for the current mode and moves that entry to
     * the end. For example, [me, A, B, C] with A leaving gives [me, A, B, C, A] and then [me, B,
     * C, A].
     */
    private synchronized void onStudentDisconnected(String mobile) {
        int availablePosition = -1;
        for (int i = 0; i < mStudentList.size(); i++) {
            StudentBean studentBean = mStudentList.get(i);
            if (!TextUtils.isEmpty(studentBean.getMobile()) && studentBean.getMobile().equals(mobile)) {
                availablePosition = i;
                studentBean.setOnline(false);
                if (isFullScreen) {
                    studentBean.setStudentType(4);
                } else {
                    studentBean.setStudentType(2);
                }
                break;
            }
        }
        // Nothing moves when the mobile matches no student, such as the teacher's.
        if (availablePosition >= 0 && availablePosition < mStudentList.size()) {
            mStudentList.add(mStudentList.get(availablePosition));
            mStudentList.remove(availablePosition);
        }
        notifyDataSetChanged();
    }

    /**
     * A teacher connection fills the teacher bean, switches the status and starts three video
     * refresh retries, which a first teacher frame cancels. Any other role goes to the student
     * path.
     */
    public void onUserConnected(IsConnectBean isConnectBean) {
        if (isConnectBean.isRoleTeacher()) {
            teacherVideoBean.setName(isConnectBean.getName());
            teacherVideoBean.setMobile(isConnectBean.getMobile());
            teacherVideoBean.setAgoraUid(PhoneUtils.normalizePhoneNumber(isConnectBean.getMobile()));
            teacherVideoBean.setOnline(true);
            showStatus(ClassStatus.TEACHER_IS_COMING);
            //激活定时器
            videoRefreshCount = 3;
            videoMonitor();
        } else {
            onStudentConnected(isConnectBean);
        }
    }

    /**
     * The teacher tile is hidden when the teacher leaves. The student path still runs and changes
     * nothing when no student matches.
     */
    public void onUserDisconnected(String userMobile) {
        if (!TextUtils.isEmpty(teacherVideoBean.getMobile()) && teacherVideoBean.getMobile().equals(userMobile)) {
            showTeacherCloseVideo();
        }
        onStudentDisconnected(userMobile);
    }

    /**
     * Params must be non-null, since width and margins are read directly. They also resize
     * StageLayout when it exists and set the stage centre. For example, width 600 and leftMargin
     * 100 give stageCenterX 400.
     */
    public void setVideoLayoutParams(FrameLayout.LayoutParams videoLayoutParams) {
        stageLayoutParams = videoLayoutParams;
        if (newVideoLayout != null) {
            newVideoLayout.setLayoutParams(stageLayoutParams);
        }
        if (stageLayout != null) {
            stageLayout.setFullScreen(stageLayoutParams.width, stageLayoutParams.height);
        }
        stageCenterX = stageLayoutParams.width / 2 + stageLayoutParams.leftMargin;
        stageCenterY = stageLayoutParams.height / 2 + stageLayoutParams.topMargin;
    }

    /**
     * A lesson start message runs the same status path as teacher arrival.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStart(LessonStartEvent event) {
        showStatus(ClassStatus.CLASSES_BEGIN);
    }

    /**
     * At lesson end only the teacher video is hidden. The student tiles are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndEvent event) {
        showTeacherCloseVideo();
    }

    /**
     * Several students rewarded at once. Holders and stars are collected in event order. The
     * reward count and the type==2 flag of the first entry apply to the whole batch, and the local
     * user's partner id is passed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchGiveGoodEvent(BatchGiveGoddBean event) {
        if (event == null || event.getList() == null || event.getList().isEmpty()) {
            return;
        }
        {
            // Scrolling stays locked until the overlay's animation end callback.
            layoutManager.setScrollEnabled(false);
            if (isFullScreen) {
                studentsLayout.setVisibility(View.VISIBLE);
            }
            addGiveGoodLayout();
            giveGoodLayout.setFullScreen(isFullScreen, stageLayoutParams == null ? 0 : stageLayoutParams.height);
            List<RecyclerView.ViewHolder> holderList = new ArrayList<>();
            List<Integer> starList = new ArrayList<>();
            for (GiveGoodBean giveGoodBean : event.getList()) {
                for (int i = 0; i < mStudentList.size(); i++) {
                    StudentBean studentBean = mStudentList.get(i);
                    // Every student whose mobile matches gets a holder entry, so holderList and
                    // starList stay the same length.
                    if (giveGoodBean.getMobile().equals(studentBean.getMobile())) {
                        final int stars = giveGoodBean.getStars();
                        getStarsMap.put(studentBean.getMobile(), stars);
                        studentBean.setSupportNumbers(stars);
                        holderList.add(recyclerView.findViewHolderForAdapterPosition(i));
                        starList.add(stars);
                    }
                }
            }
            giveGoodLayout.showAnimation(holderList, starList, event.getList().get(0).getGiveGoods(), myVideoBean.getPartnerId(), event.getList().get(0).getType() == 2);
        }
    }

    /**
     * Uses the default EventBus thread mode, so it runs on the thread that posted. A non-empty
     * full-screen value makes one user the stage subject. Otherwise the stair list is compared
     * with each student's stage flag.
     */
    @Subscribe
    public void onGetUserUpStair(UserUpStairBean event) {
        if (getActivity() == null) {
            return;
        }
        if (stageLayout == null) {
            stageLayout = new StageLayout(getActivity());
            // Sized right away when stage params are known, and swapped into newVideoLayout in
            // place of any earlier content.
            if (stageLayoutParams != null)
                stageLayout.setFullScreen(stageLayoutParams.width, stageLayoutParams.height);
            newVideoLayout.removeAllViews();
            newVideoLayout.addView(stageLayout);
        }
        //满屏的人去掉舞台
        if (!TextUtils.isEmpty(event.getScreenFull())) {
            // Before a new full-screen subject is set, all students leave the stage, and the
            // teacher tile returns if the teacher was the previous subject.
            clearStageStatus();
            if (lastStairUpIsTeacher()) {
                showTeacherVideo();
            }
            String phoneNumber = PhoneUtils.normalizePhoneNumber(event.getScreenFull());
            lastFullScreenAgoraId = phoneNumber;
            // A full-screen teacher is drawn by StageLayout, so the small teacher tile is hidden.
            if (phoneNumber.equals(teacherVideoBean.getAgoraUid())) {
                showTeacherCloseVideo();
                stageLayout.setFullScreenBean(teacherVideoBean);

            } else {
                for (StudentBean studentBean : mStudentList) {
                    if (phoneNumber.equals(studentBean.getAgoraUid())) {
                        studentBean.setOnStage(true);
                        notifyDataSetChanged();
                        changeVideo(studentBean.getAgoraUid(), true);
                        stageLayout.setFullScreenBean(studentBean);
                        break;
                    }
                }
            }
            // The engine gets profile "480" while someone is full screen and "240" otherwise.
            ZMMediaEngine.getInstance().changeVideoProfile("480");
        } else {
            ZMMediaEngine.getInstance().changeVideoProfile("240");
            // Leaving full screen ends the whole stage and returns, so any stair list in the same
            // event is ignored.
            if (!TextUtils.isEmpty(lastFullScreenAgoraId)) {
                if (lastStairUpIsTeacher()) {
                    showTeacherVideo();
                }
                clearStageStatus();
                stageLayout.allStageDown();
                lastFullScreenAgoraId = "";
                return;
            }
            List<StairUpBean> stairUpBeanList = event.getStairUp();
            // An empty stair list changes nothing.
            if (stairUpBeanList.isEmpty()) {
                return;
            }
            // If every entry is "down", the stage is cleared in one step instead of one student at
            // a time.
            boolean isAllStairDown = true;
            for (StairUpBean stairUpBean : stairUpBeanList) {
                if (stairUpBean.getStair().equals("up")) {
                    isAllStairDown = false;
                    break;
                }
            }
            if (isAllStairDown) {
                clearStageStatus();
                stageLayout.allStageDown();
                return;
            }
            // Only students whose stage flag differs from the message change. Those coming up get
            // their corner points and a StageLayout item, and those going down lose it. Each also
            // gets its video opened or closed.
            for (StairUpBean stairUpBean : stairUpBeanList) {
                for (StudentBean studentBean : mStudentList) {
                    if (stairUpBean.getMobile().equals(studentBean.getMobile())) {
                        boolean isStairUp = stairUpBean.getStair().equals("up");
                        if (isStairUp != studentBean.isOnStage()) {
                            if (isStairUp) {
                                studentBean.setOnStage(true);
                                studentBean.setPointLeftTop(stairUpBean.getPointLeftTop());
                                studentBean.setPointRightBottom(stairUpBean.getPointRightBottom());
                                notifyDataSetChanged();
                                changeVideo(studentBean.getAgoraUid(), true);
                                stageLayout.addMultiItemView(studentBean);
                            } else {
                                studentBean.setOnStage(false);
                                notifyDataSetChanged();
                                changeVideo(studentBean.getAgoraUid(), false);
                                stageLayout.removeMultiItemView(studentBean);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Uses the default thread mode. Positions are forwarded only once StageLayout exists, so
     * earlier ones are dropped.
     */
    @Subscribe
    public void onGetUserPosition(UserPositionBean event) {
        if (getActivity() == null) {
            return;
        }
        if (stageLayout != null) {
            stageLayout.changeItemPosition(event);
        }
    }

    /**
     * A true flag takes the single stage down, and false puts the given mobile on it. Events
     * without a mobile are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStage(ChangeStageEvent event) {
        if (mActivity != null && !TextUtils.isEmpty(event.getMobile())) {
            if (event.getFlag()) {
                downStage();
            } else {
                onStage(event.getMobile());
            }
        }
    }

    /**
     * The single stage holds one student, so the current one goes down first. The new student then
     * gets video opened and is shown in the stage box.
     */
    private void onStage(String mobile) {
        if (stageVideoBean != null) {
            stageVideoBean.setOnStage(false);
            changeVideo(stageVideoBean.getAgoraUid(), false);
        }
        for (int i = 0; i < mStudentList.size(); i++) {
            StudentBean leaveStudent = mStudentList.get(i);
            if (mobile.equals(leaveStudent.getMobile())) {
                stageVideoBean = mStudentList.get(i);
                stageVideoBean.setOnStage(true);
                changeVideo(stageVideoBean.getAgoraUid(), true);
                notifyDataSetChanged();
                addStageView();
                break;
            }
        }
    }

    /**
     * Emptying rectA ends the drag block around the stage before the box is hidden and cleared.
     */
    public void downStage() {
        rectA.set(0, 0, 0, 0);
        videoLayout.setVisibility(View.GONE);
        onStageVideo.removeAllViews();
        if (stageVideoBean != null) {
            stageVideoBean.setOnStage(false);
            changeVideo(stageVideoBean.getAgoraUid(), false);
            notifyDataSetChanged();
            stageVideoBean = null;
        }
    }

    /**
     * Needs stageLayoutParams. The box only takes the stage params when its gravity differs from
     * theirs.
     */
    private void addStageView() {
        int gravity = ((FrameLayout.LayoutParams) videoLayout.getLayoutParams()).gravity;
        if (gravity != stageLayoutParams.gravity) {
            videoLayout.setLayoutParams(stageLayoutParams);
        }
        videoLayout.setVisibility(View.VISIBLE);
        onStageVideo.removeAllViews();
        onStageName.setText(stageVideoBean.getName());
        if (stageVideoBean.getSurfaceView() != null) {
            CommonUtil.stripView(stageVideoBean.getSurfaceView());
            // Gives the surface 5-pixel rounded corners before it is added to the box.
            ViewUtils.setRoundView(stageVideoBean.getSurfaceView(), 5, false, false);
            onStageVideo.addView(stageVideoBean.getSurfaceView());
        }
        // In full screen the teacher tile goes back to its docked spot and the stage rectangle is
        // read again for the drag check.
        if (isFullScreen) {
            resetTeacherPosition();
            getstageLayoutPosition();
        }
    }

    /**
     * Puts the teacher tile back in the top-end corner with marginRight, undoing any drag.
     */
    private void resetTeacherPosition() {
        FrameLayout.LayoutParams teacherParams = (FrameLayout.LayoutParams) teacherLayout.getLayoutParams();
        teacherParams.gravity = Gravity.END | Gravity.TOP;
        teacherParams.setMargins(0, 0, marginRight, 0);
        teacherLayout.setLayoutParams(teacherParams);
        Rect rect = new Rect();
        onStageLayout.getHitRect(rect);
    }


    /**
     * Moves the teacher surface into the tile with rounded corners in full screen and square
     * corners otherwise. The tile becomes visible only while the last camera status is 1.
     */
    private void showTeacherVideo() {
        if (mLastTeacherCloseVideo == 1) {
            teacherVideo.setVisibility(View.VISIBLE);
        }
        SurfaceView surfaceView = teacherVideoBean.getSurfaceView();
        if (surfaceView != null){
            CommonUtil.stripView(surfaceView);
            if (isFullScreen) {
                ViewUtils.setRoundView(surfaceView, dp8);
            } else {
                ViewUtils.setRoundView(surfaceView, 0);
            }
            // Raises the teacher surface above other surfaces in the window so student or stage
            // video does not cover the tile.
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
            teacherVideo.removeAllViews();
            teacherVideo.addView(surfaceView);
            if (mLastTeacherCloseVideo == 1) {
                teacherVideo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The camera-off image replaces the video until showTeacherVideo runs again.
     */
    private void showTeacherCloseVideo() {
        teacherVideo.setVisibility(View.GONE);
        teacherCloseVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Releases StageLayout, tells the engine the lifecycle ends, drops the callback, stops the
     * countdown and clears both handlers before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (stageLayout != null) {
            stageLayout.releaseResource();
        }
        ZMMediaEngine.getInstance().onLifecycleDestroy();
        zmMediaCallback=null;
        shutdownTimer();
        mHandler.removeCallbacksAndMessages(null);
        positionHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The only bound click, the contact button, is forwarded to the listener.
     */
    @OnClick({R.id.contactTeacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contactTeacher:
                if (mListener != null) {
                    mListener.contactTeacher();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same as setmListener. Both replace the single listener used for bar toggling and contacting
     * the teacher.
     */
    public void setMediaClickListener(MediaClickListener mediaClickListener) {
        mListener = mediaClickListener;
    }

    /**
     * Host hooks. showTopBottom fires on tile taps and short taps on the teacher tile, and
     * contactTeacher fires from the late-teacher button.
     */
    public interface MediaClickListener {

        void showTopBottom();

        void contactTeacher();
    }

    public void setmListener(MediaClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Width and height become the drag bounds. A margin of 0 or less keeps the previous
     * marginRight.
     */
    public void setScreenSize(int phoneWidth, int phoneHeight, int marginRight) {
        this.phoneWidth = phoneWidth;
        this.phoneHeight = phoneHeight;
        if (marginRight > 0) {
            this.marginRight = marginRight;
        }
    }

    /**
     * Returns the live map, so callers see later updates and their writes reach this fragment.
     */
    public Map<String, Integer> getGetStarsMap() {
        return getStarsMap;
    }

    /**
     * Drives voice-file playback through engine audio mixing, but only when the engine's channel
     * check for "agora" passes. isPlaying tracks a started mix, and a pause keeps it true so the
     * next play resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceFileBeanEvent(VoiceFileBean bean) {
        boolean isAgora = ZMMediaEngine.getInstance().isChannelOf("agora");
        log("onVoiceFileBeanEvent isAgora="+isAgora);

        if (!isAgora){
            return;
        }

        switch (bean.getType()) {
            case "close":
                //关闭播放
                log("onVoiceFileBeanEvent close_agora");
                // Stop is issued only when a mix was started and the processor exists. The flag is
                // cleared either way.
                if (ZMMediaEngine.getInstance().getProcessor() != null && isPlaying) {
                    ZMMediaEngine.getInstance().stopAudioMixing();
                }
                isPlaying = false;
                break;
            case "pause":
                //暂停播放
                log("onVoiceFileBeanEvent pause_agora");
                // isPlaying stays true, so the next "play" resumes instead of restarting.
                if (ZMMediaEngine.getInstance().getProcessor() != null && isPlaying) {
                    log("pauseAudioMixing");
                    ZMMediaEngine.getInstance().pauseAudioMixing();
                }
                break;
            case "dragtime":
                //拖拽播放
                log("onVoiceFileBeanEvent dragtime_agora");
                String dragtime = bean.getDragtime();
                if (ZMMediaEngine.getInstance().getProcessor() != null && dragtime != null && dragtime.length() > 0 && isPlaying) {
                    // The time is in seconds, and any fractional part is cut off at the last dot
                    // before converting to milliseconds. For example, "12.7" becomes 12 and then
                    // 12000.
                    if (dragtime.lastIndexOf(".") == -1) {
                        ZMMediaEngine.getInstance().setAudioMixingPosition(Integer.parseInt(dragtime) * 1000);
                    } else {
                        ZMMediaEngine.getInstance().setAudioMixingPosition(Integer.parseInt(dragtime.substring(0, dragtime.lastIndexOf("."))) * 1000);
                    }
                }
                break;

            case "play":
                //播放
                log("onVoiceFileBeanEvent play_agora");
                //拼接音频链接
                if (TextUtils.isEmpty(voiceUrl) && !TextUtils.isEmpty(lessonUid)) {
                    // A URL is built only while voiceUrl is empty, so later plays reuse it until
                    // "upload" replaces it. A relative name is joined with the lesson uid and a
                    // timestamp query. Otherwise a full URL is used.
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        voiceUrl = "https://lesson-audio.example/" + lessonUid + "/" + bean.getUrl() + "?t=" + System.currentTimeMillis();
                    } else if (!TextUtils.isEmpty(bean.getFullUrl())) {
                        //网络完整链接
                        voiceUrl = bean.getFullUrl();
                    }
                }
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    // A paused mix resumes. Otherwise a new mix starts from voiceUrl.
                    if (isPlaying) {
                        log("resumeAudioMixing");
                        ZMMediaEngine.getInstance().resumeAudioMixing();
                    } else {
                        log("startAudioMixing " + voiceUrl);
                        ZMMediaEngine.getInstance().startAudioMixing(voiceUrl, true, false, 1);
                    }
                }
                // Set even when the processor is missing, so a later "play" tries resume instead
                // of start.
                isPlaying = true;
                break;
            case "upload":
                //上传
                //拼接音频链接
                log("onVoiceFileBeanEvent upload_agora");
                // An upload always rebuilds voiceUrl when a lesson uid exists, stops any running
                // mix and clears the flag, so the next "play" starts the new file.
                if (!TextUtils.isEmpty(lessonUid)) {
                    if (!TextUtils.isEmpty(bean.getFileName())) {
                        voiceUrl = "https://lesson-audio.example/" + lessonUid + "/" + bean.getFileName() + "?t=" + System.currentTimeMillis();
                    } else if (!TextUtils.isEmpty(bean.getFullUrl())) {
                        voiceUrl = bean.getFullUrl();
                    }
                }
                if (ZMMediaEngine.getInstance().getProcessor() != null && isPlaying) {
                    ZMMediaEngine.getInstance().stopAudioMixing();
                }
                isPlaying = false;
                break;

        }
    }

    /**全屏时在老师头像处显示引导*/
    private void showFullscreenGuide() {
        // Shown at most once per fragment, once per lesson, and for no more than three lessons
        // across launches, as recorded by dealWithTeacherGuide.
        boolean isFirstShowGuide = dealWithTeacherGuide(lessonUid);
        if (isFirstShowGuide){
            // The guide highlights the teacher tile with a rounded rectangle and is forced to
            // show, since dealWithTeacherGuide already decided whether it should.
            com.app.hubert.guide.NewbieGuide.with(this).setLabel("guideFullscreen")
                    .alwaysShow(true)
                    .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(teacherLayout, com.app.hubert.guide.model.HighLight.Shape.ROUND_RECTANGLE,24,0, new RelativeGuide(R.layout.layout_guide_teacher, 3,0) {
                        @Override
                        protected void offsetMargin(RelativeGuide.MarginInfo marginInfo, ViewGroup parent, View component) {
                            // Moves the guide layout 25dp further down from its computed position.
                            marginInfo.topMargin+= DensityUtils.dp2px(25f);

                        }
                    }))
                    .show();

        }
    }


    /**处理教师引导
     * @param lessonId
     * @return  true 可以显示引导
     * */
    private boolean dealWithTeacherGuide(String lessonId) {
        // Without a lesson id the guide is never shown.
        if (TextUtils.isEmpty(lessonId)){
            return false;
        }
        if (isDealWithGuide){
            return false;
        }
        // The flag is set before the stored list is read, so any later call on this fragment
        // returns false whatever the result.
        isDealWithGuide = true;
        List<GuideShowCount> sHowList = SpUtils.getInstance().getList("show_guide_page_teacher", GuideShowCount.class);
        if (sHowList!=null){
            // Once three lessons are stored the guide stops appearing. A lesson already in the
            // list is skipped.
            if (sHowList.size()>=3){
                return false;
            }else {
                for (int i = 0; i < sHowList.size(); i++) {
                    GuideShowCount guideShowCount = sHowList.get(i);
                    if (guideShowCount.getLessonId().equals(lessonId)){
                        return false;
                    }
                }
            }

        }
        boolean result=false;
        // The lesson is recorded before returning true. For example, a stored [L1, L2] with lesson
        // L3 becomes [L1, L2, L3], and a fourth lesson then finds size 3 and returns false.
        sHowList.add(new GuideShowCount(lessonId));
        SpUtils.getInstance().putList("show_guide_page_teacher",sHowList);
        result=true;

        return result;
    }
}
