/*
 * Keeps the video list of an immersive class plus a separate large stage area above it, driven by
 * media join and leave calls and by event-bus stage, voice and hand-up events. Entries live in the
 * shared list: the teacher bean made in init sits at index 0, students are added and the list
 * re-sorted, and multiType picks each row's layout and grid span. stageVideoBean is the entry
 * shown on the stage; a type-4 entry stays in the list flagged isOnStage, while others are taken
 * out and put back at stageBeanPos when they leave the stage. A leave removes the entry at once
 * but defers the refresh and stage cleanup through leaveRunable, which a later join or leave runs
 * early.
 */
package com.cyvozo.children.parents.am.modules.video.course.onewithone;

import android.app.FragmentTransaction;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.bean.HandsUpEvent;
import com.cyvozo.children.parents.am.modules.video.course.bean.VideoListBean;
import com.cyvozo.children.parents.am.modules.video.course.dialog.ImmersiveLikeDialog;
import com.cyvozo.children.parents.am.modules.video.course.util.CommonUtil;
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.BaseTypeRecyclerView;
import com.cyvozo.children.parents.am.modules.video.course.widget.RecyclerViewSimpleItemDecoration;
import com.cyvozo.children.parents.am.modules.video.course.widget.ZMTypeRcyConfig;
import com.cyvozo.children.parents.am.modules.video.signal.bean.stage.ChangeStageEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.stage.ChangeStageVoiceEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.lib_common.util.IdHashUtils;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.ZMSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 沉浸式课堂的视频列表，含上台大屏区域
 */

public class ImmersedMediaFragment extends BaseMediaFrgment {
    /**
     * List index the stage entry came from and is put back at. It is -1 before any stage and after
     * the stage user leaves the room, which makes downStage drop the entry instead of reinserting
     * it; downStage itself resets it to 0.
     */
    protected int stageBeanPos = -1;
    @BindView(R.id.onStageVideo)
    FrameLayout onStageVideo;
    @BindView(R.id.onStageName)
    TextView onStageName;
    @BindView(R.id.onStageFavorCount)
    TextView onStageFavorCount;
    @BindView(R.id.lottieAnimHand)
    LottieAnimationView lottieAnimHand;
    @BindView(R.id.onStageLayout)
    RelativeLayout onStageLayout;
    @BindView(R.id.mRecycleView)
    BaseTypeRecyclerView mRecycleView;
    /**
     * Set from LessonStatus in initClassType. isVoiceOnlyTeacher gates setVoiceStatus, so other
     * students' audio is switched only in the XZK type when the room's hearOther setting is off or
     * missing.
     */
    private boolean isOneToMany, isXZK, isVoiceOnlyTeacher;
    /**
     * Pools of avatar drawables not yet used. initHead refills each with all five, and
     * getHeadIconBySex narrows them to the icons no list entry holds.
     */
    private List<Integer> boyIcons = new ArrayList<>(5);
    private List<Integer> girlIcons = new ArrayList<>(5);
    private int[] boyHeadIcons, girlHeadIcons;
    /**
     * The single delayed refresh posted by leaveRoom; null when none is pending.
     */
    private Runnable leaveRunable;

