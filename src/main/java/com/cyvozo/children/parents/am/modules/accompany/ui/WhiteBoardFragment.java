/*
 * Shows a lesson whiteboard to a watching parent, either as a scrolling slide image or as a web
 * courseware view. loadSlides picks the mode from coursewareType, swithSlides changes pages, and
 * setZmlWebHeight, zmlScroll and controlVisible keep the scroll view in step with the web content.
 * The presenter and socket manager come from the host CurrentLessonActivity; presenter is set in
 * onActivityCreated and is needed by loadSlides for web courseware. EventBus audio and video
 * events drive a status icon in ivVideo and, off the channel tested by isChannelOf, a
 * LocalPlayback instance. isVoiceClosed lets play, pause and seek events act only between an
 * "upload" and a "close".
 */
package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.session.PlaybackState;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.accompany.presenter.CurrentLessonPresenter;
import com.cyvozo.children.parents.am.modules.video.course.bean.VoiceControlBean;
import com.cyvozo.children.parents.am.modules.video.course.util.glide.ImageLoader;
import com.cyvozo.children.parents.am.modules.video.playback.MediaPlayState.LocalPlayback;
import com.cyvozo.children.parents.am.modules.video.playback.MediaPlayState.Playback;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ISVoiceReady;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusAddEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.util.ZmlDocUtils;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardAClickListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.UserLeaveRoomBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.VideoCloseBean;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.media.ZMMediaEngine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 加载白板的Fragment
 */
public class WhiteBoardFragment extends BaseWhiteBoardFragment implements WhiteBoardListener {

    public static final String TAG = "WhiteBoardFragment";
    private CurrentLessonPresenter presenter;
    /**
     * Ratio passed to loadSlides; updatePptSize compares it with 1.2 to choose height-fitted or
     * width-fitted slide sizing.
     */
    private double slideRatio;
    /**
     * Pixel size of the slide bitmap. pptWidth stays 0 until the first image arrives, so
     * updatePptSize does nothing before then.
     */
    private int pptWidth, pptHeight;
    private String zmlSlideId;

    /**
     * 滚动偏移值
     */
    private int scrollOffset;
    /**
     * Scrollable content height in px from setZmlWebHeight, reset to 0 for image slides; zmlScroll
     * multiplies scroll ratios by it.
     */
    private int webZmlHeight;
    private String slideId;
    public boolean isReady = false;
    /**
     * Set in onStop so onStart redraws and re-registers the socket listener only after a real
     * stop, not on the first start.
     */
    private boolean isStopped = false;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private String currentSlideUrl = "";
    private WebZmlClickListener webZmlClickListener;
    /**
     * Starts true, so play, pause and dragtime events are ignored until an "upload" event clears
     * it; "close" sets it again.
     */
    private boolean isVoiceClosed = true;
    /**
     * Kept across events. "play" rebuilds it only when it is empty, so an upload's URL wins over
     * the play event's.
     */
    private String audioUrl;
    private LocalPlayback localPlayback;
    @BindView(R.id.fl_whiteboard_root)
    FrameLayout mFlWhiteboardRoot;
    @BindView(R.id.iv_video)
    ImageView ivVideo ;

    /**
     * Packs the lesson and user data into the arguments Bundle. lessonId goes through
     * String.valueOf, so a null lessonId is stored as the text "null".
     */
    public static WhiteBoardFragment newInstance(
            String id, String name, String avatar, String grade, String lessonUid,
            String lessonId, String childMobile, String parentMobile, int classType) {
        Bundle args = new Bundle();
        args.putString("user_id", id);
        args.putString("user_name", name);
        args.putString("user_avatar", avatar);
        args.putString("user_grade", grade);
        args.putString("lessonUId", lessonUid);
        args.putString("lessonId", String.valueOf(lessonId));
        args.putString("childMobile", childMobile);
        args.putString("parentMobile", parentMobile);
        args.putInt("classType", classType);

        WhiteBoardFragment f = new WhiteBoardFragment();
        f.setArguments(args);
        return f;
    }

