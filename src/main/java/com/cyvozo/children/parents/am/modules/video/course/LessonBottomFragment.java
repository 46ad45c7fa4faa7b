package com.cyvozo.children.parents.am.modules.video.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.db.LessonChatMessageDao;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.modules.video.course.bean.VoiceControlBean;
import com.cyvozo.children.parents.am.modules.video.course.event.SocketConnectEvent;
import com.cyvozo.children.parents.am.modules.video.course.fragment.LessonBottomBaseFragment;
import com.cyvozo.children.parents.am.modules.video.course.util.glide.ImageLoader;
import com.cyvozo.children.parents.am.modules.video.playback.MediaPlayState.LocalPlayback;
import com.cyvozo.children.parents.am.modules.video.playback.MediaPlayState.Playback;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ISVoiceReady;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusAddEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.HideSubToolEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ZmlHideSubToolEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean;
import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.HandEvent;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.UserLeaveRoomBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.VideoCloseBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;
import com.cyvozo.lib_common.base.navigation.NavigationTarget;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.media.ZMMediaEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名：课堂底部工具栏
 */
public class LessonBottomFragment extends LessonBottomBaseFragment {
    public static final String TAG = LessonBottomFragment.class.getSimpleName();
    /**
     * Holds the badge text per lesson id. It is static, so it outlives this fragment instance.
     * onActivityCreated reads it back, and the chat button resets the entry to "". Values are the
     * exact badge strings, such as "7" or "99+".
     */
    private static Map<String, String> unViewMesNum = new HashMap<>();

    @BindView(R.id.iv_pen)
    ImageView ivPen;

    @BindView(R.id.iv_line)
    ImageView ivLine;

    @BindView(R.id.iv_circle)
    ImageView ivCircle;

    @BindView(R.id.iv_rectangle)
    ImageView ivRectangle;

    @BindView(R.id.iv_triangle)
    ImageView ivTriangle;

    @BindView(R.id.iv_text)
    ImageView ivText;

    @BindView(R.id.iv_eraser)
    ImageView ivEraser;

    @BindView(R.id.iv_rect_eraser)
    ImageView ivRectEraser;

    @BindView(R.id.iv_upload)
    ImageView ivUpload;

    @BindView(R.id.iv_line_line)
    ImageView ivLineLine;

    @BindView(R.id.iv_line_arrow)
    ImageView ivLineArrow;

    @BindView(R.id.iv_circle_empty)
    ImageView ivCircleEmpty;

    @BindView(R.id.iv_circle_sincere)
    ImageView ivCircleSincere;

    @BindView(R.id.iv_rect_empty)
    ImageView ivRectEmpty;

    @BindView(R.id.iv_rect_sincere)
    ImageView ivRectSincere;

    @BindView(R.id.iv_right_triangle)
    ImageView ivRightTriangle;

    @BindView(R.id.iv_isosceles_triangle)
    ImageView ivIsoscelesTriangle;

    @BindView(R.id.iv_size_small)
    ImageView ivSizeSmall;

    @BindView(R.id.iv_size_middle)
    ImageView ivSizeMiddle;

    @BindView(R.id.iv_size_big)
    ImageView ivSizeBig;

    @BindView(R.id.iv_text_small)
    ImageView ivTextSmall;

    @BindView(R.id.iv_text_middle)
    ImageView ivTextMiddle;

    @BindView(R.id.iv_text_big)
    ImageView ivTextBig;

    @BindView(R.id.iv_color_red)
    ImageView ivRed;

    @BindView(R.id.iv_color_orange)
    ImageView ivOrange;

    @BindView(R.id.iv_color_blue)
    ImageView ivBlue;

    @BindView(R.id.iv_color_green)
    ImageView ivGreen;

    @BindView(R.id.iv_color_black)
    ImageView ivBlack;

    @BindView(R.id.iv_color_white)
    ImageView ivWhite;

    @BindView(R.id.ll_sub_tool)
    LinearLayout llSubTool;

    @BindView(R.id.ll_line)
    LinearLayout lineLayout;

    @BindView(R.id.ll_circle)
    LinearLayout circleLayout;

    @BindView(R.id.ll_rect)
    LinearLayout rectLayout;

    @BindView(R.id.ll_triangle)
    LinearLayout triangleLayout;

    @BindView(R.id.ll_size)
    LinearLayout sizeLayout;

    @BindView(R.id.ll_text_size)
    LinearLayout textSizeLayout;

    @BindView(R.id.ll_eraser_sub_tool)
    LinearLayout llEraserSubTool;

    @BindView(R.id.iv_eraser_small)
    ImageView ivEraserSmall;

    @BindView(R.id.iv_eraser_middle)
    ImageView ivEraserMiddle;

    @BindView(R.id.iv_eraser_big)
    ImageView ivEraserBig;

    @BindView(R.id.iv_video)
    ImageView ivVideo;