    /**
     * courseId is stored under the "lessonType" key, not under a course key.
     */
    public static ImmersedMediaFragment newInstance(String lessonId, String courseId) {
        ImmersedMediaFragment fragment = new ImmersedMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lessonUid", lessonId);
        bundle.putString("lessonType", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_immerse_lesson_video;
    }

    /**
     * initHead reads isXZK, so initClassType must run first. The local user's bean gets the
     * enlarged type 2 before any student joins.
     */
    @Override
    public RecyclerView init(View view) {
        myVideoListBean.multiType = 2;
        initClassType();
        initHead();
        initRcy();
        initTeach();
        return mRecycleView;
    }

    private void initClassType() {
        isOneToMany = LessonStatus.classType == LessonStatus.CLASS_TYPE_1_V_MANY;
        isXZK = LessonStatus.classType == LessonStatus.CLASS_TYPE_1_V_MANY_XZK;
        // A missing beforeStartBean counts as muted, so with no start data an XZK class hears only
        // the teacher.
        boolean isRoomMute = LessonStatus.beforeStartBean == null || "off".equals(LessonStatus.beforeStartBean.hearOther);
        isVoiceOnlyTeacher = isXZK && isRoomMute;
    }

    /**
     * Does nothing outside XZK. Otherwise it creates the two arrays once and refills both pools
     * from them in order.
     */
    public void initHead() {

        if (isXZK) {//兴智课加载头像
            if (null == boyHeadIcons || null == girlHeadIcons) {//初始化头像
                boyHeadIcons = new int[]{R.drawable.boy1, R.drawable.boy2, R.drawable.boy3, R.drawable.boy4, R.drawable.boy5};
                girlHeadIcons = new int[]{R.drawable.girl1, R.drawable.girl2, R.drawable.girl3, R.drawable.girl4, R.drawable.girl5};
            }
            // Clearing first keeps each pool at exactly five entries however often this runs,
            // including after every avatar pick.
            boyIcons.clear();
            girlIcons.clear();
            for (int i = 0; i < 5; i++) {
                boyIcons.add(boyHeadIcons[i]);
                girlIcons.add(girlHeadIcons[i]);
            }
        }

    }

    private void initRcy() {
        mRecycleView.setTypeConfig(new ZMTypeRcyConfig());
        mRecycleView.addItemDecoration(new RecyclerViewSimpleItemDecoration(getContext(), R.dimen.x5) {
            @Override
            public int getLocation(int position) {
                // Type-3 entries get location 1 on even positions and 3 on odd ones when the list
                // has more than two entries and index 1 holds a type-2 entry; otherwise they take
                // 1. For example, position 4 gives 1 and position 3 gives 3. Other types and
                // out-of-range positions use the default.
                return position > 0 && position < list.size() && list.get(position).multiType == 3 ?
                        (list.size() > 2 && list.get(1).multiType == 2 ? (position % 2 == 0 ? 1 : 3) : (position % 1 == 0 ? 1 : 3)) :
                        super.getLocation(position);
            }
        });
        mRecycleView.getGridLayoutManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only type-3 entries take one span; every other type, and any out-of-range
                // position, takes two.
                return (position >= 0 && position < list.size() && list.get(position).multiType == 3) ? 1 : 2;
            }
        });
        mAdapter = mRecycleView.getAdapter();
    }

    /**
     * Placeholder teacher entry at index 0 with an empty mobile and the role "teacher".
     * getVideoListBean reuses this same object when the teacher or seller joins, so it must stay
     * first in the list.
     */
    private void initTeach() {
        VideoListBean teacherBean = new VideoListBean();
        teacherBean.multiType = 1;
        teacherBean.setShowOrder(9999);
        IsConnectBean teacherConnectBean = new IsConnectBean();
        teacherConnectBean.setMobile("");
        teacherConnectBean.setRole("teacher");
        teacherBean.setShowOrder(9999);
        teacherBean.setIsConnectBean(teacherConnectBean);
        list.add(0, teacherBean);
    }

    @Override
    public void addUser(ZMMediaUser user, IsConnectBean connectBean) {
        if (isCanJoinRoom(user, connectBean)) return;
        VideoListBean videoListBean = getVideoListBean(user, connectBean);
        if (videoListBean == null) return;
        setStar(videoListBean);
        // getLastLIstSize adds one while someone is on stage, so the stage entry counts toward the
        // size 2 that gives a new student the enlarged type 2. Later students get type 3.
        int size = getLastLIstSize();
        if (!user.isTeacher() && !user.isSeller()) {
            if (isOneToMany) {//1V多直播间
                videoListBean.multiType = size == 2 ? 2 : 3;//第一个学生放大显示，其余小屏
            } else {
                videoListBean.multiType = 4;
            }
            videoListBean.setShowOrder(7777);
        }
        // In XZK each joining user gets an avatar picked by gender, avoiding icons other entries
        // already hold.
        if (isXZK)
            videoListBean.headIcon = getHeadIconBySex(connectBean.getGender());
        // In one-to-many the stage entry is never added to the list. In other types it is added
        // below, flagged isOnStage and carrying its mute state. addStageView records list.size()
        // as its position.
        if (stageVideoBean == null && connectBean.isUpStair) {//无人在台上且该用户已上台，则放到大屏
            stageVideoBean = videoListBean;
            addStageView(list.size());
            if (isOneToMany) return;
            stageVideoBean.isOnStage = true;
            stageVideoBean.setMute(connectBean.isMute);
        } else if (isXZK) {
            // Only when not taking the stage: in voice-only XZK another student's audio is closed
            // on join.
            setVoiceStatus(user.getMobile(), videoListBean, false);//初始化静音用户成员
        }
        list.add(videoListBean);
        // Re-sort after every add. changeTypeOnUserJoin may then shrink the first student, and
        // only XZK triggers a full refresh here.
        Collections.sort(list);
        changeTypeOnUserJoin();
        if (isXZK)
            notifyDataSetChanged();
    }


    /**
     * Virtual students have no media user. They always get small type 4 and a gender avatar, even
     * outside XZK, then the list is sorted and refreshed.
     */
    @Override
    public void addVirtualStudent(IsConnectBean item) {
        VideoListBean videoListBean = getVideoListBean(item);
        if (videoListBean == null) return;
        setStar(videoListBean);
        videoListBean.multiType = 4;
        videoListBean.headIcon = getHeadIconBySex(item.getGender());
        list.add(videoListBean);
        Collections.sort(list);
        notifyDataSetChanged();
    }

    /**
     * Returns null to tell addUser to stop. The teacher's bean is taken from the list itself, so
     * contains is always true for it: it is updated in place and null comes back. Either way, a
     * pending leave refresh runs at once.
     */
    @Nullable
    private VideoListBean getVideoListBean(ZMMediaUser user, IsConnectBean connectBean) {
        VideoListBean videoListBean = null;
        if (user.isTeacher() || user.isSeller()) {//老师复用列表第一项
            if (CollectionUtils.isEmpty(list)) return null;
            videoListBean = list.get(0);
            teacherMobile = user.getMobile();
        }
        if (videoListBean == null) {
            videoListBean = new VideoListBean();
        }
        if (user.isTeacher() || user.isSeller()) {
            videoListBean.setShowOrder(9999);
        }
        videoListBean.setIsConnectBean(connectBean);
        videoListBean.isConnect = true;
        // The uid is derived from the mobile; changeVoice later opens or closes remote audio by
        // this uid.
        videoListBean.setAgoraUid(IdHashUtils.toAgoraUid(connectBean.getMobile()));//用手机号映射声网id
        if (list.contains(videoListBean)) {
            if (leaveRunable != null) {
                mRecycleView.removeCallbacks(leaveRunable);
                leaveRunable.run();
            }
            return null;
        }
        return videoListBean;
    }

    /**
     * Student-only form of the overload above. It builds a fresh bean each time, so contains
     * matches only through VideoListBean.equals. A match runs any pending leave refresh and
     * returns null.
     */
    private VideoListBean getVideoListBean(IsConnectBean connectBean) {
        VideoListBean videoListBean = new VideoListBean();
        videoListBean.setIsConnectBean(connectBean);
        videoListBean.isConnect = true;
        videoListBean.setAgoraUid(IdHashUtils.toAgoraUid(connectBean.getMobile()));//用手机号映射声网id
        if (list.contains(videoListBean)) {
            if (leaveRunable != null) {
                mRecycleView.removeCallbacks(leaveRunable);
                leaveRunable.run();
            }
            return null;
        }
        return videoListBean;
    }

    /**
     * True means addUser must stop: a null user or bean, or a user whose mobile already owns the
     * stage.
     */
    private boolean isCanJoinRoom(ZMMediaUser user, IsConnectBean connectBean) {
        return user == null || connectBean == null || (stageVideoBean != null && stageVideoBean.getIsConnectBean().getMobile().equals(user.getMobile())); //当前人占着大屏,不能进
    }

    /**
     * Only for one-to-many. When a second student arrives, the first one shrinks to type 3. The
     * total counting the stage is four either way; the first student is at index 1 when the stage
     * entry is out of the list and at index 2 otherwise. The local bean is then forced back to
     * type 2 so it keeps the enlarged layout.
     */
    private void changeTypeOnUserJoin() {
        if (!isOneToMany) return;
        VideoListBean viewBean = null;
        if (stageVideoBean != null) {
            if (list.size() == 3)
                viewBean = list.get(1);//第一个学生位置
        } else {
            if (list.size() == 4)
                viewBean = list.get(2);//第一个学生位置
        }
        if (viewBean != null)
            viewBean.multiType = 3;
        if (myVideoListBean != null)
            myVideoListBean.multiType = 2;
    }

    /**
     * flag true takes the stage down and hides it; flag false moves the stage to event.mobile. If
     * the stage already shows event.mobile, nothing happens. Switching calls downStage(true),
     * which keeps the stage layout visible while onStage fills it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStage(ChangeStageEvent event) {
        if (stageVideoBean != null) {
            if (!((event.mobile != null && event.mobile.equals(stageVideoBean.getIsConnectBean().getMobile())))) {
                if (event.flag)
                    downStage(false);
                else {
                    downStage(true);
                    onStage(event.mobile);
                }
            }
        } else {
            if (event.flag)
                downStage(false);
            else onStage(event.mobile);
        }
    }

    /**
     * isMute is inverted because setVoiceStatus takes a sound-on flag. The mute flag is stored
     * afterwards, so it is kept even when setVoiceStatus returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStageVoice(ChangeStageVoiceEvent event) {
        if (stageVideoBean != null) {
            setVoiceStatus(stageVideoBean.getIsConnectBean().getMobile(), stageVideoBean, !event.isMute);
            stageVideoBean.setMute(event.isMute);
        }

    }

    /**
     * Records the local hand state. If the local user is on stage, the hand animation plays on the
     * stage; otherwise list row 1 is redrawn when it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handUp(HandsUpEvent event) {
        myVideoListBean.isHand = event.isHandsUp();
        if (isMe(stageVideoBean)) {//我在大屏幕上
            if (event.isHandsUp())
                ViewUtils.startLottieAnima("gifjson/hand/hand.json", lottieAnimHand);
            else
                ViewUtils.stopLottieAnima(lottieAnimHand);
        } else {
            if (list.size() >= 2)
                mRecycleView.getAdapter().notifyItemChanged(1);
        }

    }

    /**
     * 上台
     */
    public void onStage(String mobile) {
        if (mobile == null) {
            ToastUtils.showShort("上台异常");
            return;
        }
        // stageVideoBean itself is the loop variable and is reset to null after each miss, so an
        // unknown mobile leaves the stage empty.
        for (int i = 0; i < list.size(); i++) {
            stageVideoBean = list.get(i);
            if (mobile.equals(stageVideoBean.getIsConnectBean().getMobile())) {
                log(stageVideoBean.getIsConnectBean().getName() + "上台了");
                addStageView(i);
                if (stageVideoBean.multiType == 4) {//小屏界面，不能删除，只刷新当前position
                    stageVideoBean.isOnStage = true;
                    mRecycleView.getAdapter().notifyItemChanged(i);
                } else {
                    //从列表中移除并通知删除对应item
                    list.remove(stageVideoBean);
                    mRecycleView.notifyItemRemoved(list, i);
                }
                return;
            }
            stageVideoBean = null;
        }
    }


    /**
     * pos is stored as the reinsertion index for downStage, and any raised hand is cleared. The
     * surface is detached from its old parent before being added here. If there is no surface yet,
     * notifySurfaceChange attaches it later while the stage frame is empty.
     */
    private void addStageView(final int pos) {
        stageVideoBean.isHand = false;
        onStageLayout.setVisibility(View.VISIBLE);
        onStageVideo.removeAllViews();
        stageBeanPos = pos;
        onStageName.setText(stageVideoBean.getIsConnectBean().getName());
        onStageName.setBackgroundResource(myPhoneNumber.equals(stageVideoBean.getIsConnectBean().getMobile())
                ? R.drawable.bg_lesson_name_tag_me : R.drawable.bg_lesson_name_tag_others);
        onStageFavorCount.setText(String.valueOf(stageVideoBean.getSupportNumbers()));
        if (stageVideoBean.getSurfaceView() != null) {
            CommonUtil.stripView(stageVideoBean.getSurfaceView());
            ViewUtils.setRoundView(stageVideoBean.getSurfaceView(), 5, false, false);
            onStageVideo.addView(stageVideoBean.getSurfaceView());
        }
    }

    /**
     * 兴智课静音模式
     *
     * @param mobile    被设置人mobile
     * @param muteVoice 是否开启声音
     */
    private void setVoiceStatus(String mobile, VideoListBean viewBean, boolean muteVoice) {
        // Skips null beans, teacher entries (type 1), every class other than voice-only XZK, and
        // the local user, so only other students' audio ever changes.
        if (null == viewBean) return;
        if (viewBean.multiType == 1) return;
        if (!isVoiceOnlyTeacher) return;
        if (mobile.equals(myPhoneNumber)) return;
        changeVoice(viewBean, muteVoice);
    }

    /**
     * muteVoice true opens the remote audio for the bean's uid and clears mute. false closes it,
     * marks the bean muted and sets isCloseVoice, which this method only ever sets and never
     * resets.
     */
    private void changeVoice(VideoListBean viewBean, boolean muteVoice) {
        viewBean.setMute(!muteVoice);
        if (muteVoice) {
            ZMMediaEngine.getInstance().openRemoteAudio(new String[]{viewBean.getAgoraUid()});
        } else {
            ZMMediaEngine.getInstance().closeRemoteAudio(new String[]{viewBean.getAgoraUid()});
            viewBean.isCloseVoice = true;
        }
    }

    /**
     * 下台
     */
    public void downStage(boolean isCanStage) {
        // isCanStage true keeps the stage visible for an immediate onStage; false hides and
        // empties it. A type-4 entry was never removed, so only its row is redrawn, or the whole
        // list if stageBeanPos is past the end. Other entries are reinserted at stageBeanPos or,
        // if it is past the end, appended; for example, position 3 in a three-entry list appends.
        if (stageVideoBean != null) {
            if (stageVideoBean.isHand) {
                if (isMe(stageVideoBean)) {
                    ViewUtils.stopLottieAnima(lottieAnimHand);
                }
            }
            if (!isCanStage) {
                onStageLayout.setVisibility(View.INVISIBLE);
                onStageVideo.removeAllViews();
            }
            setVoiceStatus(stageVideoBean.getIsConnectBean().getMobile(), stageVideoBean, false);
            if (stageVideoBean.multiType == 4) {
                stageVideoBean.isOnStage = false;
                if (stageBeanPos < list.size())
                    mRecycleView.getAdapter().notifyItemChanged(stageBeanPos);
                else
                    notifyDataSetChanged();
            } else {
                if (stageBeanPos >= 0 && stageBeanPos < list.size()) {
                    list.add(stageBeanPos, stageVideoBean);//下台时，插入原来的位置
                    if (isOneToMany) {
                        // In one-to-many, reinserting past index 1 with more than three entries
                        // shrinks index 2 and the returned entry to type 3, unless either one is
                        // the local user.
                        if (stageBeanPos > 1 && list.size() > 3) {
                            if (!isMe(list.get(2)))
                                list.get(2).multiType = 3;
                            if (!isMe(stageVideoBean))
                                stageVideoBean.multiType = 3;
                        }
                    }
                } else {
                    if (stageBeanPos != -1)//上台的人已离开房间时为 -1，不再插回列表
                        list.add(stageVideoBean);
                }
                notifyDataSetChanged();
            }
        }
        // Always ends with no stage. stageBeanPos becomes 0 here, not -1.
        stageVideoBean = null;
        stageBeanPos = 0;
    }

    @Override
    public void notifyDataSetChanged() {//视图销毁后不再刷新
        if (mRecycleView != null)
            mRecycleView.notifyData(list);
    }

    /**
     * Covers an entry that took the stage before its surface existed. It fills the surface from
     * map, applies mute from the connect state, strips and rounds the surface, then attaches it.
     */
    @Override
    protected void notifySurfaceChange(HashMap<String, ZMSurfaceView> map) {
        super.notifySurfaceChange(map);
        if (stageVideoBean != null && onStageVideo.getChildCount() == 0) {
            if (stageVideoBean.getSurfaceView() == null) {
                setSurfaceView(map, stageVideoBean);
            }
            setVoiceStatus(stageVideoBean.getIsConnectBean().getMobile(), stageVideoBean, !stageVideoBean.getIsConnectBean().isMute);
            CommonUtil.stripView(stageVideoBean.getSurfaceView());
            ViewUtils.setRoundView(stageVideoBean.getSurfaceView(), 5, false, false);
            onStageVideo.addView(stageVideoBean.getSurfaceView());
        }
    }

    /**
     * False for a null bean or an empty mobile, so the teacher placeholder never counts as the
     * local user.
     */
    private boolean isMe(VideoListBean viewBean) {
        return viewBean != null && !TextUtils.isEmpty(viewBean.getIsConnectBean().getMobile()) && viewBean.getIsConnectBean().getMobile().equals(myPhoneNumber);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * With a holder, the like dialog is centred on that row's support icon in window coordinates
     * and the row's count is refreshed. For example, an icon at (100,200) sized 40x40 gives
     * (120,220). Without a holder, the stage count is refreshed and the dialog gets a null
     * location. commitAllowingStateLoss lets the dialog be added even after the state is saved.
     */
    @Override
    public void giveLike(VideoListBean viewBean, RecyclerView.ViewHolder myHolder) {
        int[] location = null;
        if (myHolder != null) {
            ImageView iHand = myHolder.itemView.findViewById(R.id.action_support);
            TextView handUpNumberView = myHolder.itemView.findViewById(R.id.support_number);
            location = new int[2];
            iHand.getLocationInWindow(location);
            location[0] += iHand.getMeasuredWidth() / 2;
            location[1] += iHand.getMeasuredHeight() / 2;
            handUpNumberView.setText("" + viewBean.getSupportNumbers());
        } else {
            onStageFavorCount.setText(String.valueOf(viewBean.getSupportNumbers()));
        }
        ImmersiveLikeDialog dialog = ImmersiveLikeDialog.newInstance(location);
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        ft.add(dialog, "immersiveLikeDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * 根据性别 获取合适的头像
     */
    private Integer getHeadIconBySex(String sex) {
        // A null sex becomes a random boy or girl. Icons held by list entries with a boy or girl
        // gender are removed from the pools, which are then shuffled, and the first icon is taken.
        // For example, if boy1 and boy3 are in use, the pick comes from boy2, boy4 and boy5. A boy
        // with no boy icons left, or any other gender, draws from the girl pool; boy1 is used only
        // when that pool is empty too. initHead then refills the pools.
        if (null == sex) {
            Random random = new Random();
            if (random.nextInt(2) == 0) {
                sex = "男";
            } else {
                sex = "女";
            }
        }
        List<Integer> boyIconStored = new ArrayList<>();
        List<Integer> girlIconStored = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int iconId = list.get(i).headIcon;
            if (0 == iconId) continue;
            String gender = list.get(i).getIsConnectBean().getGender();
            if ("男".equals(gender)) {
                boyIconStored.add(iconId);
            } else if ("女".equals(gender)) {
                girlIconStored.add(iconId);
            }
        }
        boyIcons.removeAll(boyIconStored);
        girlIcons.removeAll(girlIconStored);
        // 打乱头像集合，使得每次取到的都不一样
        Collections.shuffle(boyIcons);
        Collections.shuffle(girlIcons);
        int headIconId = R.drawable.boy1;
        if ("男".equals(sex) && !CollectionUtils.isEmpty(boyIcons)) {
            headIconId = boyIcons.get(0);
        } else if (!CollectionUtils.isEmpty(girlIcons)) {
            headIconId = girlIcons.get(0);
        }
        initHead();
        return headIconId;
    }


    /**
     * A teacher leaving, or a null mobile, only clears teacherMobile. The entry leaves the list at
     * once, but the view refresh and stage cleanup run after 3000 ms. A newer leave or a rejoin
     * runs the pending run at once.
     */
    @Override
    public void leaveRoom(final String mobile) {
        if (mRecycleView == null || mobile == null || mobile.equals(teacherMobile)) {
            teacherMobile = null;
            return;
        }
        //正在上台的人离开，则大屏空窗，待重新onStage
        if (stageVideoBean != null && mobile.equals(stageVideoBean.getIsConnectBean().getMobile())) {
            // -1 tells a later downStage not to put this entry back.
            stageBeanPos = -1;
        }
        final int index = getIndexByMobile(mobile);
        // Stops when the mobile is not in the list and no one is on stage. With a stage entry, the
        // deferred cleanup still runs, since in one-to-many the leaver may be on stage outside the
        // list.
        if (((index == -1 || index >= list.size()) && stageVideoBean == null))
            return;
        if (index != -1 && index < list.size()) {
            list.remove(index);
        }
        if (leaveRunable != null) {
            mRecycleView.removeCallbacks(leaveRunable);
            leaveRunable.run();
        }
        leaveRunable = new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                if (stageVideoBean != null) {
                    // Removing an entry before the stage index shifts that index left. For
                    // example, removing index 1 with stageBeanPos 3 gives 2.
                    if (index < stageBeanPos)
                        stageBeanPos--;
                    if (mobile.equals(stageVideoBean.getIsConnectBean().getMobile())) {
                        if (onStageLayout != null) {
                            onStageLayout.setVisibility(View.INVISIBLE);
                            onStageVideo.removeAllViews();
                        }
                        stageVideoBean = null;
                    }
                }
                if (isOneToMany) {
                    // In one-to-many, when three entries remain counting the stage, the remaining
                    // student is enlarged back to type 2. It is at index 1 when two list entries
                    // remain, and at index 2 otherwise.
                    if (getLastLIstSize() == 3) {
                        list.get(list.size() == 2 ? 1 : 2).multiType = 2;
                    }
                }
                leaveRunable = null;
            }
        };
        mRecycleView.postDelayed(leaveRunable, 3000);
    }

    private int getLastLIstSize() {
        int res = list.size();
        return stageVideoBean != null ? res + 1 : res;
    }

    /**
     * Cancels a pending leave refresh so it cannot run against released views, then resets the
     * static mute status to open.
     */
    @Override
    public void onDestroyView() {
        if (leaveRunable != null && mRecycleView != null)
            mRecycleView.removeCallbacks(leaveRunable);
        LessonStatus.MY_MUTE_STATUS = LessonStatus.MY_MUTE_STATUS_OPEN;
        super.onDestroyView();
    }

}