    public void setWebZmlClickListener(WebZmlClickListener webZmlClickListener) {
        this.webZmlClickListener = webZmlClickListener;
    }

    public interface WebZmlClickListener {
        void onWebZmlClick();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controlView.setWhiteListener(this);
        // Returning true consumes every touch, so the web view's own touch handling never runs;
        // only ACTION_UP notifies the listener, giving one callback per tap rather than per move
        // event.
        webZml.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (webZmlClickListener != null) {
                    webZmlClickListener.onWebZmlClick();
                }
            }
            return true;
        });
    }

    @Override
    public SocketIOManager getSocketIoManager() {
        // Requires the host to be CurrentLessonActivity; with no activity or another type this
        // throws.
        return ((CurrentLessonActivity) getActivity()).getSocketIOManager();
    }

    @Override
    public JSONObject getZmlUserInfo() {
        // Grade comes from the stored user info, not the grade argument, and the role and watch
        // mobile are fixed for this watcher.
        return new ZmlDocUtils.UserInfoBuilder()
                .setId(id)
                .setName(name)
                .setAvatar(avatar)
                .setMobile(parentMobile)
                .setGrade(UserInfoStore.loadUserInfo().getStuGrade())
                .setRole("seller")
                .setWatchMobile(childMobile)
                .build();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Presenter is shared with the activity; it stays null if the fragment is not attached
        // here.
        if(getActivity() != null){
            presenter = ((CurrentLessonActivity) getActivity()).getPresenter();
        }
    }

    @Override
    public void loadSlides(String slideId, int pageIndex, double ratio, int width, int height, float scale, String barid, int coursewareType) {
        this.slideId = slideId;
        // With no barid the type comes from locally saved courseware data, and barid becomes "" so
        // ZmlBody never receives null.
        if (TextUtils.isEmpty(barid)) {
            //从本地保存的课件type中获取课件类型
            this.coursewareType = SaveCoursewareData.getInstance().getCoursewareType(slideId);
            barid = "";
        } else {
            //从参数中获取课件类型
            this.coursewareType = coursewareType;
        }
        // Image-slide mode: the web view is paused, its cache is cleared and it is hidden, and the
        // scroll view shows pptImg.
        if (this.coursewareType == 10000501) {
            whiteBoardBg.setImageResource(R.color.white);
            currentSlideUrl = "";
            this.slideId = slideId;
            pptImg.setVisibility(View.VISIBLE);
            zmlUtils.onPause();
            zmlUtils.clearCache(true);
            zmlUtils.setVisibility(View.GONE);
            whiteScollview.setVisibility(View.VISIBLE);
            slideRatio = ratio;
            // Scale type example: ratio 1.5 with scale 0.5 gives FIT_CENTER; ratio 1.0 with scale
            // 0.5 gives FIT_XY; any scale below 0.2 gives FIT_CENTER unless the first branch
            // matched.
            if (ratio == 0.71 && pageIndex == 1) {
                scaleType = ImageView.ScaleType.FIT_START;
            } else {
                if (scale < 0.2) {
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                } else {
                    if (ratio > 1.20) {
                        scaleType = ImageView.ScaleType.FIT_CENTER;
                    } else {
                        scaleType = ImageView.ScaleType.FIT_XY;
                    }
                }
            }
            pptImg.setScaleType(scaleType);
            webZmlHeight = 0;
        } else if (this.coursewareType == 1000502 || this.coursewareType == 1000503 || this.coursewareType == 1000504) {
            whiteBoardBg.setImageResource(R.color.transparent);
            currentSlideUrl = "";
            pptImg.setVisibility(View.GONE);
            zmlUtils.setVisibility(View.VISIBLE);
            whiteScollview.setVisibility(View.GONE);
            zmlSlideId = slideId;
            presenter.loadZmlCourseware(new ZmlBody(zmlSlideId,this.coursewareType,  barid));
        }
    }


    @Override
    public void swithSlides(int currentPage, String slideUrl) {
        this.currentPage = currentPage;
        Logger.d((Object) (TAG + "swithSlides coursewareType: " + coursewareType + " currentPage: " + this.currentPage));
        if (whiteScollview != null) {
            // Each page change starts at the top of the scroll view.
            whiteScollview.smoothScrollTo(0, 0);
        }
        if (coursewareType != 10000501) {
            // Types 1000502 and 1000503 page through sendData, while 1000504 uses sendLocalData.
            if (coursewareType == 1000502
                    || coursewareType == 1000503) {
                if (zmlUtils != null) {
                    zmlUtils.sendData("showPage", this.currentPage);
                }
            } else if (coursewareType == 1000504) {
                if (zmlUtils != null) {
                    zmlUtils.sendLocalData("showPage", this.currentPage);
                }
            }
        } else {
            // With no URL given, one is built from slideId and the page number.
            if (TextUtils.isEmpty(slideUrl)) {
                slideUrl = "https://image.courseware.example/" + slideId + "/slide-" + currentPage + ".png";
            }
            showSlideImage(slideUrl);
        }
    }

    @Override
    public void setZmlWebHeight(double height) {
        whiteScollview.smoothScrollTo(0, 0);
        ViewGroup.LayoutParams layoutParams = webZml.getLayoutParams();
        // New height is the current layout height times the ratio: for example 600 px at ratio 2.5
        // gives 1500. The control view is resized only when the value changes.
        int h = (int) (layoutParams.height * height);
        Logger.d((Object) (TAG + "setZmlWebHeight ratio: " + height + "  webZml layoutParams.height: " + layoutParams.height + "  height: " + h + "  currentHeight: " + webZmlHeight));
        if (webZmlHeight != h) {
            webZmlHeight = h;
            if (controlView != null) {
                controlView.setZmlControlViewWH(webZmlHeight);
            }
        }
    }

    @Override
    public void zmlScroll(double height) {
        // Example: height 1500 with ratio -0.2 gives an offset of 300. It is stored so
        // controlVisible can restore it, and it is posted so it runs after pending layout.
        scrollOffset = (int) Math.abs(webZmlHeight * height);
        Logger.d((Object) (TAG + "zmlScroll ratio: " + height + "  absScroll: " + scrollOffset + ", currentHeight: " + webZmlHeight));
        whiteScollview.post(new Runnable() {
            @Override
            public void run() {
                whiteScollview.smoothScrollTo(0, scrollOffset);
            }
        });
    }

    @Override
    public void zmlOperation(String key, Object value) {
        if (zmlUtils != null) {
            // Game messages are dropped and never forwarded to the web view.
            if (key.equals("gameMessage")) {
                return;
            }
            Logger.w(TAG + "zmlOperation action: " + key + " operation: " + value);
            zmlUtils.sendData(key, value);
        }
    }

    @Override
    public void controlVisible(boolean visible) {
        // Type 0 has no control scroll view to toggle.
        if (coursewareType == 0) {
            return;
        }
        if (whiteScollview != null) {
            whiteScollview.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                // The 100 ms delay lets the view that was just made visible lay out before the
                // saved offset is restored.
                whiteScollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (whiteScollview != null) {
                            whiteScollview.smoothScrollTo(0, scrollOffset);
                        }
                    }
                }, 100);
            }
        }
    }

    @Override
    public void setViewGroupHeight(int height, int allHeight) {

    }

    @Override
    public void sendWhiteData(SocketMsgBean json) {
        mSocketIOManager.sendWhiteData(json);
    }

    @Override
    public void scrollSlide(double scrollX, int windowsHeight) {
        if (coursewareType == 0) {
            // Used only for type 0. Example: scrollX -120 becomes 300 px.
            int i = (int) Math.abs(scrollX * 2.5);
            whiteScollview.post(new Runnable() {
                @Override
                public void run() {
                    whiteScollview.smoothScrollTo(0, i);
                }
            });
        }
    }

    private void showSlideImage(String imageUrl) {
        if (pptImg == null) {
            return;
        }
        // This slide gets a fixed 800x450 size and a white fill, without loading any image.
        if (imageUrl.contains("draftboard/slide-0.png")) {
            pptWidth = 800;
            pptHeight = 450;
            updatePptSize();
            pptImg.setImageResource(R.color.white);
            return;
        }
        // Loads asynchronously and sizes pptImg from the real bitmap before showing it; on failure
        // the slide turns white.
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        pptWidth = resource.getWidth();
                        pptHeight = resource.getHeight();
                        updatePptSize();
                        pptImg.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        pptImg.setImageResource(R.color.white);
                    }
                });
    }

    private void updatePptSize() {
        // Guards the divisions below against a zero width before any image has loaded.
        if (pptWidth == 0) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Height-fit case: a ratio above 1.2 and a bitmap narrower than 16:9. For example, a
            // 1200x900 slide on a 1080 px high screen becomes 1440x1080.
            if (slideRatio > 1.2 && (pptWidth * 1f / pptHeight) < 1.7777778f) {
                int screenHeight = ScreenUtils.getScreenHeight();
                int width = pptWidth * screenHeight / pptHeight;
                setViewSize(pptImg, width, screenHeight);
            } else {
                // Otherwise the width is 1792/1920 of the screen: on a 1920 px screen, a 1600x900
                // slide becomes 1792x1008.
                int screenWidth = ScreenUtils.getScreenWidth() * 1792 / 1920;
                int height = pptHeight * screenWidth / pptWidth;
                setViewSize(pptImg, screenWidth, height);
            }
        } else {
            if (slideRatio > 1.2 && (pptWidth * 1f / pptHeight) < 1.7777778f) {
                // In portrait the height-fit case uses a fixed 200 dp height.
                int height = DensityUtils.dp2px(mActivity, 200f);
                int width = pptWidth * height / pptHeight;
                setViewSize(pptImg, width, height);
            } else {
                int screenWidth = ScreenUtils.getScreenWidth();
                int height = pptHeight * screenWidth / pptWidth;
                setViewSize(pptImg, screenWidth, height);
            }
        }
    }

    public void layoutFullScreen() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        setViewSize(whiteScollview, screenWidth, screenHeight);
        setViewSize(webZml, screenWidth, screenHeight);
        updatePptSize();
        controlView.recalculateHeightAndWidth();
    }

    public void layoutAspect16x9() {
        int screenWidth = ScreenUtils.getScreenWidth();
        // Integer math: a 1080 px wide screen gives 1080*9/16 = 607 px.
        int screenHeight = ScreenUtils.getScreenWidth() * 9 / 16;
        setViewSize(whiteScollview, screenWidth, screenHeight);
        setViewSize(webZml, screenWidth, screenHeight);
        updatePptSize();
        controlView.recalculateHeightAndWidth();
    }

    /**
     * Mutates and reapplies the view's existing LayoutParams, so the view must already have them.
     */
    private void setViewSize(View view, int w, int h) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void refreshViews() {
    }

    @Override
    public void sendSlidesMessage() {
    }

    @Override
    public void rotateSlide(int width) {

    }

    /**
     * Quietly does nothing when controlView is null, as does setWhiteBoardClickListener.
     */
    public void setCanCanvas(boolean isOnline) {
        if (controlView != null) {
            controlView.setIsCanCanvas(isOnline);
        }
    }

    public void setWhiteBoardClickListener(WhiteBoardAClickListener listener) {
        if (controlView != null) {
            controlView.setWhiteBoardOnclickListener(listener);
        }
    }


    @Override
    public String getInputText() {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brush_whiteboard;
    }

    @Override
    public String getURLSuffix() {
        // Fixed query appended to the courseware URL to identify this client as a phone watcher in
        // class.
        return "?device=APhone&role=watcher&usage=class";
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only after onStop has set the flag.
        if (isStopped) {
            if (controlView != null) {
                controlView.drawDrop();
            }
            isStopped = false;
            setSocketListener();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG+"onDestroy");
        // Stops and drops any audio playback so it does not outlive the fragment.
        if (localPlayback != null) {
            localPlayback.stop(false);
            localPlayback = null;
        }
        System.gc();
    }


    public void hideWhiteboard() {
        // INVISIBLE keeps the whiteboard's layout space, unlike GONE.
        mFlWhiteboardRoot.setVisibility(View.INVISIBLE);
    }

    public void showWhiteboard() {
        mFlWhiteboardRoot.setVisibility(View.VISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceFileBeanEvent(final VoiceFileBean voiceFileBean) {
        // When isChannelOf returns true, only the icon, toasts and analytics change; otherwise
        // LocalPlayback plays the audio here.
        boolean isAgora = ZMMediaEngine.getInstance().isChannelOf("agora");
        switch (voiceFileBean.getType()) {
            case "upload":
                isVoiceClosed = false;
                AnalyticsUtils.trackEvent(getContext(), "mp3_loading");
                Logger.d("Voice", "upload");
                if (!isAgora) {
                    Logger.d("Voice", "upload_not_agora");
                    // A file name takes precedence over a full URL, and the timestamp query makes
                    // each upload's URL distinct. With an empty lesson uid, audioUrl keeps its
                    // previous value.
                    if (!TextUtils.isEmpty(mLessonUid)) {
                        if (!TextUtils.isEmpty(voiceFileBean.getFileName())) {
                            audioUrl = "https://lesson-audio.example/" + mLessonUid + "/" + voiceFileBean.getFileName() + "?t=" + System.currentTimeMillis();
                        } else if (!TextUtils.isEmpty(voiceFileBean.getFullUrl())) {
                            audioUrl = voiceFileBean.getFullUrl();
                        }
                    }
                    // Any earlier playback is stopped and a fresh, unstarted player is created;
                    // the "play" event starts it.
                    if (localPlayback != null) {
                        localPlayback.stop(false);
                        localPlayback = null;
                    }
                    localPlayback = new LocalPlayback(getActivity());
                    localPlayback.setCallback(new PlaybackCallback());
                }
                ImageLoader.getInstance().loadGifImage(R.drawable.icon_download, ivVideo);
                ivVideo.setVisibility(View.VISIBLE);
                EventBusUtils.post(new LessonStatusAddEvent("老师上传了一个音频"));
                ToastUtils.showShort("老师上传了一个音频");
                break;
            case "play":
                if (!isVoiceClosed) {
                    AnalyticsUtils.trackEvent(getContext(), "mp3_play");
                    Logger.d((Object) "Voiceplay");
                    if (!isAgora) {
                        Logger.d((Object) "Voiceplay_not_agora");
                        // Unlike upload, this path builds the URL from getUrl rather than
                        // getFileName.
                        if (TextUtils.isEmpty(audioUrl) && !TextUtils.isEmpty(mLessonUid)) {
                            if (!TextUtils.isEmpty(voiceFileBean.getUrl())) {
                                audioUrl = "https://lesson-audio.example/" + mLessonUid + "/" + voiceFileBean.getUrl() + "?t=" + System.currentTimeMillis();
                            } else if (!TextUtils.isEmpty(voiceFileBean.getFullUrl())) {
                                audioUrl = voiceFileBean.getFullUrl();
                            }
                        }
                        if (localPlayback == null) {
                            localPlayback = new LocalPlayback(getActivity());
                            localPlayback.setCallback(new PlaybackCallback());
                        }
                        // A paused player resumes; otherwise playback starts from audioUrl, and
                        // any exception only shows a toast.
                        if (localPlayback.getState() == PlaybackState.STATE_PAUSED) {
                            Logger.d("voiceTest", "start");
                            localPlayback.start();
                        } else if (!TextUtils.isEmpty(audioUrl)) {
                            try {
                                localPlayback.play(audioUrl);
                            } catch (Exception e) {
                                ToastUtils.showShort("抱歉，暂时无法播放音频");
                            }
                        }
                        EventBusUtils.post(new VoiceControlBean(true));
                    }
                    ImageLoader.getInstance().loadGifImage(R.drawable.icon_sound_selected, ivVideo);
                    ivVideo.setVisibility(View.VISIBLE);
                }
                break;
            case "pause":
                if (!isVoiceClosed) {
                    Logger.d((Object) "Voicepause");
                    if (!isAgora) {
                        Logger.d("Voice", "pause_not_agora");
                        if (localPlayback != null) {
                            localPlayback.pause();
                        }
                        EventBusUtils.post(new VoiceControlBean(false));
                    }
                    ivVideo.setImageResource(R.drawable.icon_sound_normal);
                    ivVideo.setVisibility(View.VISIBLE);
                }
                break;
            case "dragtime":
                if (!isVoiceClosed) {
                    Logger.d((Object) "Voicedragtime");
                    if (!isAgora) {
                        Logger.d("Voice", "dragtime_not_agora");
                        String dragtime = voiceFileBean.getDragtime();
                        if (localPlayback != null && dragtime != null && dragtime.length() > 0) {
                            // The drag time is read as seconds with any fraction dropped: "12.7"
                            // seeks to 12000 ms. Non-numeric text throws NumberFormatException.
                            if (dragtime.lastIndexOf(".") == -1) {
                                localPlayback.seekTo(Integer.parseInt(dragtime.substring(0, dragtime.length())) * 1000, false);
                            } else {
                                localPlayback.seekTo(Integer.parseInt(dragtime.substring(0, dragtime.lastIndexOf("."))) * 1000, false);

                            }

                        }
                    }
                }
                break;
            case "close":
                // From here on, play, pause and dragtime events are ignored until the next upload.
                isVoiceClosed = true;
                Logger.d((Object) "Voiceclose");
                if (!isAgora) {
                    Logger.d("Voice", "close_not_agora");
                    if (localPlayback != null) {
                        localPlayback.stop(false);
                        localPlayback = null;
                    }
                    EventBusUtils.post(new VoiceControlBean(false));
                }
                hideVoiceIcon();
                break;
            default:
                ;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onISVoiceReadyEvent(final ISVoiceReady event) {
        EventBusUtils.post(new VoiceControlBean(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLeaveRoomBeanEvent(final UserLeaveRoomBean userLeaveRoomBean) {
        hideVoiceIcon();
        // A VoiceControlBean(false) is posted only when a player was actually running.
        if (!ZMMediaEngine.getInstance().isChannelOf("agora")) {
            if (localPlayback != null) {
                localPlayback.stop(false);
                localPlayback = null;
                EventBusUtils.post(new VoiceControlBean(false));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFileBeanEvent(final VideoFileBean videoFileBean) {
        switch (videoFileBean.getType()) {
            case "upload":
                Logger.d("Video", "upload");
                ImageLoader.getInstance().loadGifImage(R.drawable.icon_download, ivVideo);
                ivVideo.setVisibility(View.VISIBLE);
                ToastUtils.showShort("老师上传了一个视频");
                break;
            case "play":
                Logger.d("Video", "play");
                ImageLoader.getInstance().loadGifImage(R.drawable.icon_video_selected, ivVideo);
                ivVideo.setVisibility(View.VISIBLE);
                EventBusUtils.post(new VoiceControlBean(true));
                break;
            case "pause":
                Log.d("Video", "pause");
                ivVideo.setImageResource(R.drawable.icon_video_select);
                ivVideo.setVisibility(View.VISIBLE);
                EventBusUtils.post(new VoiceControlBean(false));
                break;
            case "close":
                Logger.d("Video", "close");
                hideVoiceIcon();
                EventBusUtils.post(new VoiceControlBean(false));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCloseBeanEvent(final VideoCloseBean videoCloseBean) {
        hideVoiceIcon();

    }

    /**
     * 隐藏音频按钮
     */
    private void hideVoiceIcon() {
        ivVideo.setImageResource(R.drawable.icon_sound);
        ivVideo.setVisibility(View.GONE);
    }

    /**
     * On completion, playback is paused rather than released, so localPlayback stays set for later
     * events.
     */
    class PlaybackCallback implements Playback.Callback {
        @Override
        public void onCompletion(int what) {
            Logger.d("voiceTest", "播放结束");
            if (localPlayback != null) {
                localPlayback.pause();
                hideVoiceIcon();
            }
        }

        @Override
        public void onPlaybackStatusChanged(int status, int what) {
            Logger.d("voiceTest", "change:=" + status);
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
