/*
 * Shows the video area of a lesson and joins the media room as a "watcher" through ZMMediaEngine,
 * using a uid taken from the parent's or the child's mobile. onCreate reads the lesson arguments,
 * and initChannel joins the room. Engine callbacks post to the UI thread, where updateSurfaces
 * reruns handleUserJoin for every engine user to set the teacher, child and stage uids, then moves
 * each uid's SurfaceView into its container. Other students get default avatars, kept in
 * mDefaultAvatars and the mAvatarUsed slots, which are drawn in the left column only in landscape.
 * VoiceFileBean events from EventBus drive audio mixing.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean;
import com.cyvozo.lib_common.base.ui.BaseButterKnifeFragment;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.IdHashUtils;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.ZMSurfaceView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教室功能基类 Fragment
 */

public class BaseMediaFragment extends BaseButterKnifeFragment {
    /**
     * Compared with the role strings from engine users and connect beans in handleUserJoin and
     * handleUserLeave; any other role is neither teacher nor student here.
     */
    public static final String ROLE_STUDENT = "student";
    public static final String ROLE_TEACHER = "teacher";
    private String mLogTag = "监课 BaseMediaFragment";
    @BindView(R.id.leftLayout) LinearLayout mLeftContainer; // 左边的头像列表
    @BindView(R.id.user_remote_views) FrameLayout mRemoteUserContainer; // 老师
    @BindView(R.id.user_remote_views_stu) FrameLayout mRemoteStudentContainer; // 学生
    @BindView(R.id.middleLayout) LinearLayout mStageContainer; // 中间区域，上台的用户
    /**
     * setLandscape and setPortrait cast this view's layout params to FrameLayout.LayoutParams, so
     * its parent in the layout must be a FrameLayout.
     */
    @BindView(R.id.fl_video) LinearLayout flVideoLayout;
    /**
     * 2 maps to "1v1" in getLessonTypeName and turns off the avatar column and the stage; 3 sets
     * mIsGroupLesson.
     */
    public int mClassType; // 课程类型
    private boolean mIsGroupLesson; // 是否为小组课
    /**
     * These hold uids from IdHashUtils.toUid, and an empty string means nobody. Left is the
     * teacher's video, right is the child's and stage is the user currently on stage.
     */
    public String mLeftUserId = "";
    public String mRightUserId = "";
    public String mMiddleUserId = "";
    public String mStageUserId = "";
    public String mRoomId = "";
    private String mPswd; // 密码
    private String mParentMobile;//家长手机
    private String mChildMobile; // 孩子手机
    private String mChildUid; // 孩子uid
    private String mLessonUid = "";
    /**
     * Replaced by the map the engine hands to updateSurfaces, keyed by uid; showStageUser reads it
     * later to find the stage user's surface.
     */
    HashMap<String, ZMSurfaceView> mSurfaceViews = new HashMap<>();
    private String mTeacherMobile = "";
    private Activity mActivity;
    private String mChannelName = "";
    /**
     * Built once on first use and reused, so repeated 101 errors never stack dialogs.
     */
    private AlertDialog mErrorDialog;

    /**
     * Only the very first avatar takes a random slot; every later one takes the lowest free slot
     * of its gender.
     */
    boolean mIsFirstAvatar = true;
    /**
     * Boy avatars use slots 0-4 of mAvatarUsed, and girl avatars use slots 5-9 (girl index + 5).
     */
    private int[] mBoyAvatars = new int[]{R.drawable.boy1, R.drawable.boy2, R.drawable.boy3,
            R.drawable.boy4, R.drawable.boy5};
    private int[] mGirlAvatars = new int[]{R.drawable.girl1, R.drawable.girl2, R.drawable.girl3,
            R.drawable.girl4, R.drawable.girl5};
    /**
     * uid to drawable id. It outlives orientation changes, so setLandscape can redraw the column
     * from it.
     */
    private Map<String, Integer> mDefaultAvatars = new HashMap<>();
    /**
     * The uid that joins the room: taken from the parent's mobile with "-p" removed when one was
     * passed, otherwise the child's uid.
     */
    private String mSelfUid;
    private boolean mIsLandscape = false;
    /**
     * True from a "play" until an "upload" or "close"; it decides between resume and start, and
     * whether pause or stop is sent.
     */
    private boolean mIsAudioMixing = false; //混音状态
    private String mAudioUrl;

    /**
     * Engine callbacks can arrive off the main thread. Before onActivityCreated sets mActivity the
     * request is dropped.
     */
    private void showErrorDialogOnUiThread() {
        if (mActivity == null) return;
        mActivity.runOnUiThread(this::showErrorDialog);
    }

