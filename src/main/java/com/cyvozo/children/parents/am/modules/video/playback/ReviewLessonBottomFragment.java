/*
 * Drives the replay's playback controls: a seek bar in milliseconds, elapsed and total time
 * labels, a play/pause icon and a center play button. A ReviewPlayBean arriving over EventBus sets
 * the course length and either starts a one-second ticker alone or loads audio into the player
 * wrapper; when the player then reports ready while playing, startPlay sets the bar maximum and
 * schedules MyTimerTask. The ticker copies the player position to the bar, or adds 1000 ms per
 * tick when there is no player or the audio ended early. Play, pause, drag and step actions mutate
 * one shared ReviewLessonBean and post it, and showtime detects the end and resets the controls.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.classroom.mode.VideoPlayerManager2;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ProgressOpBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewLessonBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewPlayBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ShowTopBottomBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.StopProBean;
import com.cyvozo.children.parents.am.modules.video.playback.dl.DownLoadConstanst;
import com.cyvozo.children.parents.am.modules.video.playback.utils.ReviewLessonHelper;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.CheckPlayStateBean;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.MainThreadHelper;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回看底部播放进度相关布局
 *
 */
public class ReviewLessonBottomFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = ReviewLessonBottomFragment.class.getSimpleName();
    private SeekBar seekbar;
    /**
     * Set on touch start and cleared in onStopTrackingTouch after the seek, so the ticker never
     * overwrites a bar the user is holding.
     */
    private boolean isChanging = false;//滚动过程中跳过定时器移动进度条
    private TextView tv_hasbegin, tv_last;
    /**
     * Doubles as the seek bar maximum and the end threshold; 0 means unknown, and showtime then
     * skips end detection entirely.
     */
    private int durtime = 0;//音频总时长/毫秒
    /**
     * Last value passed to showtime, read back formatted by getCoursePro.
     */
    private long coursePro = 0;
    /**
     * One instance is reused for every post; its fields are overwritten before each EventBus.post,
     * so subscribers see only the latest state.
     */
    private ReviewLessonBean reviewLessonBean;
    private ImageView img_videostate;//转换播放状态
    private ImageView ivCenterPlayBtn;//屏幕中央的播放按钮

    /**
     * 是否开始播放
     */
    private boolean isStartPlay = false;
    /**
     * Set by showtime at the end and cleared only by a play click, so the ticker stays idle after
     * the end until the user plays again.
     */
    private boolean isEnd = false;//播放结束
    /**
     * Raised for the length of onProgressOpBeanEvent so a tick does not move the bar in the middle
     * of a 30-second step.
     */
    private boolean updateProgress = false;//快进快退,终端定时器更新进度条
    /**
     * True once the audio has ended but is shorter than durtime; from then on the bar, not the
     * player, is the position source.
     */
    private boolean isMp3Over = false;//Mp3播放结束

    /**
     * Holds the audio length recorded when the audio ends before durtime.
     */
    private int mp3dr = 0;

    private String lessonUid;//课程Uid
    private String lessonId;
    private int fileType;//播放类型
    /**
     * Created eagerly but only usable after initPlayer; every call below is guarded by
     * isNotInitialized().
     */
    private VideoPlayerManager2 exoPlayerManager = new VideoPlayerManager2();
    /**
     * Created lazily by startPlay with one thread; the future is cancelled before each reschedule
     * so at most one ticker is scheduled, and both are torn down in onDestroy.
     */
    private ScheduledExecutorService mScheduledService;
    private ScheduledFuture mScheduledFuture;
    /**
     * When set, no audio is loaded and the ticker alone advances the bar up to durtime.
     */
    private boolean notNeedMp3 = false;
    private boolean notNeedJson = false;
    /**
     * Looked up only for HEAD_MP4_TYPE; for other types null is passed to initialize.
     */
    SimpleExoPlayerView playerView;
    /**
     * Posted 20 seconds after a drag ends; onCheckPlayStateBeanEvent then re-enables the bar that
     * the drag disabled, so it comes back even if no other sender posts the event.
     */
    private Runnable loadingDialogFinish = () -> {
        CheckPlayStateBean stateBean = new CheckPlayStateBean();
        stateBean.isplay = true;
        EventBusUtils.post(stateBean);
    };

    @Override
    public int attachLayoutRes() {
        return R.layout.review_lesson_bottom;
    }

    /**
     * Runs every 1000 ms on the scheduler thread. When the next step would pass durtime it calls
     * showtime(durtime) on the main thread to trigger end handling; e.g. durtime 60000 and
     * progress 59500 gives 60500, so the end fires instead of a step.
     */
    class MyTimerTask implements Runnable {
        @Override
        public void run() {
            if (!isChanging && !updateProgress && !isEnd && isStartPlay) {
                if (!exoPlayerManager.isNotInitialized()) {
                    if (exoPlayerManager.isPlaying()) {
                        // Setting progress fires onProgressChanged, which refreshes the elapsed
                        // label through showtime.
                        seekbar.setProgress((int) exoPlayerManager.getCurrentPosition());
                    } else {
                        // A paused player only advances the bar when the audio ended early,
                        // letting the bar count through the rest of the course.
                        if (isMp3Over) {
                            int dr = seekbar.getProgress() + 1000;
                            if (dr > durtime) {
                                MainThreadHelper.runOnMainThread(() ->
                                        showtime(durtime));
                            } else {
                                seekbar.setProgress((int) (seekbar.getProgress() +
                                        1000));
                            }
                        }
                    }
                } else {
                    // No player available: the bar counts on its own at one second per tick.
                    int dr = seekbar.getProgress() + 1000;
                    if (dr > durtime) {
                        MainThreadHelper.runOnMainThread(() ->
                                showtime(durtime));
                    } else {
                        seekbar.setProgress((int) (seekbar.getProgress() +
                                1000));
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        img_videostate = view.findViewById(R.id.img_videostate);
        seekbar = view.findViewById(R.id.seekbar);
        tv_hasbegin = view.findViewById(R.id.tv_hasbegin);
        tv_last = view.findViewById(R.id.tv_last);
        ivCenterPlayBtn = view.findViewById(R.id.iv_center_play);

        // Missing arguments leave both ids null and fileType 0.
        if (getArguments() != null) {
            lessonUid = getArguments().getString("lessonUId");
            lessonId = getArguments().getString("lessonId");
            fileType = getArguments().getInt("fileType");
        }

        reviewLessonBean = new ReviewLessonBean();
        // Registered here and unregistered in onDestroy.
        EventBusUtils.register(this);
        img_videostate.setOnClickListener(this);
        ivCenterPlayBtn.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        // 根据不同的播放类型进行初始化
        if (mActivity != null) {
            // Only the head-video type gets a surface; other types play audio without a view.
            if (fileType == DownLoadConstanst.HEAD_MP4_TYPE)
                playerView = mActivity.findViewById(R.id.head_video_view);
            initPlayer();
        }
    }

    @Override
    public void onClick(View v) {
        // The icon toggles based on the current isStartPlay, while the center button always passes
        // false and therefore always starts playback; both then ask the activity for its delayed
        // top/bottom hide.
        switch (v.getId()) {
            case R.id.img_videostate://播放
                AnalyticsUtils.trackUserLessonEvent(mActivity , "playback_pause" , lessonId , UserInfoStore.loadUserInfo().getUserId());
                doClickPlayBtn(isStartPlay);
                if (mActivity != null && mActivity instanceof ReviewLessonActivity) {
                    ((ReviewLessonActivity) mActivity).sendTopBottomDelayed3SecondHideMsg();
                }

                break;
            case R.id.iv_center_play://屏幕中央播放按钮
                AnalyticsUtils.trackUserLessonEvent(mActivity , "playback_play" , lessonId , UserInfoStore.loadUserInfo().getUserId());
                doClickPlayBtn(false);
                if (mActivity != null && mActivity instanceof ReviewLessonActivity) {
                    ((ReviewLessonActivity) mActivity).sendTopBottomDelayed3SecondHideMsg();
                }
                break;
        }
    }

    /**
     * 播放状态切换，true=播放，false=暂停
     */
    private void doClickPlayBtn(boolean isStartPlay) {
        // The parameter is the state before the click: true pauses, false starts.
        if (isStartPlay) {//播放
            this.isStartPlay = false;
            img_videostate.setImageResource(R.drawable.video_play);
            if (!exoPlayerManager.isNotInitialized()) {
                exoPlayerManager.pause();
                updateCenterPlayUI(true);
                reviewLessonBean.isbegin = false;
            }
        } else {//暂停
            this.isStartPlay = true;
            isEnd = false;
            img_videostate.setImageResource(R.drawable.video_pause);
            // After the audio ended early, starting does not restart the player; setting
            // isStartPlay alone lets the ticker resume moving the bar.
            if (!isMp3Over) {
                if (!exoPlayerManager.isNotInitialized()) {
                    exoPlayerManager.start();
                    reviewLessonBean.isbegin = true;
                    updateCenterPlayUI(false);
                }
            }
        }

        reviewLessonBean.isFastmove = false;
        reviewLessonBean.isfirst = false;
        // isrestart is reported when either the player or the bar sits at 0.
        if ((!exoPlayerManager.isNotInitialized() && exoPlayerManager.getCurrentPosition() == 0) || seekbar.getProgress() == 0) {
            reviewLessonBean.isrestart = true;
        } else {
            reviewLessonBean.isrestart = false;
        }
        // Position source rule shared with the step handler: the bar when the audio is over or
        // there is no player, otherwise the player position.
        if (!exoPlayerManager.isNotInitialized()) {
            if (isMp3Over) {
                reviewLessonBean.currentpos = "" + seekbar.getProgress();
            } else {
                reviewLessonBean.currentpos = "" + exoPlayerManager.getCurrentPosition();
            }
        } else {
            reviewLessonBean.currentpos = "" + seekbar.getProgress();
        }

        EventBusUtils.post(reviewLessonBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ticker is stopped before the player is released so no further tick queries a
        // released player.
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
        if (mScheduledService != null) {
            mScheduledService.shutdownNow();
            mScheduledService = null;
        }

        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }
        EventBusUtils.unregister(this);
    }

    @Override
    public void onPause() {
        // Playback is not resumed on return; the user must press play again.
        isStartPlay = false;
        img_videostate.setImageResource(R.drawable.video_play);
        if (!exoPlayerManager.isNotInitialized()) {
            exoPlayerManager.pause();
            updateCenterPlayUI(true);
        }
        super.onPause();
    }

    /**
     * 播放课件进度
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires for ticker and code updates as well as drags, so every bar change goes through
            // showtime's end check.
            showtime(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the player jumps to the dropped position and a fast-move bean is posted;
            // the bar stays disabled until a CheckPlayStateBean with isplay arrives, with
            // loadingDialogFinish as the 20 000 ms fallback.
            if (!exoPlayerManager.isNotInitialized()) {
                exoPlayerManager.seekTo(seekBar.getProgress());
            }
            isChanging = false;
            reviewLessonBean.currentpos = "" + seekBar.getProgress();
            reviewLessonBean.isbegin = true;
            reviewLessonBean.isFastmove = true;
            reviewLessonBean.isfirst = false;
            EventBusUtils.post(reviewLessonBean);
            seekBar.setEnabled(false);
            if (mActivity != null) {
                ((ReviewLessonActivity) mActivity).postDelayed(20000L, loadingDialogFinish);
            }
        }
    }

    /**
     * 更新文字时间
     */
    private void showtime(long cp) {
        // Shows elapsed and total time and detects the end by comparing formatted strings, so any
        // position that formats the same as durtime counts as the end even if a few milliseconds
        // short.
        coursePro = cp;
        String finish = ReviewLessonHelper.formatTimeStr(coursePro);
        tv_hasbegin.setText(finish);

        if (durtime > 0) {
            String last = ReviewLessonHelper.formatTimeStr(durtime);
            tv_last.setText(last);
            // The 00:00 guard keeps the start of the lesson from matching a total that also
            // formats as 00:00.
            if (!"00:00".equals(finish)) {
                if (finish.equals(last)) {
                    // Full reset: flags, labels, bar and player go back to the start, then
                    // StopProBean and ShowTopBottomBean(true) are posted for other components.
                    isEnd = true;
                    img_videostate.setImageResource(R.drawable.video_play);
                    tv_hasbegin.setText("00:00");
                    tv_last.setText("00:00");
                    isStartPlay = false;
                    isMp3Over = false;
                    // If the bar was not already at 0, this re-enters showtime with 0, which the
                    // 00:00 guard lets through without firing the end again.
                    seekbar.setProgress(0);

                    if (!exoPlayerManager.isNotInitialized()) {
                        exoPlayerManager.seekTo(0);
                        exoPlayerManager.pause();
                        updateCenterPlayUI(true);
                    }

                    ToastUtils.showShort("播放结束");
                    StopProBean stopProBean = new StopProBean();
                    stopProBean.isstoppro = true;
                    EventBusUtils.post(stopProBean);

                    //底部ic显示
                    ShowTopBottomBean bean = new ShowTopBottomBean(true);
                    EventBusUtils.post(bean);
                }
            }
        }
    }

    /**
     * Starting point of playback. A non-numeric mp3dur sets durtime to 0, while a null or empty
     * one leaves the previous value in place; notNeedJson forces 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewPlayBeanEvent(ReviewPlayBean playBean) {
        if (playBean == null)
            return;

        notNeedMp3 = playBean.notNeedMp3;
        notNeedJson = playBean.notNeedJson;
        if (notNeedJson)
            durtime = 0;
        else {
            if (null != playBean.mp3dur && !"".equals(playBean.mp3dur)) {
                try {
                    durtime = Integer.parseInt(playBean.mp3dur);
                } catch (Exception e) {
                    durtime = 0;
                    e.printStackTrace();
                }
            }
        }

        // Without audio the ticker starts at once; otherwise playback waits for the player's ready
        // report, which calls startPlay.
        if (notNeedMp3) {
            startPlay(durtime);
        } else {
            initPlay(playBean.mp3dic);
        }
    }

    /**
     * 开始计时，定时更新进度条
     */

    private void startPlay(int time) {
        // A durtime already set takes precedence over the passed length; e.g. mp3dur 90000 with
        // audio reporting 85000 keeps the bar maximum at 90000.
        isStartPlay = true;
        reviewLessonBean.isbegin = true;
        if (durtime == 0) {
            durtime = time;
        }
        seekbar.setMax(durtime);
        reviewLessonBean.isfirst = true;
        EventBusUtils.post(reviewLessonBean);
        if (mScheduledService == null) {
            mScheduledService = Executors.newScheduledThreadPool(1);
        }

        if (null != mScheduledFuture)
            mScheduledFuture.cancel(true);
        // Initial delay 0, so the first tick runs immediately.
        mScheduledFuture = mScheduledService.scheduleAtFixedRate(new MyTimerTask(), 0, 1000, TimeUnit.MILLISECONDS);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPlayStateBeanEvent(CheckPlayStateBean playBean) {
        // Re-enables the bar only while attached to an activity; this pairs with the disable in
        // onStopTrackingTouch.
        if (playBean != null && playBean.isplay) {
            if (getActivity() != null)
                seekbar.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressOpBeanEvent(ProgressOpBean progressOpBean) {
        updateProgress = true;
        if (progressOpBean != null && progressOpBean.moveback) {
            if (!exoPlayerManager.isNotInitialized()) {//快退
                // Rewind by 30000 ms, falling back to 0 when the player is within the first 30
                // seconds.
                if (exoPlayerManager.getCurrentPosition() > 30000 || isMp3Over) {
                    if (isMp3Over) {
                        if (seekbar.getProgress() > 3000) {
                            seekbar.setProgress(seekbar.getProgress() - 30000);
                        } else {
                            seekbar.setProgress(0);
                        }
                    } else {
                        exoPlayerManager.seekTo(exoPlayerManager.getCurrentPosition() - 30000);
                    }
                } else {
                    exoPlayerManager.seekTo(0);
                }
            } else {
                if (seekbar.getProgress() > 3000) {
                    seekbar.setProgress(seekbar.getProgress() - 30000);
                } else {
                    seekbar.setProgress(0);
                }
            }
        } else {//快进
            if (!exoPlayerManager.isNotInitialized()) {
                // Fast forward by 30000 ms; a step that would pass durtime ends playback instead,
                // e.g. position 580000 of 600000 gives 610000, so showtime(600000) runs the end
                // reset.
                if (exoPlayerManager.getCurrentPosition() + 30000 > durtime) {
                    showtime(durtime);
                } else {
                    if (isMp3Over) {
                        if ((seekbar.getProgress() + 30000) > durtime) {
                            showtime(durtime);
                        } else {
                            seekbar.setProgress((int) (seekbar.getProgress() + 30000));
                        }
                    } else {
                        exoPlayerManager.seekTo(exoPlayerManager.getCurrentPosition() + 30000);
                    }
                }
            } else {
                if ((seekbar.getProgress() + 30000) > durtime) {
                    showtime(durtime);
                } else {
                    seekbar.setProgress((int) (seekbar.getProgress() + 30000));
                }
            }
        }
        // The flag is cleared before reporting so the ticker resumes, then the new position is
        // posted marked as a fast move.
        updateProgress = false;
        if (!exoPlayerManager.isNotInitialized()) {
            if (isMp3Over) {
                reviewLessonBean.currentpos = "" + seekbar.getProgress();
            } else {
                reviewLessonBean.currentpos = "" + exoPlayerManager.getCurrentPosition();
            }
        } else {
            reviewLessonBean.currentpos = "" + seekbar.getProgress();
        }

        reviewLessonBean.isbegin = true;
        reviewLessonBean.isFastmove = true;
        reviewLessonBean.isfirst = false;
        EventBusUtils.post(reviewLessonBean);
    }

    /**
     * 加载 Mp3
     * 使用ExoPlayer播放
     */
    private void initPlay(String playUrl) {
        // Does nothing if the player was never initialized; otherwise it loads and starts the URL
        // and logs it under pb_start_play.
        if (!exoPlayerManager.isNotInitialized()) {
            exoPlayerManager.setUrl(playUrl, false);
            exoPlayerManager.start();
            HashMap<String, String> map = new HashMap<>();
            map.put("url", playUrl);
            FullLinkHelper.trackWithMapAndFlag("pb_start_play", map, true);
        }
    }

    /**
     * 初始化 ExoPlayer
     */
    private void initPlayer() {
        // Runs once; later calls find the player initialized and return.
        if (exoPlayerManager.isNotInitialized()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "initPlayer");
            FullLinkHelper.trackWithMapAndFlag("pb_player_init", map, true);

            exoPlayerManager.initialize(getActivity(), playerView);

            exoPlayerManager.addEventListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int state) {
                    // Audio shorter than the course, e.g. 85000 of 90000, sets isMp3Over so the
                    // ticker covers the last 5000 ms; otherwise the course ends at once through
                    // showtime.
                    if (state == Player.STATE_ENDED) {
                        int mp3duration = (int) exoPlayerManager.getDuration();
                        if (mp3duration < durtime) {
                            isMp3Over = true;
                            mp3dr = mp3duration;
                        } else {
                            showtime(durtime);
                        }
                    } else if (state == Player.STATE_READY && playWhenReady) {
                        // Each ready report while playing resets the bar maximum and restarts the
                        // one-second ticker.
                        startPlay((int) exoPlayerManager.getDuration());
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
     * 更新中央播放键显示
     */
    private void updateCenterPlayUI(boolean isShow) {
        // Guarded because the button is bound only in onViewCreated.
        if (ivCenterPlayBtn != null) {
            ivCenterPlayBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isStartPlay() {
        return isStartPlay;
    }

    /**
     * Formatted elapsed time from the last showtime call, not a fresh player read.
     */
    public String getCoursePro() {
        return ReviewLessonHelper.formatTimeStr(coursePro);
    }

    /**
     * Bar position in milliseconds, which after an early audio end is the only position kept.
     */
    public int getPlayProgress() {
        return seekbar.getProgress();
    }

    public String getCourseTotalTimeLen() {
        return ReviewLessonHelper.formatTimeStr(durtime);
    }

    /**
     * Null-safe, but reports only the player, so it is false while the bar counts past an audio
     * end.
     */
    public boolean isPlaying() {
        return exoPlayerManager != null && exoPlayerManager.isPlaying();
    }
}