    @BindView(R.id.ll_message_hand)
    LinearLayout ll_message_hand;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.iv_hand)
    ImageView ivHand;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_message_red)
    TextView tvMessageRed;

    private boolean isForbid;

    private String mLessonId = "";
    private String mTeacherMobile = "";
    private WhiteBoardToolBean whiteBoardToolBean;
    private boolean isToolInit = false;
    private boolean isEraserToolInit = false;
    private String mLessonUid = "";
    private String voiceUrl;
    private boolean isShowMessage = false;
    private LocalPlayback localPlayback;
    private int mClassType;

    private boolean isMuteVoice = false, isFirst = true, canDraw;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        whiteBoardToolBean = new WhiteBoardToolBean();
        Bundle args = this.getArguments();
        // A missing argument key yields null, false or 0, which replaces the "" defaults above.
        if (args != null) {
            mLessonId = args.getString("lessonId");
            mLessonUid = args.getString("lessonUid");
            mClassType = args.getInt("classType");
            mTeacherMobile = args.getString("teacherMobile");
            isForbid = args.getBoolean("isForbid", false);
        }

        // Class type 1 shows the chat and hand row. Other types hide it and post a chat bean with
        // the show flag set.
        if (mClassType == 1) {
            ll_message_hand.setVisibility(View.VISIBLE);
        } else {
            ll_message_hand.setVisibility(View.GONE);
            EventBusUtils.post(new ChatMessageBean(true));
        }

        // Restores the unread badge saved for this lesson id by an earlier instance.
        if (unViewMesNum != null && unViewMesNum.containsKey(mLessonId) && !TextUtils.isEmpty(unViewMesNum.get(mLessonId))) {
            tvMessageRed.setVisibility(View.VISIBLE);
            tvMessageRed.setText(unViewMesNum.get(mLessonId));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_current_lesson_bottom_a;
    }


    private void setView() {
        // The upload icon switches to its forbidden image only in class type 1, matching the
        // upload rule in onClick. Without the forbid flag, the normal icons return and the
        // selected tool is marked again.
        if (isForbid) {
            ivPen.setImageResource(R.drawable.tool_icon_pen_forbid);
            ivLine.setImageResource(R.drawable.tool_icon_line_forbid);
            ivCircle.setImageResource(R.drawable.tool_icon_circle_forbid);
            ivRectangle.setImageResource(R.drawable.tool_icon_rectangle_forbid);
            ivTriangle.setImageResource(R.drawable.tool_icon_righttriangle_forbid);
            ivText.setImageResource(R.drawable.tool_icon_word_forbid);
            ivEraser.setImageResource(R.drawable.tool_icon_rubber_forbid);
            ivRectEraser.setImageResource(R.drawable.tool_icon_delete_forbid);
            if (mClassType == 1) {
                ivUpload.setImageResource(R.drawable.icon_uploading_forbid);
            }
        } else {
            ivPen.setImageResource(R.drawable.tool_icon_pen_normal);
            ivLine.setImageResource(R.drawable.tool_icon_line_normal);
            ivCircle.setImageResource(R.drawable.tool_icon_circle_normal);
            ivRectangle.setImageResource(R.drawable.tool_icon_rectangle_normal);
            ivTriangle.setImageResource(R.drawable.tool_icon_righttriangle_normal);
            ivText.setImageResource(R.drawable.tool_icon_word_normal);
            ivEraser.setImageResource(R.drawable.tool_icon_rubber_normal);
            ivRectEraser.setImageResource(R.drawable.tool_icon_delete_normal);
            ivUpload.setImageResource(R.drawable.icon_uploading_normal);

            // Only the selected tool gets the highlight. The backgrounds of the other tools are
            // left as they are.
            if (whiteBoardToolBean.getTpye() != null) {
                switch (whiteBoardToolBean.getTpye()) {
                    case PEN:
                        ivPen.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivPen.setImageResource(R.drawable.tool_icon_pen_selected);
                        break;
                    case LINE:
                        ivLine.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivLine.setImageResource(R.drawable.tool_icon_line_selected);
                        break;
                    case CIRCLE:
                        ivCircle.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivCircle.setImageResource(R.drawable.tool_icon_circle_selected);
                        break;
                    case RECT:
                        ivRectangle.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivRectangle.setImageResource(R.drawable.tool_icon_rectangle_selected);
                        break;
                    case TRIANGLE:
                        ivTriangle.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivTriangle.setImageResource(R.drawable.tool_icon_righttriangle_selected);
                        break;
                    case TEXT:
                        ivText.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivText.setImageResource(R.drawable.tool_icon_word_selected);
                        break;
                    case ERASER:
                        ivEraser.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivEraser.setImageResource(R.drawable.tool_icon_rubber_selected);
                        break;
                    case RECT_ERASER:
                        ivRectEraser.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivRectEraser.setImageResource(R.drawable.tool_icon_delete_selected);
                        break;
                    default:
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceFileBeanEvent(VoiceFileBean bean) {
        // When the media engine is on the "agora" channel, the local player is never touched. Each
        // branch then only updates the audio icon and statistics.
        boolean isAgoraEngine = ZMMediaEngine.getInstance().isChannelOf("agora");

        int type = -1;
        // Maps the type string to a local code. An unknown string leaves -1, which matches no case
        // below, so the event is ignored. A null type throws NullPointerException, as a switch on
        // a null String always does.
        switch (bean.getType()) {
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
        }

        switch (type) {
            case 0:
                AnalyticsUtils.trackEvent(getContext(), "mp3_loading");
                Logger.d("Voice", "upload");
                if (!isAgoraEngine) {
                    Logger.d("Voice", "upload_not_agora");
                    // The URL is rebuilt only when mLessonUid is set; otherwise voiceUrl keeps
                    // whatever it held before. A file name takes priority over a full URL. The
                    // time query gives each upload a distinct URL: a file "a.mp3" ends in
                    // "/a.mp3?t=" followed by the current time in milliseconds.
                    if (!TextUtils.isEmpty(mLessonUid)) {
                        if (!TextUtils.isEmpty(bean.getFileName())) {
                            voiceUrl = "https://lesson-files.example/" + mLessonUid + "/" + bean.getFileName() + "?t=" + System.currentTimeMillis();
                        } else if (!TextUtils.isEmpty(bean.getFullUrl())) {
                            voiceUrl = bean.getFullUrl();
                        }
                    }
                    // A new upload discards the previous player before creating a fresh one. A
                    // following play therefore starts from the new URL rather than resuming the
                    // old file.
                    if (localPlayback != null) {
                        localPlayback.stop(false);
                        localPlayback = null;
                    }
                    localPlayback = new LocalPlayback(getActivity());
                    localPlayback.setCallback(new MediaPlayerEvent());
                }
                ImageLoader.getInstance().loadGifImage(R.drawable.icon_download, ivVideo);
                ivVideo.setVisibility(View.VISIBLE);
                EventBusUtils.post(new LessonStatusAddEvent("老师上传了一个音频"));
                ToastUtils.showShort("老师上传了一个音频");
                break;
            case 1:
                AnalyticsUtils.trackEvent(getContext(), "2_sk_bfyp");
                AnalyticsUtils.trackEvent(getContext(), "mp3_play");
                Logger.d("Voice", "play");
                if (!isAgoraEngine) {
                    Logger.d("Voice", "play_not_agora");
                    // The URL is filled in here only when no upload has set it, so a URL from the
                    // upload event wins over the one in the play event. This branch reads
                    // getUrl(), while the upload branch reads getFileName().
                    if (TextUtils.isEmpty(voiceUrl) && !TextUtils.isEmpty(mLessonUid)) {
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            voiceUrl = "https://lesson-files.example/" + mLessonUid + "/" + bean.getUrl() + "?t=" + System.currentTimeMillis();
                        } else if (!TextUtils.isEmpty(bean.getFullUrl())) {
                            voiceUrl = bean.getFullUrl();
                        }
                    }

                    // A play that arrives without an earlier upload still gets a player.
                    if (localPlayback == null) {
                        localPlayback = new LocalPlayback(getActivity());
                        localPlayback.setCallback(new MediaPlayerEvent());
                    }

                    // State 2 resumes the existing player with start(). Every other state loads
                    // voiceUrl afresh with play(). An empty voiceUrl leaves the player idle, but
                    // the control event and the playing icon below are still sent.
                    if (localPlayback.getState() == 2) {
                        Logger.d("voiceTest", "start");
                        localPlayback.start();
                    } else {
                        if (!TextUtils.isEmpty(voiceUrl)) {
                            // A failure to open the URL is reported to the user with a toast
                            // instead of escaping the event handler.
                            try {
                                localPlayback.play(voiceUrl);
                            } catch (Exception e) {
                                ToastUtils.showShort("抱歉，暂时无法播放音频");
                            }
                        }
                    }
                    EventBusUtils.post(new VoiceControlBean(true));
                }
                ImageLoader.getInstance().loadGifImage(R.drawable.icon_sound_selected, ivVideo);
                ivVideo.setVisibility(View.VISIBLE);
                break;
            case 2:
                Logger.d("Voice", "pause");
                if (!isAgoraEngine) {
                    Logger.d("Voice", "pause_not_agora");
                    if (localPlayback != null) {
                        localPlayback.pause();
                    }
                    EventBusUtils.post(new VoiceControlBean(false));
                }
                ivVideo.setImageResource(R.drawable.icon_sound_normal);
                ivVideo.setVisibility(View.VISIBLE);
                break;
            case 3:
                Logger.d("Voice", "dragtime");
                if (!isAgoraEngine) {
                    Logger.d("Voice", "dragtime_not_agora");
                    // The drag time is cut at its last dot and the whole part is multiplied by
                    // 1000. "90.75" seeks to 90000, and "12" seeks to 12000. The part before the
                    // last dot must parse as an int. Nothing happens when there is no player or
                    // the value is empty.
                    String dragtime = bean.getDragtime();
                    if (localPlayback != null && !TextUtils.isEmpty(dragtime)) {
                        if (dragtime.lastIndexOf(".") == -1) {
                            localPlayback.seekTo(Integer.parseInt(dragtime.substring(0, dragtime.length())) * 1000, false);
                        } else {
                            localPlayback.seekTo(Integer.parseInt(dragtime.substring(0, dragtime.lastIndexOf("."))) * 1000, false);
                        }
                    }
                }
                break;
            case 4:
                Logger.d("Voice", "close");
                if (!isAgoraEngine) {
                    Logger.d("Voice", "close_not_agora");
                    // Closing drops the player reference, so a later play event creates a new one.
                    if (localPlayback != null) {
                        localPlayback.stop(false);
                        localPlayback = null;
                    }
                    EventBusUtils.post(new VoiceControlBean(false));
                }
                clearVideo();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onISVoiceReadyEvent(ISVoiceReady event) {
        // Voice readiness is forwarded as the same control event a local play sends.
        EventBusUtils.post(new VoiceControlBean(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLeaveRoomBeanEvent(UserLeaveRoomBean bean) {
        clearVideo();
        boolean isAgoraEngine = ZMMediaEngine.getInstance().isChannelOf("agora");
        // The icon is always cleared. The stop and the control event happen only if a local player
        // exists.
        if (!isAgoraEngine) {
            if (localPlayback != null) {
                localPlayback.stop(false);
                localPlayback = null;
                EventBusUtils.post(new VoiceControlBean(false));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFileBeanEvent(VideoFileBean bean) {
        int type = -1;
        switch (bean.getType()) {
            case "upload":
                type = 0;
                break;
            case "play":
                type = 1;
                break;
            case "pause":
                type = 2;
                break;
            case "close":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                Logger.d("Video", "upload");
                ImageLoader.getInstance().loadGifImage(R.drawable.icon_download, ivVideo);
                ivVideo.setVisibility(View.VISIBLE);
                ToastUtils.showShort("老师上传了一个视频");
                break;
            case 1:
                Logger.d("Video", "play");
                ImageLoader.getInstance().loadGifImage(R.drawable.icon_video_selected, ivVideo);
                ivVideo.setVisibility(View.VISIBLE);
                EventBusUtils.post(new VoiceControlBean(true));
                break;
            case 2:
                Log.d("Video", "pause");
                ivVideo.setImageResource(R.drawable.icon_video_select);
                ivVideo.setVisibility(View.VISIBLE);
                EventBusUtils.post(new VoiceControlBean(false));
                break;
            case 3:
                Logger.d("Video", "close");
                clearVideo();
                EventBusUtils.post(new VoiceControlBean(false));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCloseBeanEvent(VideoCloseBean bean) {
        clearVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandEvent(ForbiddenDrawBean bean) {
        // The forbid flag comes from the event and immediately redraws the tool icons. Tool clicks
        // do nothing while it is set.
        isForbid = bean.isIsdrawforbidden();
        setView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageBean(ChatMessageBean bean) {
        // Beans with the show flag set are only panel toggle signals. That includes the ones this
        // fragment posts itself in onActivityCreated and on the chat button. Only beans without
        // the flag are real messages that get stored and counted.
        if (!bean.isShowEvent()) {
            LessonChatMessage lessonChatMessage = new LessonChatMessage();
            lessonChatMessage.setMobile(bean.getMobile());
            lessonChatMessage.setNickname(bean.getNickname());
            lessonChatMessage.setRoleName(bean.getRoleName());
            lessonChatMessage.setRoule(bean.getRoule());
            lessonChatMessage.setText(bean.getText());
            lessonChatMessage.setToMobile(bean.getToMobile());
            lessonChatMessage.setToRoleName(bean.getToRoleName());
            lessonChatMessage.setTimestamp(bean.getTimestamp());
            lessonChatMessage.setLessonUid(mLessonUid);

            // Each incoming message is stored with the current mLessonUid and then reposted as a
            // LessonChatMessage for other listeners.
            LessonChatMessageDao.insert(lessonChatMessage);

            EventBusUtils.post(lessonChatMessage);

            // The unread badge counts only while the chat panel is closed, and its text is the
            // count itself. "" becomes "1", "5" becomes "6" and "98" becomes "99". Both "99" and
            // "99+" yield "99+", because the "+" is stripped before parsing and anything at or
            // above 99 is capped. The badge text must therefore stay digits, or digits followed by
            // "+".
            if (!isShowMessage) {
                tvMessageRed.setVisibility(View.VISIBLE);
                String content = tvMessageRed.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    int num = 0;
                    if (content.contains("+")) {
                        num = Integer.valueOf(content.replace("+", ""));
                    } else {
                        num = Integer.valueOf(content);
                    }
                    if (num >= 99) {
                        tvMessageRed.setText("99+");
                    } else {
                        tvMessageRed.setText(String.valueOf(num + 1));
                    }
                } else {
                    tvMessageRed.setText("1");
                }
                // Mirrors the badge into the static map so that a recreated fragment for the same
                // lesson shows the same count.
                unViewMesNum.put(mLessonId, tvMessageRed.getText().toString());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEvent(MuteVoiceBean bean) {
        // Only a mute event for the signed-in user's mobile changes the local state; events for
        // other participants are ignored. getMobile() must not return null here.
        if (UserInfoStore.getAccount2().equals(bean.getMobile())) {
            if (bean.isIsmuted()) {
                isMuteVoice = true;
            } else {
                isMuteVoice = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEvent(HideSubToolEvent event) {
        // Hides both sub-tool panels without touching canDraw.
        llSubTool.setVisibility(View.GONE);
        llEraserSubTool.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEvent(ZmlHideSubToolEvent event) {
        // Besides hiding the panels, this event sets canDraw. Together with setCanDraw, that flag
        // gates every drawing tool click.
        if (event.isHide()) {
            llSubTool.setVisibility(View.GONE);
            llEraserSubTool.setVisibility(View.GONE);
            canDraw = false;
        } else {
            canDraw = true;
        }
    }

    @OnClick({R.id.iv_pen, R.id.iv_line, R.id.iv_circle, R.id.iv_rectangle, R.id.iv_triangle, R.id.iv_text, R.id.iv_eraser, R.id.iv_rect_eraser, R.id.iv_upload, 2131296818, R.id.iv_hand, R.id.rl_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pen:
                if (canDraw) {
                    if (!isForbid) {
                        if (mClassType == 2) {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_bi");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_bi");
                        }
                        setToolDefault();
                        ivPen.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivPen.setImageResource(R.drawable.tool_icon_pen_selected);
                        // clear() and setTpye run only when the tool changes. Picking the same
                        // tool again keeps whatever sub-type, size and color the bean already
                        // holds.
                        if (whiteBoardToolBean.getTpye() != WhiteBoardToolBean.Tpye.PEN) {
                            whiteBoardToolBean.clear();
                            whiteBoardToolBean.setTpye(WhiteBoardToolBean.Tpye.PEN);
                        }
                        showSubToolView();
                    }
                }
                break;
            case R.id.iv_line:
                if (canDraw) {
                    if (!isForbid) {
                        if (mClassType == 2) {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
                        }
                        setToolDefault();
                        ivLine.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivLine.setImageResource(R.drawable.tool_icon_line_selected);
                        if (whiteBoardToolBean.getTpye() != WhiteBoardToolBean.Tpye.LINE) {
                            whiteBoardToolBean.clear();
                            whiteBoardToolBean.setTpye(WhiteBoardToolBean.Tpye.LINE);
                        }
                        showSubToolView();
                    }
                }
                break;
            case R.id.iv_circle:
                if (canDraw) {
                    if (!isForbid) {
                        if (mClassType == 2) {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_yuan");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_yuan");
                        }
                        setToolDefault();
                        ivCircle.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivCircle.setImageResource(R.drawable.tool_icon_circle_selected);
                        if (whiteBoardToolBean.getTpye() != WhiteBoardToolBean.Tpye.CIRCLE) {
                            whiteBoardToolBean.clear();
                            whiteBoardToolBean.setTpye(WhiteBoardToolBean.Tpye.CIRCLE);
                        }
                        showSubToolView();
                    }
                }
                break;
            case R.id.iv_rectangle:
                if (canDraw) {
                    if (!isForbid) {
                        if (mClassType == 2) {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_fang");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_fang");
                        }
                        setToolDefault();
                        ivRectangle.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivRectangle.setImageResource(R.drawable.tool_icon_rectangle_selected);
                        if (whiteBoardToolBean.getTpye() != WhiteBoardToolBean.Tpye.RECT) {
                            whiteBoardToolBean.clear();
                            whiteBoardToolBean.setTpye(WhiteBoardToolBean.Tpye.RECT);
                        }
                        showSubToolView();
                    }
                }
                break;
            case R.id.iv_triangle:
                if (canDraw) {
                    if (!isForbid) {
                        if (mClassType == 2) {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_shanjiao");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_shanjiao");
                        }
                        setToolDefault();
                        ivTriangle.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivTriangle.setImageResource(R.drawable.tool_icon_righttriangle_selected);
                        if (whiteBoardToolBean.getTpye() != WhiteBoardToolBean.Tpye.TRIANGLE) {
                            whiteBoardToolBean.clear();
                            whiteBoardToolBean.setTpye(WhiteBoardToolBean.Tpye.TRIANGLE);
                        }
                        showSubToolView();
                    }
                }
                break;
            case R.id.iv_text:
                if (canDraw) {
                    if (!isForbid) {
                        if (mClassType == 2) {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_zi");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_zi");
                        }
                        setToolDefault();
                        ivText.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivText.setImageResource(R.drawable.tool_icon_word_selected);
                        if (whiteBoardToolBean.getTpye() != WhiteBoardToolBean.Tpye.TEXT) {
                            whiteBoardToolBean.clear();
                            whiteBoardToolBean.setTpye(WhiteBoardToolBean.Tpye.TEXT);
                        }
                        showSubToolView();
                    }
                }
                break;
            case R.id.iv_eraser:
                if (canDraw) {
                    if (!isForbid) {
                        if (mClassType == 2) {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_xiangpi");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_xiangpi");
                        }
                        setToolDefault();
                        ivEraser.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivEraser.setImageResource(R.drawable.tool_icon_rubber_selected);
                        if (whiteBoardToolBean.getTpye() != WhiteBoardToolBean.Tpye.ERASER) {
                            whiteBoardToolBean.clear();
                            whiteBoardToolBean.setTpye(WhiteBoardToolBean.Tpye.ERASER);
                        }
                        showEraserPopup();
                    }
                }
                break;
            case R.id.iv_rect_eraser:
                if (canDraw) {
                    if (!isForbid) {
                        if (mClassType == 2) {
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_kuangshan");
                        } else {
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
                            AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_kuangshan");
                        }
                        setToolDefault();
                        ivRectEraser.setBackgroundColor(getResources().getColor(R.color.color_323338));
                        ivRectEraser.setImageResource(R.drawable.tool_icon_delete_selected);
                        // The rectangle eraser has no options panel, so the bean is posted here
                        // directly, and only when the tool changes. Clicking it again posts
                        // nothing.
                        if (whiteBoardToolBean.getTpye() != WhiteBoardToolBean.Tpye.RECT_ERASER) {
                            whiteBoardToolBean.clear();
                            whiteBoardToolBean.setTpye(WhiteBoardToolBean.Tpye.RECT_ERASER);
                            clickSubToolView();
                        }
                        llSubTool.setVisibility(View.GONE);
                        llEraserSubTool.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_upload:
                if (!AttendClassActivity.isStartLesson) {
                    return;
                }
                // Upload is blocked only when drawing is forbidden in class type 1. Other class
                // types may upload even while forbidden.
                if (!isForbid || mClassType != 1) {
                    if (mClassType == 2) {
                        AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
                        AnalyticsUtils.trackEvent(getActivity(), "2_sk_sctp");
                    } else {
                        AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
                        AnalyticsUtils.trackEvent(getContext(), "2_xbk_sctp");
                    }
                    // The socket event is posted before the upload screen is opened.
                    EventBusUtils.post(new SocketConnectEvent(false));
                    UploadPicActivity.openUploadPicActivity(getActivity(), mLessonId);
                    llSubTool.setVisibility(View.GONE);
                    llEraserSubTool.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_hand:
                if (!AttendClassActivity.isStartLesson) {
                    return;
                }
                // Raising a hand is allowed only while this user is muted. Otherwise a toast is
                // shown and nothing is posted.
                if (!isMuteVoice) {
                    ToastUtils.showShort(getString(R.string.mute_voice_can_hand));
                    return;
                }
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_js");
                }
                ImageLoader.getInstance().loadGifImage(R.drawable.tool_icon_hands, ivHand, 1);
                EventBusUtils.post(new HandEvent());
                llSubTool.setVisibility(View.GONE);
                llEraserSubTool.setVisibility(View.GONE);
                break;
            case R.id.rl_message:
                if (!AttendClassActivity.isStartLesson) {
                    return;
                }
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl");
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_lt");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl");
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_lt");
                }
                // The button toggles the chat panel. Either way the toggle signal is posted, and
                // both the unread badge and its stored count are reset.
                if (isShowMessage) {
                    ivMessage.setImageResource(R.drawable.tool_icon_message_normal);
                    isShowMessage = false;
                } else {
                    ivMessage.setImageResource(R.drawable.tool_icon_message_selected);
                    isShowMessage = true;
                    llSubTool.setVisibility(View.GONE);
                    llEraserSubTool.setVisibility(View.GONE);
                }
                EventBusUtils.post(new ChatMessageBean(true));
                // INVISIBLE keeps the badge's space in the layout.
                tvMessageRed.setVisibility(View.INVISIBLE);
                tvMessageRed.setText("");
                unViewMesNum.put(mLessonId, "");
                break;
        }
    }

    @Override
    public void showOrHideTools(boolean isShow, boolean isAll) {

    }

    @Override
    public NavigationTarget getNavigtionUpToFragment() {
        return null;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void showIntro(boolean show) {
        // Hides the chat icon while an intro is shown. INVISIBLE keeps its place in the layout.
        if (show) {
            ivMessage.setVisibility(View.INVISIBLE);
        } else {
            ivMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the media icon to its idle image and hides it. Used on close, on leaving the room and
     * at playback end.
     */
    private void clearVideo() {
        ivVideo.setImageResource(R.drawable.icon_sound);
        ivVideo.setVisibility(View.GONE);
    }

    /**
     * Clears the highlight and resets the icon on all eight tools; callers then highlight one.
     */
    private void setToolDefault() {
        ivPen.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivLine.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivCircle.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivRectangle.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivTriangle.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivText.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivEraser.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivRectEraser.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivPen.setImageResource(R.drawable.tool_icon_pen_normal);
        ivLine.setImageResource(R.drawable.tool_icon_line_normal);
        ivCircle.setImageResource(R.drawable.tool_icon_circle_normal);
        ivRectangle.setImageResource(R.drawable.tool_icon_rectangle_normal);
        ivTriangle.setImageResource(R.drawable.tool_icon_righttriangle_normal);
        ivText.setImageResource(R.drawable.tool_icon_word_normal);
        ivEraser.setImageResource(R.drawable.tool_icon_rubber_normal);
        ivRectEraser.setImageResource(R.drawable.tool_icon_delete_normal);
    }

    private void showSubToolView() {
        // The listeners must be installed before the callOnClick replays below. A view without a
        // click listener does nothing on callOnClick.
        if (!isToolInit) {
            initToolView();
        }

        // Each tool shows its own option row. PEN has no shape row, and TEXT swaps the stroke size
        // row for the text size row.
        if (whiteBoardToolBean.getTpye() != null) {
            switch (whiteBoardToolBean.getTpye()) {
                case PEN:
                    lineLayout.setVisibility(View.GONE);
                    circleLayout.setVisibility(View.GONE);
                    rectLayout.setVisibility(View.GONE);
                    triangleLayout.setVisibility(View.GONE);
                    textSizeLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.VISIBLE);
                    break;
                case LINE:
                    lineLayout.setVisibility(View.VISIBLE);
                    circleLayout.setVisibility(View.GONE);
                    rectLayout.setVisibility(View.GONE);
                    triangleLayout.setVisibility(View.GONE);
                    textSizeLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.VISIBLE);

                    // callOnClick replays the stored choice through the listeners set in
                    // initToolView, so the highlight, the bean and the posted update all agree. A
                    // null sub-type falls back to the first option. Each replay also fires its
                    // statistics event and posts the bean, so opening the panel posts the bean
                    // several times.
                    if (whiteBoardToolBean.getSubTpye() == null) {
                        ivLineLine.callOnClick();
                    } else {
                        if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.LINE) {
                            ivLineLine.callOnClick();
                        } else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.ARROW) {
                            ivLineArrow.callOnClick();
                        }
                    }
                    break;
                case CIRCLE:
                    lineLayout.setVisibility(View.GONE);
                    circleLayout.setVisibility(View.VISIBLE);
                    rectLayout.setVisibility(View.GONE);
                    triangleLayout.setVisibility(View.GONE);
                    textSizeLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.VISIBLE);
                    if (whiteBoardToolBean.getSubTpye() == null) {
                        ivCircleEmpty.callOnClick();
                    } else {
                        if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.CIRCLE_EMPTY) {
                            ivCircleEmpty.callOnClick();
                        } else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.CIRCLE_SINCERE) {
                            ivCircleSincere.callOnClick();
                        }
                    }
                    break;
                case RECT:
                    lineLayout.setVisibility(View.GONE);
                    circleLayout.setVisibility(View.GONE);
                    rectLayout.setVisibility(View.VISIBLE);
                    triangleLayout.setVisibility(View.GONE);
                    textSizeLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.VISIBLE);
                    if (whiteBoardToolBean.getSubTpye() == null) {
                        ivRectEmpty.callOnClick();
                    } else {
                        if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.RECT_EMPTY) {
                            ivRectEmpty.callOnClick();
                        } else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.RECT_SINCERE) {
                            ivRectSincere.callOnClick();
                        }
                    }
                    break;
                case TRIANGLE:
                    lineLayout.setVisibility(View.GONE);
                    circleLayout.setVisibility(View.GONE);
                    rectLayout.setVisibility(View.GONE);
                    triangleLayout.setVisibility(View.VISIBLE);
                    textSizeLayout.setVisibility(View.GONE);
                    sizeLayout.setVisibility(View.VISIBLE);
                    if (whiteBoardToolBean.getSubTpye() == null) {
                        ivRightTriangle.callOnClick();
                    } else {
                        if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.RIGHT_TRIANGLE) {
                            ivRightTriangle.callOnClick();
                        } else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.ISOSCELES_TRIANGLE) {
                            ivIsoscelesTriangle.callOnClick();
                        }
                    }
                    break;

                case TEXT:
                    lineLayout.setVisibility(View.GONE);
                    circleLayout.setVisibility(View.GONE);
                    rectLayout.setVisibility(View.GONE);
                    triangleLayout.setVisibility(View.GONE);
                    textSizeLayout.setVisibility(View.VISIBLE);
                    sizeLayout.setVisibility(View.GONE);
                    break;
            }
        }

        // When unset, stroke size and text size default to middle and color defaults to red. Both
        // size rows are replayed for every tool, whether or not they are visible.
        if (whiteBoardToolBean.getSize() != null) {
            switch (whiteBoardToolBean.getSize()) {
                case SMALL:
                    ivSizeSmall.callOnClick();
                    break;
                case MIDDLE:
                    ivSizeMiddle.callOnClick();
                    break;
                case BIG:
                    ivSizeBig.callOnClick();
                    break;
            }
        } else {
            ivSizeMiddle.callOnClick();
        }

        if (whiteBoardToolBean.getTextSize() != null) {
            switch (whiteBoardToolBean.getTextSize()) {
                case SMALL:
                    ivTextSmall.callOnClick();
                    break;
                case MIDDLE:
                    ivTextMiddle.callOnClick();
                    break;
                case BIG:
                    ivTextBig.callOnClick();
                    break;
            }
        } else {
            ivTextMiddle.callOnClick();
        }

        if (whiteBoardToolBean.getColor() != null) {
            switch (whiteBoardToolBean.getColor()) {
                case RED:
                    ivRed.callOnClick();
                    break;
                case ORANGE:
                    ivOrange.callOnClick();
                    break;
                case BLUE:
                    ivBlue.callOnClick();
                    break;
                case GREEN:
                    ivGreen.callOnClick();
                    break;
                case BLACK:
                    ivBlack.callOnClick();
                    break;
                case WHITE:
                    ivWhite.callOnClick();
                    break;
            }
        } else {
            ivRed.callOnClick();
        }


        // Only one of the two option rows is visible at a time.
        llEraserSubTool.setVisibility(View.GONE);
        llSubTool.setVisibility(View.VISIBLE);

        // Keeps the options panel and the chat panel exclusive by toggling chat closed. That goes
        // through onClick, which returns early while the lesson has not started, so in that case
        // chat stays open.
        if (isShowMessage) {
            onClick(rlMessage);
        }
    }

    private void initToolView() {
        ivLineLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_xian");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_xian");
                }

                ivLineLine.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                ivLineArrow.setBackgroundColor(getResources().getColor(R.color.transparent));
                whiteBoardToolBean.setSubTpye(WhiteBoardToolBean.SubTpye.LINE);

                clickSubToolView();
            }
        });

        ivLineArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_jiantou");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_jiantou");
                }

                ivLineLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivLineArrow.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                whiteBoardToolBean.setSubTpye(WhiteBoardToolBean.SubTpye.ARROW);

                clickSubToolView();
            }
        });

        ivCircleEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCircleEmpty.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                ivCircleSincere.setBackgroundColor(getResources().getColor(R.color.transparent));
                whiteBoardToolBean.setSubTpye(WhiteBoardToolBean.SubTpye.CIRCLE_EMPTY);
                clickSubToolView();
            }
        });

        ivCircleSincere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCircleEmpty.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivCircleSincere.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                whiteBoardToolBean.setSubTpye(WhiteBoardToolBean.SubTpye.CIRCLE_SINCERE);
                clickSubToolView();
            }
        });

        ivRectEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivRectEmpty.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                ivRectSincere.setBackgroundColor(getResources().getColor(R.color.transparent));
                whiteBoardToolBean.setSubTpye(WhiteBoardToolBean.SubTpye.RECT_EMPTY);
                clickSubToolView();
            }
        });

        ivRectSincere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivRectEmpty.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivRectSincere.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                whiteBoardToolBean.setSubTpye(WhiteBoardToolBean.SubTpye.RECT_SINCERE);
                clickSubToolView();
            }
        });

        ivRightTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_shanjiao_zj");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_shanjiao_zj");
                }
                ivRightTriangle.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                ivIsoscelesTriangle.setBackgroundColor(getResources().getColor(R.color.transparent));
                whiteBoardToolBean.setSubTpye(WhiteBoardToolBean.SubTpye.RIGHT_TRIANGLE);
                clickSubToolView();
            }
        });

        ivIsoscelesTriangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_shanjiao_dy");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_shanjiao_dy");
                }
                ivRightTriangle.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivIsoscelesTriangle.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                whiteBoardToolBean.setSubTpye(WhiteBoardToolBean.SubTpye.ISOSCELES_TRIANGLE);
                clickSubToolView();
            }
        });

        ivSizeSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_cx_xi");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_cx_xi");
                }
                ivSizeSmall.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                ivSizeMiddle.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivSizeBig.setBackgroundColor(getResources().getColor(R.color.transparent));
                whiteBoardToolBean.setSize(WhiteBoardToolBean.Size.SMALL);
                clickSubToolView();
            }
        });

        ivSizeMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_cx_zhong");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_cx_zhong");
                }
                ivSizeSmall.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivSizeMiddle.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                ivSizeBig.setBackgroundColor(getResources().getColor(R.color.transparent));
                whiteBoardToolBean.setSize(WhiteBoardToolBean.Size.MIDDLE);
                clickSubToolView();
            }
        });

        ivSizeBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_cx_cu");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_cx_cu");
                }
                ivSizeSmall.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivSizeMiddle.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivSizeBig.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                whiteBoardToolBean.setSize(WhiteBoardToolBean.Size.BIG);
                clickSubToolView();
            }
        });

        ivTextSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_zi_xiao");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_zi_xiao");
                }
                ivTextSmall.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                ivTextMiddle.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivTextBig.setBackgroundColor(getResources().getColor(R.color.transparent));
                whiteBoardToolBean.setTextSize(WhiteBoardToolBean.TextSize.SMALL);
                clickSubToolView();
            }
        });

        ivTextMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_zi_zhong");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_zi_zhong");
                }
                ivTextSmall.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivTextMiddle.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                ivTextBig.setBackgroundColor(getResources().getColor(R.color.transparent));
                whiteBoardToolBean.setTextSize(WhiteBoardToolBean.TextSize.MIDDLE);
                clickSubToolView();
            }
        });

        ivTextBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_zi_da");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_zi_da");
                }

                ivTextSmall.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivTextMiddle.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivTextBig.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                whiteBoardToolBean.setTextSize(WhiteBoardToolBean.TextSize.BIG);
                clickSubToolView();
            }
        });

        // colorIv and colorType are parallel lists: index i of one must match index i of the
        // other. A new color has to be added to both at the same position.
        final List<View> colorIv = new ArrayList<>();
        final List<WhiteBoardToolBean.Color> colorType = new ArrayList<>();
        colorIv.add(ivRed);
        colorIv.add(ivOrange);
        colorIv.add(ivBlue);
        colorIv.add(ivGreen);
        colorIv.add(ivBlack);
        colorIv.add(ivWhite);

        colorType.add(WhiteBoardToolBean.Color.RED);
        colorType.add(WhiteBoardToolBean.Color.ORANGE);
        colorType.add(WhiteBoardToolBean.Color.BLUE);
        colorType.add(WhiteBoardToolBean.Color.GREEN);
        colorType.add(WhiteBoardToolBean.Color.BLACK);
        colorType.add(WhiteBoardToolBean.Color.WHITE);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every swatch is reset to transparent first. Then only the clicked one is
                // highlighted and its color stored.
                for (int i = 0; i < colorIv.size(); i++) {
                    ImageView tagIv = (ImageView) colorIv.get(i);
                    tagIv.setBackgroundColor(getResources().getColor(R.color.transparent));

                    if (v == tagIv) {
                        tagIv.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                        whiteBoardToolBean.setColor(colorType.get(i));
                        switch (colorType.get(i)) {
                            case RED:
                                if (mClassType == 2) {
                                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_hong");
                                } else {
                                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_hong");
                                }
                                break;
                            case ORANGE:
                                if (mClassType == 2) {
                                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_huang");
                                } else {
                                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_huang");
                                }
                                break;
                            case GREEN:
                                if (mClassType == 2) {
                                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_lv");
                                } else {
                                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_lv");
                                }
                                break;
                            case BLUE:
                                if (mClassType == 2) {
                                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_lan");
                                } else {
                                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_lan");
                                }
                                break;
                            case BLACK:
                                if (mClassType == 2) {
                                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_hei");
                                } else {
                                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_hei");
                                }
                                break;
                            case WHITE:
                                if (mClassType == 2) {
                                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_ys_bai");
                                } else {
                                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_ys_bai");
                                }
                                break;
                        }
                    }
                }
                clickSubToolView();
            }
        };

        ivRed.setOnClickListener(onClickListener);
        ivOrange.setOnClickListener(onClickListener);
        ivBlue.setOnClickListener(onClickListener);
        ivGreen.setOnClickListener(onClickListener);
        ivBlack.setOnClickListener(onClickListener);
        ivWhite.setOnClickListener(onClickListener);

        // Marks the listeners as installed so that showSubToolView does not add them again.
        isToolInit = true;
    }

    /**
     * Every tool change is sent by posting the shared bean itself. Receivers get the same instance
     * that this fragment keeps editing.
     */
    private void clickSubToolView() {
        EventBusUtils.post(whiteBoardToolBean);
    }

    private void showEraserPopup() {
        if (!isEraserToolInit) {
            initEarserView();
        }

        // Same replay as in the options panel. A missing eraser size defaults to middle.
        if (whiteBoardToolBean.getEraserSize() != null) {
            switch (whiteBoardToolBean.getEraserSize()) {
                case SMALL:
                    ivEraserSmall.callOnClick();
                    break;
                case MIDDLE:
                    ivEraserMiddle.callOnClick();
                    break;
                case BIG:
                    ivEraserBig.callOnClick();
                    break;
            }
        } else {
            ivEraserMiddle.callOnClick();
        }

        // Only one of the two option rows is visible at a time; chat is closed in the same way as
        // for the options panel.
        llSubTool.setVisibility(View.GONE);
        llEraserSubTool.setVisibility(View.VISIBLE);

        if (isShowMessage) {
            onClick(rlMessage);
        }
    }

    /**
     * Same pattern as initToolView, for the eraser sizes. It runs once per fragment instance.
     */
    private void initEarserView() {
        ivEraserSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_xiangpi_xi");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_xiangpi_xi");
                }
                ivEraserSmall.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                ivEraserMiddle.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivEraserBig.setBackgroundColor(getResources().getColor(R.color.transparent));
                whiteBoardToolBean.setEraserSize(WhiteBoardToolBean.EraserSize.SMALL);
                clickSubToolView();
            }
        });

        ivEraserMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_xiangpi_zhong");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_xiangpi_zhong");
                }
                ivEraserSmall.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivEraserMiddle.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                ivEraserBig.setBackgroundColor(getResources().getColor(R.color.transparent));
                whiteBoardToolBean.setEraserSize(WhiteBoardToolBean.EraserSize.MIDDLE);
                clickSubToolView();
            }
        });

        ivEraserBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClassType == 2) {
                    AnalyticsUtils.trackEvent(getContext(), "2_sk_gjl_xiangpi_cu");
                } else {
                    AnalyticsUtils.trackEvent(getContext(), "2_xbk_gjl_xiangpi_cu");
                }
                ivEraserSmall.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivEraserMiddle.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivEraserBig.setBackgroundColor(getResources().getColor(R.color.color_15FFFFFF));
                whiteBoardToolBean.setEraserSize(WhiteBoardToolBean.EraserSize.BIG);
                clickSubToolView();
            }
        });

        isEraserToolInit = true;
    }

    /**
     * The first call with canDraw true selects the pen with middle size and red, and posts it
     * without opening the options panel. Later calls only update the flag, since isFirst is never
     * set back.
     */
    @Override
    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;

        if (this.canDraw && isFirst) {
            isFirst = false;
            setToolDefault();
            ivPen.setBackgroundColor(getResources().getColor(R.color.color_323338));
            ivPen.setImageResource(R.drawable.tool_icon_pen_selected);
            if (whiteBoardToolBean.getTpye() != WhiteBoardToolBean.Tpye.PEN) {
                whiteBoardToolBean.clear();
                whiteBoardToolBean.setTpye(WhiteBoardToolBean.Tpye.PEN);
            }

            whiteBoardToolBean.setSize(WhiteBoardToolBean.Size.MIDDLE);
            whiteBoardToolBean.setColor(WhiteBoardToolBean.Color.RED);
            clickSubToolView();
        }

        // Redraws the forbidden icons. When drawing is not forbidden, nothing is redrawn here.
        if (isForbid) {
            setView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the local player together with the fragment.
        if (localPlayback != null) {
            localPlayback.stop(false);
            localPlayback = null;
        }
    }

    /**
     * Player callback. Only completion acts; the other callbacks only log.
     */
    class MediaPlayerEvent implements Playback.Callback {
        @Override
        public void onCompletion(int onCompletion) {
            Logger.d("voiceTest", "播放结束");
            // At the end of the audio, the player is paused rather than stopped and is kept, and
            // the icon is hidden.
            if (localPlayback != null) {
                localPlayback.pause();
                clearVideo();
            }
        }

        @Override
        public void onPlaybackStatusChanged(int state, int percent) {
            Logger.d("voiceTest", "change:=" + state);

        }

        @Override
        public void onError(String error) {
            Logger.d("voiceTest", "error");

        }

        @Override
        public void setCurrentMediaId(String mediaId) {
            Logger.d("voiceTest", "mediaId");

        }
    }
}