    private void showErrorDialog() {
        if (mErrorDialog == null) {
            // The positive button's empty listener still closes the dialog through AlertDialog's
            // default button handling. setCancelable(false) blocks back-press and outside taps.
            mErrorDialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage(getString(R.string.error_101))
                    .setPositiveButton(getString(R.string.error_confirm), (dialog, which) -> {
                    })
                    .setOnCancelListener(dialog -> dismissDialog(dialog))
                    .create();
        }

        if (mActivity != null && mErrorDialog != null && !mErrorDialog.isShowing()) {
            mErrorDialog.show();
        }
    }

    private static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agora;
    }

    /**
     * The keys must match those read in onCreate, including the mixed-case "lessonUId".
     */
    public static BaseMediaFragment newInstance(String pswd, String lessonUid, String childMobile, String parentMobile,
                                                int lessonType) {
        BaseMediaFragment fragment = new BaseMediaFragment();
        Bundle args = new Bundle();
        args.putString("pswd", pswd);
        args.putString("lessonUId", lessonUid);
        args.putString("childMobile", childMobile);
        args.putString("parentMobile", parentMobile);
        args.putInt("classType", lessonType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These compare against mChannelName as set by initChannel. Before the first initChannel it is
     * "", so none of them match.
     */
    private boolean isAgoraChannel() {
        return mChannelName.equals("agora");
    }

    protected boolean isVelmerenChannel() {
        return mChannelName.equals("velmeren");
    }

    private boolean isTencentChannel() {
        return mChannelName.equals("tencent1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments, mClassType stays 0 and the mobile fields stay null, so mSelfUid
        // becomes mChildUid, which is never set on that path.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPswd = args.getString("pswd");
            mLessonUid = args.getString("lessonUId");
            mClassType = args.getInt("classType");
            mChildMobile = args.getString("childMobile");
            mParentMobile = args.getString("parentMobile");
            mChildUid = IdHashUtils.toUid(mChildMobile);
            Logger.e(mLogTag + " BaseMediaFragment onCreate childMobile=" + mChildMobile + " parentMobile=" + mParentMobile + " lessonUid=" + mLessonUid + " uid=" +
                    mChildUid);
        }

        // mIsGroupLesson gates setRemoteAudioEnabled, so remote audio is switched per user only in
        // class type 3.
        mIsGroupLesson = mClassType == 3;
        if (TextUtils.isEmpty(mParentMobile)) {
            mSelfUid = mChildUid;
        } else {
            // Example: a parent mobile stored as "<number>-p" is hashed as "<number>", giving a
            // uid separate from the child's.
            mSelfUid = IdHashUtils.toUid(mParentMobile.replace("-p", ""));
        }
        // Keeps the screen awake while the lesson view is up; the flag goes on the host window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i(mLogTag + " onActivityCreated");
        // Every runOnUiThread post in this class goes through this reference, so it must be set
        // before engine callbacks arrive.
        mActivity = getActivity();
    }

    /**
     * mRoomId is updated even when the method returns early. A repeat call with the same channel
     * name only changes mRoomId and does not rejoin.
     */
    public void initChannel(String roomId, String channelName, String sign) {
        Logger.i(mLogTag + " initChannel roomId: " + roomId + " currentChannel: " + mChannelName);
        mRoomId = roomId;
        if (channelName.equals(mChannelName)) {
            return;
        }
        mChannelName = channelName;

        ZMMediaChannel zmMediaChannel = new ZMMediaChannel()
                .setLessonType(getLessonTypeName()).setRoomId(roomId)
                .setUid(mSelfUid).setRole("watcher").setMobile(mChildMobile).setMobileOfParent(mParentMobile);

        // Each known channel name adds its own settings. For the first, live broadcaster is "1"
        // for class types 1 and 3, and "" otherwise. An unknown name leaves the channel without a
        // channel name.
        if (isAgoraChannel()) {
            String liveBroadcaster = (mClassType == 1 || mClassType == 3) ? "1" : "";
            zmMediaChannel.setChannelName("agora")
                    .setLiveBroadcaster(liveBroadcaster);
        } else if (isTencentChannel()) {
            zmMediaChannel.setChannelName("tencent1")
                    .setSignKeyOfTencent(sign);
        } else if (isVelmerenChannel()) {
            zmMediaChannel.setChannelName("velmeren")
                    .setVideoProfile("13");
        }

        // The callback is set before setUpAndJoinRoom, so events raised while joining already
        // reach mMediaCallback.
        ZMMediaEngine.getInstance()
                .initChannel(getActivity().getApplicationContext(), zmMediaChannel)
                .setCallback(mMediaCallback)
                .setUpAndJoinRoom();
    }

    /**
     * onDestroy sets this to null after the engine's destroy call.
     */
    private DefaultZMMediaCallback mMediaCallback = new DefaultZMMediaCallback() {

        @Override
        public void onSignError(String msg) {
            Log.e("zhen", "onSignError" + msg);
            if (mActivity != null) {
                // Casts the host to CurrentLessonActivity, so this class expects that activity as
                // its host.
                CurrentLessonActivity activity = (CurrentLessonActivity) mActivity;
                activity.handleSignError();
            }
        }

        @Override
        @SuppressLint("CheckResult")
        public void onChangeOfSurfaceList(HashMap<String, ZMSurfaceView> views) {
            // The map is handed over as-is and read later on the UI thread inside updateSurfaces.
            Logger.i(mLogTag + "onChangeOfSurfaceList views.size=" + views.size());

            if (mActivity == null) return;
            mActivity.runOnUiThread(() -> updateSurfaces(views));
        }

        @Override
        public synchronized void onError(int err, String msg) {
            Logger.i(mLogTag + "onError " + err);
            if (101 == err) {
                showErrorDialogOnUiThread();
            }
        }

        @Override
        public void onPushStreamSuccess(long channelId) {
            super.onPushStreamSuccess(channelId);
            // Built from the room and the child's uid, not mSelfUid. Example: room "r7" with child
            // uid "55" gives "r7_55_main".
            String streamName = mRoomId + "_" + mChildUid + "_main";
            logMessage("课程开始后推流，通知服务器开始录制视频 ");
            if (getActivity() != null) {
                // The instanceof check skips the notice for any other host activity, and
                // getActivity() is null once detached.
                if (getActivity() instanceof CurrentLessonActivity)
                    ((CurrentLessonActivity) getActivity()).getSocketIOManager().tencentPushStream(streamName);
            }
        }

        @Override
        public void onPushStreamFailed(String errCode) {
            super.onPushStreamFailed(errCode);
            logMessage("推流失败 告知尝试重新进入教室" + errCode);

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Logger.i(mLogTag + "onStart");
        // The start/resume/pause/stop/destroy callbacks each forward to the engine singleton after
        // the framework call.
        ZMMediaEngine.getInstance().onLifecycleStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(mLogTag + "onResume");
        ZMMediaEngine.getInstance().onLifecycleResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i(mLogTag + "onPause");
        ZMMediaEngine.getInstance().onLifecyclePause();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i(mLogTag + "onStop");
        ZMMediaEngine.getInstance().onLifecycleStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i(mLogTag + "onDestroyView");
        // Dismisses a showing error dialog so it does not outlive the view.
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }

        // Both maps are emptied, so a new view starts with no avatars or surfaces until the next
        // surface-list change. The avatar slot flags are not reset.
        if (mDefaultAvatars != null) mDefaultAvatars.clear();
        if (mSurfaceViews != null) mSurfaceViews.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(mLogTag + "onDestroy");
        // The engine is told to destroy before the callback field is dropped.
        ZMMediaEngine.getInstance().onLifecycleDestroy();
        mMediaCallback = null;
    }

    /**
     * 清除舞台
     */
    public void clearStage() {
        // Hides and empties the stage container but leaves mStageUserId as it is;
        // handleUserOffStage clears the id.
        if (mStageContainer != null) {
            mStageContainer.setVisibility(View.GONE);
            mStageContainer.removeAllViews();
        }
    }

    private void setRemoteAudioEnabled(String userID, boolean isOpen) {
        // Does nothing for an empty uid or outside group lessons, so class types 1 and 2 never
        // open or close remote audio here.
        if (TextUtils.isEmpty(userID) || !mIsGroupLesson) return;
        if (isOpen) {
            ZMMediaEngine.getInstance().openRemoteAudio(new String[]{userID});
        } else {
            ZMMediaEngine.getInstance().closeRemoteAudio(new String[]{userID});
        }
    }

    public void setLandscape() {
        // The flag is set first, because bindAvatar and handleUserOnStage read it to decide
        // whether to draw views.
        mIsLandscape = true;

        if (flVideoLayout != null) {
            flVideoLayout.setOrientation(LinearLayout.VERTICAL);
            flVideoLayout.setGravity(Gravity.RIGHT);
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) flVideoLayout.getLayoutParams();
            params.width = android.widget.FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = android.widget.FrameLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            flVideoLayout.setLayoutParams(params);
        }

        if (mClassType != 2) {
            mLeftContainer.setVisibility(View.VISIBLE);
            // The column is rebuilt from mDefaultAvatars, and addAvatarView stops at five views.
            // HashMap order is not fixed, so avatar order can change between rotations.
            mLeftContainer.removeAllViews(); // 先移除，以便重新绘制
            if (mDefaultAvatars.size() > 0) {
                for (String uid : mDefaultAvatars.keySet()) {
                    int avatarResId = mDefaultAvatars.get(uid);
                    addAvatarView(uid, avatarResId);
                }
            }

            // The child on stage gets no stage view of its own; only another user's video is
            // restored on the stage.
            if (!TextUtils.isEmpty(mStageUserId) && !isChildUid(mStageUserId)) {
                showStageUser(mStageUserId);
            }
        }

        Logger.e(mLogTag + "横屏： classType：" + mClassType + " mDefaultAvatars: " + mDefaultAvatars.size() + " mDefaultAvatars: " +
                mDefaultAvatars.toString());
    }

    public void setPortrait() {
        // Views are cleared, but mDefaultAvatars and mStageUserId are kept, so a later
        // setLandscape can rebuild the column and the stage.
        mIsLandscape = false;

        if (flVideoLayout != null) {
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) flVideoLayout.getLayoutParams();
            flVideoLayout.setOrientation(LinearLayout.HORIZONTAL);
            params.width = android.widget.FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = android.widget.FrameLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            flVideoLayout.setGravity(Gravity.CENTER);
            flVideoLayout.setLayoutParams(params);
        }

        if (mClassType != 2) {
            clearStage();
            mLeftContainer.setVisibility(View.GONE);
            mLeftContainer.removeAllViews();
        }
    }

    private void updateSurfaces(HashMap<String, ZMSurfaceView> views) {
        Logger.v(mLogTag + "notifySurfaceChange views.size= " + views.size());
        // refreshUsers runs before any surface is placed, so the left and right uids reflect the
        // engine's current users.
        this.mSurfaceViews = views;
        refreshUsers();
        showSurface(mLeftUserId, mRemoteUserContainer, views);
        showSurface(mRightUserId, mRemoteStudentContainer, views);

        // The stage is drawn only in landscape and never for the child's own uid.
        if (mIsLandscape && !isChildUid(mStageUserId)) {
            showSurface(mStageUserId, mStageContainer, views);
        }
    }

    private boolean isChildUid(String uid) {
        return !TextUtils.isEmpty(uid) && uid.equals(mChildUid);
    }

    private void refreshUsers() {
        // Gender is passed as null, so a student without an avatar gets a random gender in
        // assignAvatar; uids that already have one keep it.
        for (ZMMediaUser user : ZMMediaEngine.getInstance().getUsers()) {
            Logger.v(mLogTag + "notifyUserChange: user: " + user.toString());
            handleUserJoin(user.getMobile(), user.getRole(), null);
        }
    }

    private void showSurface(String uid, ViewGroup container, HashMap<String, ZMSurfaceView> views) {
        Logger.v(mLogTag + "showSurface uid " + uid);
        if (TextUtils.isEmpty(uid) || container == null) return;
        ZMSurfaceView view = views.get(uid);
        if (view != null && view.getSurfaceView() != null) {
            Logger.v(mLogTag + "该 uid 设置视频 " + uid);
            SurfaceView sv = view.getSurfaceView();
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the surface is detached from its old container first.
            if (sv.getParent() != null) {
                ((ViewGroup) sv.getParent()).removeView(sv);
            }
            container.removeAllViews();
            container.addView(sv);
            // Puts this surface above the window's other surfaces.
            sv.setZOrderOnTop(true);
        } else {
            Logger.v(mLogTag + "该 uid 暂无视频 " + uid);
            // With no video, only the stage gets a black placeholder; the teacher and child
            // containers keep whatever they showed.
            if (uid.equals(mStageUserId)) {
                ImageView imageView = new ImageView(mActivity);
                imageView.setBackgroundColor(Color.BLACK);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);

                container.removeAllViews();
                container.addView(imageView);
            }
        }
    }

    public void showToast(String content) {
        ((BaseMvpActivity) mActivity).toast(content);
    }
    public void onUserConnected(IsConnectBean bean) {
        Logger.e(mLogTag + "onUserConnected: bean: " + bean.toString());
        handleUserJoin(bean.getMobile(), bean.getRole(), bean.getGender());
    }

    /**
     * role and mobile must be non-null because equals is called on them. A teacher role updates
     * mTeacherMobile, so a later match on that mobile fills the left slot.
     */
    public void handleUserJoin(String mobile, String role, String gender) {
        String userID = IdHashUtils.toUid(mobile);

        if (role.equals(ROLE_TEACHER)) {
            if (!TextUtils.isEmpty(mobile)) {
                mTeacherMobile = mobile;
            }
        }

        // Checked in order: teacher mobile, then the child's mobile, then anyone else. A teacher
        // whose mobile equals the child's would take the left slot.
        if (mobile.equals(mTeacherMobile)) {
            // 老师进入了教室
            mLeftUserId = userID;
            setRemoteAudioEnabled(userID, true);
            Logger.i(mLogTag + "老师进入教室 teacherMobile: " + mTeacherMobile + " userLeftID:" + mLeftUserId);
        } else if (mobile.equals(mChildMobile)) {
            mRightUserId = userID;
            setRemoteAudioEnabled(userID, true);
            Logger.i(mLogTag + "学生进入教室 childMobile " + mChildMobile + " userRightID: " + mRightUserId);
        } else {
            setRemoteAudioEnabled(userID, false);
            Logger.i(mLogTag + "xx进入教室 uid " + userID + " role: " + role);
            Logger.i(mLogTag + " userLeftID:" + mLeftUserId + " userRightID: " + mRightUserId);

            // Only other students get an avatar. Anyone else has audio closed but no avatar.
            if (role.equals(ROLE_STUDENT)) {
                assignAvatar(userID, gender);
            }
        }
    }

    public void onUserInfoUpdate(IsConnectBean isConnectBean) {
        // Uses the bean's userId directly instead of hashing its mobile. assignAvatar ignores
        // known uids, so a gender update does not change an avatar already given.
        String uID = isConnectBean.getUserId();
        assignAvatar(uID, isConnectBean.getGender());
    }

    public void handleUserLeave(IsConnectBean bean) {
        String mobile = bean.getMobile();
        String userID = IdHashUtils.toUid(mobile);
        setRemoteAudioEnabled(userID, false);

        // The teacher and child branches also need a non-empty container; otherwise a leaving
        // teacher or child falls through to the general branch.
        if (mRemoteUserContainer != null && mRemoteUserContainer.getChildCount() > 0 &&
                userID.equals(mLeftUserId)) {
            // Removal runs on the UI thread and finds the child view by the uid parsed as an int.
            removeSurfaceView(userID, mRemoteUserContainer);
            mLeftUserId = "";
            Logger.i(mLogTag + "老师离开教室 teacherMobile: " + mTeacherMobile + " userLeftID:" + mLeftUserId);
        } else if (mRemoteStudentContainer != null && mRemoteStudentContainer.getChildCount() > 0 &&
                userID.equals(mRightUserId)) {
            removeSurfaceView(userID, mRemoteStudentContainer);
            mRightUserId = "";
            Logger.i(mLogTag + "学生离开教室 childMobile: " + mChildMobile + " userRightID:" + mRightUserId);
        } else {
            // 其他人退出教室
            Logger.i(mLogTag + "xx离开教室 uid: " + userID + " bean:" + bean.toString());
            Logger.i(mLogTag + "userLeftID : " + mLeftUserId + " userMiddleID:" + mMiddleUserId + " userRightID:" + mRightUserId);
            String role = bean.getRole();
            if (role.equals(ROLE_STUDENT)) {
                // Even in this branch the uid may still equal a tracked slot when the container
                // check failed above, so the avatar is released only for a uid that is in none of
                // those slots.
                if (!userID.equals(mLeftUserId) && !userID.equals(mMiddleUserId) && !userID.equals(mRightUserId)) {
                    // 和三个主要用户的 uid 均不相等，才是离开课堂的用户
                    releaseAvatar(userID);// 头像释放
                    removeSurfaceView(userID, mLeftContainer);
                    if (userID.equals(mStageUserId)) {
                        handleUserOffStage();
                    }
                }
            }
            // Runs for every leave that reaches this branch, whatever the role.
            if (mActivity != null) {
                CurrentLessonActivity activity = (CurrentLessonActivity) mActivity;
                activity.markWhiteboardAttached();
            }
        }
    }

    public void handleUserOnStage(String ids) { // 添加一个用户上舞台
        // An empty id shows a toast and leaves the current stage user in place.
        if (TextUtils.isEmpty(ids)) {
            showToast("上台异常");
            return;
        }

        // 之前在台上的学生把音频关闭
        if (!TextUtils.isEmpty(mStageUserId) && !IdHashUtils.toUid(mChildMobile).equals(mStageUserId)) {
            setRemoteAudioEnabled(mStageUserId, false);
        }

        // ids is treated as a mobile and hashed, in the same way as handleUserJoin.
        mStageUserId = IdHashUtils.toUid(ids);
        // Clears any previous red highlight before a new one can be set.
        resetAvatarImages();
        Logger.i(mLogTag + "用户上台： mobile: " + ids + "  userStageID: " + mStageUserId);
        if (IdHashUtils.toUid(mChildMobile).equals(mStageUserId)) {// 上台的是孩子自己
            // In portrait nothing is drawn; setLandscape shows the stage user later from
            // mStageUserId.
            if (mIsLandscape) {
                mStageContainer.removeAllViews();
                mStageContainer.setVisibility(View.GONE);
            }
        } else {// 上台的是其它学生
            Logger.w(mLogTag + "上台的是其它学生");
            setRemoteAudioEnabled(mStageUserId, true);
            if (mIsLandscape) {
                showStageUser(mStageUserId);
            }
        }
    }

    private void showStageUser(String userID) {
        mStageContainer.setVisibility(View.VISIBLE);
        // The highlight is posted to the UI thread, so it lands after the current call returns,
        // and after any avatar views added in this pass.
        markAvatarHighlight(userID, mLeftContainer);
        showSurface(userID, mStageContainer, mSurfaceViews);
    }

    public void handleUserOffStage() { // 一个用户下台
        // Highlights are cleared for every class type, but the stage and audio are touched only
        // when the type is not 2.
        resetAvatarImages();
        if (mClassType != 2) {
            clearStage();
            // 下台的是其它人
            if (!TextUtils.isEmpty(mStageUserId) && !IdHashUtils.toUid(mChildMobile).equals(mStageUserId)) {
                setRemoteAudioEnabled(mStageUserId, false);
            }
        }
        Logger.i(mLogTag + "用户下台：userStageID: " + mStageUserId);
        // The id is cleared last because the audio-close check above still needs it.
        mStageUserId = "";
    }

    public void clearLeftContainer() {
        // Only the uid-to-drawable map is cleared; the flags in mAvatarUsed keep their values.
        mDefaultAvatars.clear();
        if (mLeftContainer != null) {
            mLeftContainer.removeAllViews();
            mLeftContainer.setVisibility(View.GONE);
        }
    }

    private void assignAvatar(String uid, String gender) {
        // A uid gets its avatar once. Later calls, even with a gender, leave it as it is.
        if (mDefaultAvatars.containsKey(uid)) {
            // 已经分配过头像
            return;
        }

        if (TextUtils.isEmpty(gender)) {
            Random random = new Random();
            int nextInt = random.nextInt(2);
            // Any gender other than "男" is treated as a girl below.
            gender = nextInt == 0 ? "男" : "女";
        }

        // 分配头像
        assignAvatarByGender(uid, gender.equals("男"));
    }

    /**
     * Slot flags shared by bindAvatar and releaseAvatar: indexes 0-4 for boy drawables, 5-9 for
     * girl drawables.
     */
    boolean mAvatarUsed[] = new boolean[10];

    /**
     * Example: slots 0 and 1 taken, a boy arrives, so the loop stops at i=2 and binds
     * mBoyAvatars[2]. If all five are taken, i reaches 5 and slot 0 is reused.
     */
    public void assignAvatarByGender(String uid, boolean isBoy) {
        if (!mIsFirstAvatar) {
            if (isBoy) {
                int i = 0;
                for (; i <= 4; i++) {
                    // 取第一个未被占用的头像
                    if (!mAvatarUsed[i]) {
                        bindAvatar(uid, mBoyAvatars[i], i);
                        break;
                    }
                }
                if (i == 5) {
                    bindAvatar(uid, mBoyAvatars[0], 0);
                }
            } else {
                int i = 5;
                for (; i <= 9; i++) {
                    // 取第一个未被占用的头像
                    if (!mAvatarUsed[i]) {
                        bindAvatar(uid, mGirlAvatars[i - 5], i);
                        break;
                    }
                }
                // If all girl slots 5-9 are taken, slot 5 and the first girl drawable are reused.
                if (i == 10) {
                    bindAvatar(uid, mGirlAvatars[0], 5);
                }
            }
        } else {
            // The random index is not checked against mAvatarUsed. It is used only while
            // mIsFirstAvatar is true, when no slot has been taken yet unless the flags were left
            // from earlier.
            Random random = new Random();
            int colorIndex = random.nextInt(5);
            if (isBoy) {
                bindAvatar(uid, mBoyAvatars[colorIndex], colorIndex);
            } else {
                bindAvatar(uid, mGirlAvatars[colorIndex], colorIndex + 5);
            }
            mIsFirstAvatar = false;
        }
    }

    private void bindAvatar(String uid, int avatarResId, int i) {
        // The slot is marked used even when the uid already had an entry.
        mAvatarUsed[i] = true;
        // put returns null only for a new uid, so a uid never gets a second view. Class type 2, or
        // portrait, stores the mapping without drawing, and setLandscape draws it later.
        if (mDefaultAvatars.put(uid, avatarResId) == null && mClassType != 2) {
            // 横屏时才显示
            if (mIsLandscape) {
                addAvatarView(uid, avatarResId);
            }
        }
    }

    public void releaseAvatar(String uid) {
        Integer integer = mDefaultAvatars.get(uid);
        if (integer == null) return;
        // The slot is found from the drawable. Example: a uid holding girl3 matches
        // mGirlAvatars[2], so mAvatarUsed[7] is cleared. A uid sharing a reused drawable frees
        // that same slot.
        for (int i = 0; i < 5; i++) {
            if (mBoyAvatars[i] == integer) {
                mDefaultAvatars.remove(uid);
                mAvatarUsed[i] = false;
                break;
            } else if (mGirlAvatars[i] == integer) {
                mDefaultAvatars.remove(uid);
                mAvatarUsed[i + 5] = false;
                break;
            }
        }
    }

    /**
     * The child's own uid never gets an avatar, and at most five views are shown. The view id is
     * the absolute value of the uid parsed as an int so removeViewById and highlightAvatarView can
     * find it again. A non-numeric uid leaves the view without that id.
     */
    private void addAvatarView(String uid, int avatarResId) {
        if (isChildUid(uid)) return;

        if (mLeftContainer != null && mLeftContainer.getChildCount() < 5) {
            ImageView avatarImageView = new ImageView(mActivity);
            try {
                int i = Integer.parseInt(uid);
                avatarImageView.setId(Math.abs(i));
            } catch (Exception e) {

            }
            avatarImageView.setBackgroundResource(avatarResId);

            // Each avatar is a 40dp square with 4dp top and bottom margins, converted to pixels
            // for this activity.
            int showLength = DensityUtils.dp2px(mActivity, 40.0F);
            int margin = DensityUtils.dp2px(mActivity, 4.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(showLength, showLength);
            params.setMargins(0, margin, 0, margin);
            Logger.w(mLogTag + "添加一个头像 uid: " + uid);
            mLeftContainer.addView(avatarImageView, params);
        }
    }

    private void removeSurfaceView(String uid, final ViewGroup container) {
        // Skipped before onActivityCreated or when the container is not bound; the removal itself
        // is posted to the UI thread.
        if (mActivity == null || container == null) return;

        mActivity.runOnUiThread(() -> removeViewById(container, uid));
    }

    private static void removeViewById(ViewGroup container, String userId) {
        try {
            // The view is found by the same absolute int id that addAvatarView gives. A
            // non-numeric uid throws NumberFormatException, which is printed, and nothing is
            // removed.
            container.removeView(container.findViewById(Math.abs(Integer.parseInt(userId))));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void markAvatarHighlight(String userId, final LinearLayout container) {
        // Posted to the UI thread, in the same way as removeSurfaceView.
        if (mActivity == null || container == null) return;

        mActivity.runOnUiThread(() -> highlightAvatarView(container, userId));
    }

    private static void highlightAvatarView(LinearLayout container, String userId) {
        // The same id lookup as removeViewById. Here a non-numeric uid is not caught.
        View viewById = container.findViewById(Math.abs(Integer.parseInt(userId)));
        if (viewById != null) {
            ((ImageView) viewById).setImageResource(R.drawable.shape_bg_red);
        }
    }

    private void resetAvatarImages() {
        // Every child of the column is cast to ImageView, which holds while only addAvatarView
        // adds to it.
        if (mLeftContainer == null || mLeftContainer.getChildCount() <= 0) return;
        for (int i = 0; i < mLeftContainer.getChildCount(); i++) {
            ((ImageView) mLeftContainer.getChildAt(i)).setImageResource(0);
        }
    }

    protected void logMessage(String message) {
        Logger.e(mLogTag + " " + message);
    }

    private String getLessonTypeName() {
        // Types 2, 3 and 1 map to "1v1", "1vGroup" and "1vMulti"; any other value gives "".
        String type = "";
        if (mClassType == 2) {
            logMessage("1对1课程");
            type = "1v1";
        } else if (mClassType == 3) {
            logMessage("小组课");
            type = "1vGroup";
        } else if (mClassType == 1) {
            logMessage("小班课");
            type = "1vMulti";
        }
        return type;
    }

    /**
     * Delivered on the main thread. Every case below acts only while the engine reports the
     * "agora" channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceFileBeanEvent(VoiceFileBean bean) {
        boolean channelOfAgora = ZMMediaEngine.getInstance().isChannelOf("agora");
        logMessage("onVoiceFileBeanEvent isAgora=" + channelOfAgora);
        if (!channelOfAgora) return;
        String msgType = bean.getType();
        switch (msgType) {
            case "upload":
                logMessage("onVoiceFileBeanEvent upload_agora");
                if (!TextUtils.isEmpty(mLessonUid)) {
                    if (!TextUtils.isEmpty(bean.getFileName())) {
                        // The URL joins a fixed base, the lesson uid, the file name and a
                        // millisecond timestamp query. With no file name, the full URL is used.
                        // Neither is set when mLessonUid is empty.
                        mAudioUrl = "https://media-files.example/" + mLessonUid + "/" + bean.getFileName() + "?t=" + System
                                .currentTimeMillis();
                    } else if (!TextUtils.isEmpty(bean.getFullUrl())) {
                        mAudioUrl = bean.getFullUrl();
                    }
                }
                // A new file stops any mix that is running, and the flag is cleared, so the next
                // "play" starts fresh.
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    if (mIsAudioMixing) {
                        ZMMediaEngine.getInstance().stopAudioMixing();
                    }
                }
                mIsAudioMixing = false;
                break;
            case "play":
                logMessage("onVoiceFileBeanEvent play_agora");
                // An existing mAudioUrl is kept, so "play" builds a URL only when no upload has
                // set one.
                if (TextUtils.isEmpty(mAudioUrl)) {
                    if (!TextUtils.isEmpty(mLessonUid)) {
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            mAudioUrl = "https://media-files.example/" + mLessonUid + "/" + bean.getUrl() + "?t=" + System
                                    .currentTimeMillis();
                        } else if (!TextUtils.isEmpty(bean.getFullUrl())) {
                            mAudioUrl = bean.getFullUrl();
                        }
                    }
                }
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    // Resumes when a mix is already going (for example after "pause"); otherwise
                    // it starts mAudioUrl, which may still be null.
                    if (mIsAudioMixing) {
                        logMessage("resumeAudioMixing");
                        ZMMediaEngine.getInstance().resumeAudioMixing();
                    } else {
                        logMessage("startAudioMixing " + mAudioUrl);
                        ZMMediaEngine.getInstance().startAudioMixing(mAudioUrl, true, false, 1);
                    }
                }
                // Set even when there is no processor, so a later "pause" or "close" still acts if
                // a processor appears.
                mIsAudioMixing = true;
                break;
            case "pause":
                logMessage("onVoiceFileBeanEvent pause_agora");
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    // The flag stays true after a pause, so the next "play" resumes instead of
                    // restarting.
                    if (mIsAudioMixing) {
                        logMessage("pauseAudioMixing");
                        ZMMediaEngine.getInstance().pauseAudioMixing();
                    }
                }
                break;
            case "dragtime":
                logMessage("onVoiceFileBeanEvent dragtime_agora");
                String dragtime = bean.getDragtime();
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    if (dragtime != null && dragtime.length() > 0) {
                        if (mIsAudioMixing) {
                            // The value is taken as seconds, and any part after the last "." is
                            // cut off, then multiplied by 1000. Example: "12.7" gives "12", then
                            // 12000. A non-integer prefix makes parseInt throw.
                            if (dragtime.lastIndexOf(".") == -1) {
                                ZMMediaEngine.getInstance().setAudioMixingPosition(Integer.parseInt(dragtime.substring(0, dragtime.length())) * 1000);

                            } else {
                                ZMMediaEngine.getInstance().setAudioMixingPosition(Integer.parseInt(dragtime.substring(0, dragtime.lastIndexOf("."))) * 1000);
                            }
                        }
                    }
                }
                break;
            case "close":
                logMessage("onVoiceFileBeanEvent close_agora");
                // Stops the mix only if one was running, then clears the flag; mAudioUrl is kept
                // for a later "play".
                if (ZMMediaEngine.getInstance().getProcessor() != null) {
                    if (mIsAudioMixing) {
                        ZMMediaEngine.getInstance().stopAudioMixing();
                    }
                }
                mIsAudioMixing = false;
                break;

        }
    }
}
