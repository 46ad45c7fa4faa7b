/*
 * Plays a lesson's videos full screen, first making sure the files are in a local cache.
 * onViewCreated reads the lesson details from arguments, registers on the event bus and starts
 * watching the Home key. A PopwindowBean event shows a download popup, looks up file paths through
 * ZMDownLoadManager.getParams, and then either starts the player or downloads the files first.
 * When a download completes the cache is checked again before playing. Any failure clears the
 * cache directory, shows a toast and finishes the activity two seconds later.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.zaldetec.download.DownloadCallback;
import com.zaldetec.download.DownloadParams;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.database.LessonInfoBeanDbUtil;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.PopwindowBean;
import com.cyvozo.children.parents.am.modules.video.playback.dl.ZMDownLoadManager;
import com.cyvozo.children.parents.am.modules.video.playback.player.HomeKeyService;
import com.cyvozo.children.parents.am.modules.video.playback.player.MyVideoPlayerController;
import com.cyvozo.children.parents.am.modules.video.playback.player.VideoPlayerManager;
import com.cyvozo.children.parents.am.modules.video.playback.view.MyVideoPlayer;
import com.cyvozo.children.parents.am.modules.video.playback.view.PopLoadingWindow;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUtils2;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayVideoFragment extends BaseFragment {

    public static final String TAG = "PlayVideoFragment";

    //所属科目
    private String subject;
    //教师姓名
    private String teacherName;
    //上课开始时间
    private String startTime;
    //课程id
    private String lessonUid;
    //视频文件url地址
    private ArrayList<String> fileUrl;
    //课件图片
    private ArrayList<String> pics;
    //本地缓存目录
    private String cache_path;
    //视频播放器
    private MyVideoPlayer videoPlayer;
    //下载弹窗
    private PopLoadingWindow popDownload;
    //linearlayout主Layout
    private LinearLayout mainLayout;
    //文件类型
    private int fileType;
    /**
     * Started in onViewCreated and onStart and stopped in onStop.
     */
    private HomeKeyService homeKeyService;

    /**
     * Set by the Home-key listener and reset in onStart. onStop reads it to choose between pausing
     * and releasing the player.
     */
    private boolean pressedHome;

    /**
     * Passed unchanged to every getParams call and to the download start.
     */
    private String whiteUrl;

    /**
     * 获取到文件路径后,影音视频播放功能
     */
    private void initPlayer(final ArrayList<String> lessonInfoBeanEvent) {
        if (popDownload != null && popDownload.isShowing()) {
            popDownload.dismiss();
        }
        videoPlayer.setVideoPath(lessonInfoBeanEvent);
        // Registering with the VideoPlayerManager singleton is what lets onStart and onStop
        // restart, pause or release this player.
        VideoPlayerManager.instance().setCurrentVideoPlayer(videoPlayer);
        MyVideoPlayerController controller = new MyVideoPlayerController(getContext());
        controller.setTitle(subject, teacherName, startTime);
        controller.setUrls(lessonInfoBeanEvent);
        videoPlayer.setController(controller);
        videoPlayer.enterFullScreen();
    }


    /**
     * 下载课程失败！
     */
    private void onDownErrorBeanEvent() {
        // Once detached it does nothing at all, so the cache directory is left in place.
        if (getActivity() == null) return;

        FileUtils2.deleteDir(cache_path);
        if (popDownload != null) {
            popDownload.cancle();
            popDownload.dismiss();
        }

        ToastUtils.showShort("下载失败！将于2s后关闭此页面");

        // The runnable checks getActivity again because the fragment may detach during the 2 *
        // 1000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;

                getActivity().finish();
            }
        }, 2 * 1000);

    }

    /**
     * Empties the cache directory and then downloads fileUrl for lessonUid. The callbacks update
     * the popup's percentage, and on completion or error they lead to either playback or the
     * failure path.
     */
    private void startDownloadCache() {

        FileUtils2.deleteDir(cache_path);
        ZMDownLoadManager.getInstance().start(lessonUid, fileType, fileUrl, new DownloadCallback<LessonInfoBean>() {
            @Override
            public void ready(LessonInfoBean mtBean, DownloadParams params, String eventType) {
            }

            @Override
            public void onPause(LessonInfoBean lessonInfoBean, String eventType) {
                Logger.d(TAG + ": " + "onPause");
            }

            @Override
            public void onProgress(final LessonInfoBean lessonInfoBean, float percent, String totalLength, String eachLength, final String eventType) {

                if (popDownload != null) {
                    // The percentage is truncated, not rounded: 42.9 is shown as "42%".
                    String value = (int) percent + "%";
                    popDownload.setCurrentValue(value);
                }
            }

            @Override
            public void onCompleted(LessonInfoBean mtBean, final String eventType) {
                ArrayList<String> filePaths = new ArrayList<>();
                // After the download the paths are rebuilt with the same flag the
                // not-yet-downloaded branch uses. An empty list or a missing parent directory
                // counts as a failed download.
                List<DownloadParams> params = ZMDownLoadManager.getInstance().getParams(lessonUid, true, fileUrl, fileType,whiteUrl);
                if (params != null && params.size() > 0) {
                    // cache_path is replaced with the first entry's parent directory, which is
                    // what onDownErrorBeanEvent later deletes.
                    cache_path = params.get(0).parentDic();
                    filePaths = new ArrayList<>();
                    for (DownloadParams param : params) {
                        filePaths.add(param.dic());
                    }
                }
                if (CollectionUtils.isEmpty(filePaths) || !FileUtils2.isFileExists(cache_path)) {
                    onDownErrorBeanEvent();
                } else {

                    initPlayer(filePaths);
                }
            }

            @Override
            public void onError(LessonInfoBean mtBean, Throwable e, String eventType) {
                onDownErrorBeanEvent();
            }
        }, whiteUrl);
    }


    /**
     * Playback starts here and runs on the main thread. An empty or null fileUrl goes straight to
     * the failure path. Both branches below build paths from getParams and fall back to
     * downloading when the list is empty or the directory is missing. They differ only in the flag
     * passed: false when the database marks the lesson as downloaded, true otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PopwindowBeanEvent(PopwindowBean popwindowBean) {

        if (CollectionUtils.isEmpty(fileUrl)) {
            onDownErrorBeanEvent();
            return;
        }

        // The popup is created only once per fragment and reused by later events. It is anchored
        // to mainLayout, which onViewCreated sets.
        if (getActivity() != null && popDownload == null) {
            popDownload = new PopLoadingWindow(getActivity());
            popDownload.showAtLocation(mainLayout, Gravity.NO_GRAVITY, 0, 0);
        }

        if (LessonInfoBeanDbUtil.isDownloaded(lessonUid)) {
            ArrayList<String> filePaths = new ArrayList<>();
            List<DownloadParams> params = ZMDownLoadManager.getInstance().getParams(lessonUid, false, fileUrl, fileType,whiteUrl);
            if (params != null && params.size() > 0) {
                cache_path = params.get(0).parentDic();
                filePaths = new ArrayList<>();
                for (DownloadParams param : params) {
                    filePaths.add(param.dic());
                }
            }
            // A lesson marked as downloaded whose files are gone is downloaded again instead of
            // failing.
            if (CollectionUtils.isEmpty(filePaths) || !FileUtils2.isFileExists(cache_path)) {
                startDownloadCache();
            } else {

                initPlayer(filePaths);
            }
        } else {
            ArrayList<String> filePaths = new ArrayList<>();
            List<DownloadParams> params = ZMDownLoadManager.getInstance().getParams(lessonUid, true, fileUrl, fileType,whiteUrl);
            if (params != null && params.size() > 0) {
                cache_path = params.get(0).parentDic();
                filePaths = new ArrayList<>();
                for (DownloadParams param : params) {
                    filePaths.add(param.dic());
                }
            }
            if (CollectionUtils.isEmpty(filePaths) || !FileUtils2.isFileExists(cache_path)) {
                startDownloadCache();
            } else {

                initPlayer(filePaths);
            }
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_play_video;
    }

    /**
     * Besides unregistering and cancelling the popup, this finishes the host activity whenever one
     * is still attached, so destroying the fragment closes its screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (popDownload != null) {
            popDownload.cancle();
            popDownload = null;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * pressedHome is reset on each start so a Home press from the previous visit does not affect
     * the next onStop. Then the player registered in initPlayer is restarted.
     */
    @Override
    public void onStart() {

        homeKeyService.startWatch();
        //每次起来,重置状态
        pressedHome = false;
        super.onStart();
        VideoPlayerManager.instance().restartVideoPlayer();

    }

    /**
     * After a Home press the player is only paused so onStart can resume it. Any other stop
     * releases it.
     */
    @Override
    public void onStop() {
        if (pressedHome) {
            VideoPlayerManager.instance().pauseVideoPlayer();
        } else {
            VideoPlayerManager.instance().releaseVideoPlayer();
        }
        super.onStop();
        //停止系统广播监听
        homeKeyService.stopWatch();
    }

    /**
     * getArguments() is dereferenced without a check, so arguments must be supplied. Missing
     * string keys leave their fields null, and a missing fileType reads as 0.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = getArguments();
        lessonUid = arguments.getString("lessonUId");
        fileUrl = arguments.getStringArrayList("fileUrl");
        pics = arguments.getStringArrayList("pics");
        startTime = arguments.getString("startTime");
        subject = arguments.getString("subject");
        teacherName = arguments.getString("teacherName");
        fileType = arguments.getInt("fileType");
        whiteUrl = arguments.getString("whiteUrl");

        mainLayout = view.findViewById(R.id.main);

        videoPlayer = view.findViewById(R.id.video_player);
        // Playback begins only when a PopwindowBean arrives on the main thread.
        EventBusUtils.register(this);
        //新建系统广播监听类
        homeKeyService = new HomeKeyService(getContext());
        //设置系统广播Home键监听回调
        homeKeyService.setOnHomePressedListener(new HomeKeyService.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                //记录已按下Home键
                pressedHome = true;
            }
        });
        // Cleared here as well as in onStart so the first watch also begins with no recorded Home
        // press.
        pressedHome = false;
        homeKeyService.startWatch();
    }

}
