/*
 * Replays a recorded lesson. It shows either a slide image or a web courseware page under a
 * ControlView drawing layer, and redraws the recorded whiteboard messages in step with a separate
 * media player. On a PopwindowBean event it uses cached files or downloads them. It then parses
 * the record off the main thread into sendlist (messages) and reallist (their millisecond times)
 * and posts a ReviewPlayBean. ReviewLessonBean events start, pause, resume, restart or seek a
 * chain of one-shot Timer tasks that call deal() once per message. ControlView calls back through
 * WhiteBoardListener to load, page and scroll the courseware.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import com.orhanobut.logger.Logger;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.blankj.utilcode.util.ToastUtils;
import com.zaldetec.download.DownloadItem;
import com.zaldetec.download.DownloadListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.cesards.cropimageview.CropImageView;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebChromeClient;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.common.UserInfoManager;
import com.cyvozo.children.parents.am.common.WebViewUtils;
import com.cyvozo.children.parents.am.db.LessonDownloadUtils;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBean;
import com.cyvozo.children.parents.am.modules.video.OKHttpUtils;
import com.cyvozo.children.parents.am.modules.video.ZmlWebViewClient;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.playback.bean.PopwindowBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ProgressOpBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewDownloadFinishBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewLessonBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewPlayBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ShowTopBottomBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.StopProBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ZmlDataBean;
import com.cyvozo.children.parents.am.modules.video.playback.dl.ZMDownLoadManager;
import com.cyvozo.children.parents.am.modules.video.playback.view.PopLoadingWindow;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ZmlHideSubToolEvent;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData;
import com.cyvozo.children.parents.am.modules.video.signal.util.ZmlDocUtils;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.CheckPlayStateBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.brush.ControlView;
import com.cyvozo.lib_common.base.ui.BaseButterKnifeFragment;
import com.cyvozo.lib_common.base.navigation.NavigationTarget;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.MainThreadHelper;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.ZmlUtils;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * ControlView is given this fragment as its WhiteBoardListener in onCreateView. Page, scroll, size
 * and web-courseware callbacks raised by replayed messages therefore land in the overrides below,
 * while EventBus events drive loading and playback.
 */
public class WhiteBoardReviewFragment extends BaseButterKnifeFragment implements WhiteBoardListener {
    public static final String TAG = "WhiteBoardReviewFragment";

    /**
     * Slide picture for image courseware (type 10000501); it is hidden whenever a web courseware
     * type is loaded.
     */
    private CropImageView img;
    /**
     * Drawing layer: deal() and playFast() hand it recorded messages through reviewCallback, and
     * clear(true) wipes it before a restart, a stop or a catch-up rebuild.
     */
    private ControlView controlView;
    private RelativeLayout whiteRelativeLayout;
    private ScrollView whiteScollview;
    //上课开始时间
    private String startTime;
    //课程类别
    private String subject;
    //课程ID
    private String lessonUid;
    //某一节列表所给的位置
    private int coursePos;
    //文件类型
    private int fileType;
    private List<String> pics;
    /**
     * Lesson file addresses handed to ZMDownLoadManager, both when looking up the cache
     * directories and when starting a download.
     */
    private ArrayList<String> fileUrl;

    /**
     * Forward or back arrow shown by a swipe; the following seek event hides it again one second
     * later.
     */
    private ImageView img_progress;

    //定时器
    ConcreteTask task;
    /**
     * Latest Timer of the playback chain. A cancelled java.util.Timer cannot take new tasks, so
     * every start, resume, restart and seek creates a fresh one. Each is also kept in timerlist so
     * stop and destroy can cancel all of them.
     */
    Timer timer;
    //定时任务当前计时的时间下标
    int kcount = 0;
    //用于判断执行画图的时机
    int mindex = 0;
    //记录正常播放时候的时间
    long nomaltime = 0;
    //记录快进到某一时刻的时间
    long fastgettime = 0;
    //快进目标位置的下标
    int everycount = 0;
    //记录暂停的时刻
    long pausevalue = 0;
    //记录恢复播放时的系统时间
    long pausetempvalue = 0;
    //记录是否我们在暂停
    long tempPause = 0;
    //记录每次快进的时候的时间
    long seekfast = 0;
    //记录是否是快进或暂停后的播放
    int recordfast = 0;
    //记录是否结束定时器
    boolean isstoptimer = false;
    //记录是否是结束的状态
    boolean isstroprecored = false;
    //记录定时器集合
    List<Timer> timerlist = new ArrayList<>();
    //时间集合
    private ArrayList reallist = new ArrayList<>();
    //发送课件数据集合
    private CopyOnWriteArrayList sendlist;
    /**
     * playFast sets this to 1 when mindex is already past the seek index, which clears the board
     * and rebuilds it from the first message; playFast then increments it, otherwise it is 0.
     */
    private int isfirstsendwhiteinfo = 0;
    private long count = 0;
    //记录上一次保存的数据下标
    private int lastsavecount = 0;
    //记录最后一次画图的时间
    private long recordlasttime = 0;
    //下载popwin
    private PopLoadingWindow popDownload = null;
    //加载popwin
    private PopLoadingWindow popLoading = null;
    //是否是快进的操作
    private boolean isfastmove = false;
    //是否是暂停操作
    private boolean ispause = false;
    //记录mp3时长
    private long mp3dur = 0L;
    //手指滑动距离
    private int recordtouchslop = 0;
    //用来记录手指的位置
    private float x1 = 0;
    private float x2 = 0;
    /**
     * Set to 1 by a pause event and incremented by every delay getPeriod computes, so it equals 1
     * only if no delay has been computed since the last pause.
     */
    private int isfirstpause = 0;
    //是否已开始解析
    private volatile boolean istranslate = false;
    /**
     * Written by getJsonMsg on the IO thread and read in onComplete on the main thread to choose
     * between starting playback and closing the page.
     */
    private boolean isJsonerror = false;

    //隐藏top和bottom
    private ShowTopBottomBean showbean;
    //是否不需要json的记录
    private boolean notNeedJson;
    //是否不需要mp3
    private boolean notNeedMp3;

    //本地存放文件
    private String cache_path;
    private String json_pic_dic;
    private String mp3_mp4_dic;

    //最後一頁的url
    private String lastImageUrl;
    //最後一次的旋轉角度
    private int lastRotate;
    //圖片最後一次的滑動距離
    private double lastScroll;
    //是否已经加载图片
    private boolean isLoadImg;

    // webview容器
    private BridgeWebView webZml;
    /**
     * Courseware kind: 10000501 takes the slide-image path; 1000502, 1000503 and 1000504 take the
     * web path, and 1000504 alone talks to the page through sendLocalData instead of sendData.
     */
    private int coursewareType = 10000501;

    /**
     * Courseware id from loadSlides, used both in the remote slide URL and in the name of the
     * locally cached page image.
     */
    private String imgHashcode;
    //最后一个课件的图片长宽比
    private double ratio;
    //设置第几页
    private int currentPage;
    //设置图片滑动距离
    private int scrollTo;

    private int pageNum;
    private String zmlId;
    private JSONObject zmlUserInfo;
    private JSONArray zmlUserArray;
    /**
     * Handler bound to the looper of the thread that creates the fragment. It brings OkHttp and
     * Glide callbacks back, and runs the delayed finish calls; onDestroy empties it.
     */
    private Handler mHandler = new Handler();
    private ZmlUtils zmlUtils;
    private ZmlDataBean.ZmlBean zmlBean;
    private ZmlWebViewClient zmlWebViewClient;
    private JsonObject zmgReplayJson = new JsonObject();
    private String name;
    private String mobile;
    private String id;
    private String avatar;
    private String grade;
    /**
     * Web courseware content height in pixels, computed in setZmlWebHeight; zmlScroll multiplies
     * scroll fractions by it, and loadSlides resets it to 0 for image courseware.
     */
    private int zmlCurrentHeight;
    private String bu = "";
    /**
     * Supplied by setPlayState; its play flag and progress are what the web courseware receives on
     * replayReady and in onPause.
     */
    private IPlayState playState;

    //是否已提示过网络状态
    private boolean isShowNetNotify;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        whiteRelativeLayout = view.findViewById(R.id.whiteRelativeLayout);
        img_progress = view.findViewById(R.id.img_progress);
        img = view.findViewById(R.id.pptImg);
        controlView = view.findViewById(R.id.controlview);
        whiteScollview = view.findViewById(R.id.whiteScrollView);
        webZml = view.findViewById(R.id.web_zml);
        //取消屏幕省电模式 保持高亮状态
        getActivity().getWindow().addFlags(6815872);
        //取出系统通用的手指按下后抬手的最小位移作为识别快进 快退 的临界值
        recordtouchslop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // A tap, meaning horizontal travel under the slop, toggles the top and bottom bars with
        // ShowTopBottomBean. A longer horizontal swipe shows the arrow and posts a ProgressOpBean
        // whose moveback is true for a leftward swipe. Both are ignored while the download or
        // loading popup is showing. Returning true consumes every event, so the scroll view never
        // scrolls by finger and only moves through smoothScrollTo calls.
        whiteScollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//手指按下
                    x1 = event.getX();
                } else if (MotionEvent.ACTION_UP == event.getAction()) { //手指抬起
                    x2 = event.getX();
                    // Example: with a slop of 24 px, pressing at x1 = 100 and lifting at x2 = 110
                    // is a tap. Lifting at x2 = 300 is a forward swipe, and at x2 = 20 a backward
                    // one.
                    if (Math.abs(x2 - x1) < recordtouchslop) {
                        if ((popDownload == null || !popDownload.isShowing()) && (popLoading == null || !popLoading.isShowing())) {
                            showbean = new ShowTopBottomBean();
                            EventBusUtils.post(showbean);
                        }
                    } else {
                        if (popDownload == null || !popDownload.isShowing()) {
                            if (popLoading == null || !popLoading.isShowing()) {
                                img_progress.setVisibility(View.VISIBLE);
                                ProgressOpBean bean = new ProgressOpBean();
                                if (x2 - x1 > 0) {//向右滑(快进)
                                    img_progress.setImageResource(R.drawable.progress_forward);
                                    bean.moveback = false;
                                } else {
                                    img_progress.setImageResource(R.drawable.progress_back);
                                    bean.moveback = true;
                                }
                                EventBusUtils.post(bean);
                            }
                        }
                    }
                }
                return true;
            }
        });
        controlView.setWhiteListener(this);
        // Reads the arguments and user fields, then builds the user JSON that web courseware
        // receives later.
        getData();

        return view;
    }

    private void getData() {
        if (getArguments() != null) {
            startTime = getArguments().getString("startTime");
            subject = getArguments().getString("subject");
            lessonUid = getArguments().getString("lessonUId");
            coursePos = getArguments().getInt("coursePos", 0);
            fileType = getArguments().getInt("fileType", -1);
            pics = getArguments().getStringArrayList("pics");
            fileUrl = getArguments().getStringArrayList("fileUrl");

            // Without a user the id, name, avatar, grade and mobile stay null and go into the user
            // JSON and the courseware query as such.
            UserInfo userInfo = UserInfoManager.getUserInfo();
            if (userInfo != null) {
                id = String.valueOf(userInfo.getUserId());
                name = userInfo.getName();
                avatar = userInfo.getAvatar();
                grade = userInfo.getStuGrade();
                mobile = userInfo.getAccount();
            }
        }

        initZmlParams();

    }

    /**
     * Entry point for loading. The popDownload check lets the body run only once, because the
     * popup stays assigned after the first call. Entry 0 of the download parameters gives the
     * record JSON and picture directory, entry 1 the audio or video one. With fewer than two
     * entries the directory fields keep their earlier values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopwindowBeanEvent(PopwindowBean bean) {
        if (getActivity() == null) {
            return;
        }
        if (popDownload != null) {
            return;
        }
        if (count == 0) {
            popDownload = new PopLoadingWindow(getActivity());
            popDownload.showAtLocation(getActivity().findViewById(R.id.main), 0, 0, 0);
            // For a lesson marked downloaded, whatever part exists is played. JSON and media both
            // present plays both. JSON only sets notNeedMp3, and media only sets notNeedJson.
            // Neither present starts a fresh download.
            if (LessonDownloadUtils.isDownloaded(lessonUid)) {
                List<DownloadItem> params = ZMDownLoadManager.getInstance().getParams(lessonUid, false, fileUrl, fileType);
                if (!(params == null || params.size() <= 1)) {
                    cache_path = params.get(0).parentDic();
                    json_pic_dic = params.get(0).dic();
                    mp3_mp4_dic = params.get(1).dic();
                }
                boolean json_pic_file = FileUtils2.isFileExists(json_pic_dic);
                if (json_pic_file) {
                    boolean mp3_mp4_file = FileUtils2.isFileExists(mp3_mp4_dic);
                    if (mp3_mp4_file) {
                        notNeedJson = false;
                        notNeedMp3 = false;
                        initToPlay();
                    } else {
                        notNeedJson = false;
                        notNeedMp3 = true;
                        initToPlay();
                    }
                } else {
                    boolean mp3_mp4_file = FileUtils2.isFileExists(mp3_mp4_dic);
                    if (mp3_mp4_file) {
                        notNeedJson = true;
                        notNeedMp3 = false;
                        initToPlay();
                    } else {
                        notNeedJson = false;
                        notNeedMp3 = false;
                        startDownloadCache();
                    }
                }
            } else {
                List<DownloadItem> params = ZMDownLoadManager.getInstance().getParams(lessonUid, true, fileUrl, fileType);
                if (!(params == null || params.size() <= 1)) {
                    cache_path = params.get(0).parentDic();
                    json_pic_dic = params.get(0).dic();
                    mp3_mp4_dic = params.get(1).dic();
                }
                // For a lesson not marked downloaded, only a complete pair of JSON and media is
                // accepted; anything less goes to startDownloadCache, which empties the directory
                // and downloads again.
                if (FileUtils2.isFileExists(json_pic_dic) && FileUtils2.isFileExists(mp3_mp4_dic)) {
                    notNeedJson = false;
                    notNeedMp3 = false;
                    initToPlay();
                } else {
                    startDownloadCache();
                }
            }
        }
    }

    //下载缓存文件
    private void startDownloadCache() {

        // The directory is emptied before the download starts, so files from an earlier partial
        // attempt are not mixed with the new ones.
        FileUtils2.deleteDir(cache_path);
        ZMDownLoadManager.getInstance().start(lessonUid, fileType, fileUrl, new DownloadListener<LessonInfoBean>() {
            @Override
            public void ready(final LessonInfoBean lessonBean, final DownloadItem downloadItem, String msg) {
            }

            @Override
            public void onPause(final LessonInfoBean cloudBean, String msg) {

            }

            @Override
            public void onProgress(final LessonInfoBean s, float progress, String speed, String hasDownload, String total) {
                if (popDownload != null) {
                    // Progress is truncated, not rounded: 57.8 shows as "57%".
                    String timeSpeed = (int)progress + "%";
                    popDownload.setCurrentValue(timeSpeed);
                }
            }

            @Override
            public void onError(final LessonInfoBean cloudBean, Throwable e, String msg) {
                onDownErrorBeanEvent();
            }

            @Override
            public void onCompleted(final LessonInfoBean lessonBean, String filePath) {
                // Same four-way decision as for a cached lesson, except that a finished download
                // with neither part present is treated as a download failure.
                List<DownloadItem> params = ZMDownLoadManager.getInstance().getParams(lessonUid, true, fileUrl, fileType);
                if (!(params == null || params.size() <= 1)) {
                    cache_path = params.get(0).parentDic();
                    json_pic_dic = params.get(0).dic();
                    mp3_mp4_dic = params.get(1).dic();
                }
                boolean json_pic_file = FileUtils2.isFileExists(json_pic_dic);
                if (json_pic_file) {
                    boolean mp3_mp4_file = FileUtils2.isFileExists(mp3_mp4_dic);
                    if (mp3_mp4_file) {
                        notNeedJson = false;
                        notNeedMp3 = false;
                        initToPlay();
                    } else {
                        notNeedJson = false;
                        notNeedMp3 = true;
                        initToPlay();
                    }
                } else {
                    boolean mp3_mp4_file = FileUtils2.isFileExists(mp3_mp4_dic);
                    if (mp3_mp4_file) {
                        notNeedJson = true;
                        notNeedMp3 = false;
                        initToPlay();
                    } else {
                        notNeedJson = false;
                        notNeedMp3 = false;
                        onDownErrorBeanEvent();
                    }
                }
            }
        });
    }

    //解析操作放在异步中
    public void initToPlay() {
        //进入到解析状态的时候就把标志位变成true
        istranslate = true;
        // istranslate is set before parsing so that finishReview keeps the cache and posts
        // ReviewDownloadFinishBean instead of deleting the directory. getJsonMsg runs on an IO
        // thread. Its string result is ignored, and onComplete on the main thread decides from
        // isJsonerror.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String result = getJsonMsg(json_pic_dic);
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (!isJsonerror) {
                            if (popDownload != null) {
                                popDownload.cancle();
                                popDownload.dismiss();
                            }
                            // Tells the player the files are ready: the media directory, the
                            // record length in milliseconds as a string, and which parts to skip.
                            // With notNeedJson the length is 0 because no record was parsed.
                            ReviewPlayBean playBean = new ReviewPlayBean();
                            playBean.hasalready = true;
                            playBean.lessonUid = lessonUid;
                            playBean.filestate = "完成";
                            playBean.percent = "100%";
                            playBean.mp3dur = mp3dur + "";
                            playBean.mp3dic = mp3_mp4_dic;
                            playBean.notNeedJson = notNeedJson;
                            playBean.notNeedMp3 = notNeedMp3;
                            EventBusUtils.post(playBean);
                            Logger.d(TAG + ": " + "完成");
                        } else {
                            // A failed parse, including running out of memory, shows a notice and
                            // finishes the activity after 2000 ms, dropping the download popup
                            // first.
                            ToastUtils.showShort("解析时间可能过长,建议使用电脑观看课程回放");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        if (popDownload != null) {
                                            popDownload.cancle();
                                            popDownload.dismiss();
                                            popDownload = null;
                                        }
                                        getActivity().finish();
                                    }
                                }
                            }, 2000);
                        }
                    }
                });
    }

    //下载失败
    public void onDownErrorBeanEvent() {
        // Does nothing once detached. Otherwise it removes the partial cache, closes the progress
        // popup and finishes the activity 2000 ms later, again only if still attached then.
        if (getActivity() != null) {
            FileUtils2.deleteDir(cache_path);
            if (popDownload != null) {
                popDownload.cancle();
                popDownload.dismiss();
            }
            ToastUtils.showShort("下载失败！将于2s后关闭此页面");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 2000);
        }
    }

    //播放事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewLessonBeanEvent(ReviewLessonBean reviewBean) {
        // With isbegin false the event is a pause. Otherwise it is a first start, a resume after
        // pause, a restart from zero, a plain play notice or, with isFastmove, a seek. currentpos
        // carries the player position in milliseconds as a decimal string.
        if (reviewBean != null && reviewBean.isbegin) {

            // First start: nomaltime becomes the zero point getPeriod measures from, and a chain
            // starts at delay 0. Its first tick draws nothing because mindex is still 0; it only
            // moves mindex to 1.
            if (reviewBean.isfirst) {//第一次开始播放
                // The single task object created here is reused by every later chain, so its
                // period field carries over between chains.
                task = new ConcreteTask();
                nomaltime = System.currentTimeMillis();
                tempPause = 0;
                recordfast = 0;
                isstoptimer = false;
                timer = new Timer();
                timerlist.add(timer);
                timer.schedule(new ReschedulableTimerTask(timer, task), 0);
            } else if (!reviewBean.isFastmove) { //非快进事件
                // Resume after a pause. If a seek was recorded while paused, it is carried out now
                // through playFast at the resume position. Otherwise a new chain starts with
                // recordfast set and tempPause still 1, so its delays are measured from
                // pausevalue.
                if (tempPause == 1) { //tempPause =1 代表暂停操作
                    if (reviewBean != null && !(reviewBean.currentpos == null || "".equals(reviewBean.currentpos))) {
                        //恢复播放
                        pausevalue = Long.parseLong(reviewBean.currentpos);
                        pausetempvalue = System.currentTimeMillis();
                        if (isfastmove) {
                            tempPause = 0;
                            recordfast = 1;
                            fastgettime = pausevalue;
                            ispause = false;
                            seekfast = System.currentTimeMillis();
                            playFast(Integer.parseInt(pausevalue + ""));
                        } else {
                            recordfast = 1;
                            isstoptimer = false;
                            isfastmove = false;
                            ispause = false;
                            // Steps kcount back one so the new chain's first delay is computed
                            // again from the timestamp the cancelled chain was waiting on.
                            // Example: paused at 5000, delay computed 20 ms after the resume
                            // event, next timestamp 6000 gives 6000 - (5000 + 20) = 980 ms.
                            kcount--;
                            timer = new Timer();
                            timerlist.add(timer);
                            timer.schedule(new ReschedulableTimerTask(timer, task), 0);
                        }
                    }
                } else {
                    // Restart resets both indices and the zero point, clears strokes and slide
                    // image, and starts a new chain from the first message.
                    if (reviewBean != null && reviewBean.isrestart) {//从头播放
                        nomaltime = System.currentTimeMillis();
                        ispause = false;
                        isfastmove = false;
                        recordfast = 0;
                        isstoptimer = false;
                        mindex = 0;
                        kcount = 0;
                        if (controlView != null) {
                            controlView.clear(true);
                            setImage(null,null, 0);
                        }
                        timer = new Timer();
                        timerlist.add(timer);
                        timer.schedule(new ReschedulableTimerTask(timer, task), 0);
                    } else {//正常播放
                        // Plain play notice: only the flags are reset and no new chain is started.
                        tempPause = 0;
                        recordfast = 0;
                        isfastmove = false;
                    }
                }
            } else {//快进事件
                // The arrow shown by the swipe is hidden one second after the seek event arrives.
                if (img_progress != null && img_progress.getVisibility() == View.VISIBLE) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (img_progress != null) {
                                img_progress.setVisibility(View.GONE);
                            }
                        }
                    }, 1000);
                }
                //定时器已停止时只记录快进状态
                if (isstoptimer) {
                    isfastmove = true;
                    tempPause = 1;
                } else if (reviewBean != null && !(reviewBean.currentpos == null || "".equals(reviewBean.currentpos))) {
                    // While running, the chain is cancelled and playFast rebuilds the board up to
                    // the target and starts a new chain. seekfast and fastgettime become the
                    // baseline for the delays that follow.
                    isstoptimer = true;
                    if (timer != null) {
                        timer.cancel();
                    }
                    fastgettime = Long.parseLong(reviewBean.currentpos);
                    tempPause = 0;
                    recordfast = 1;
                    isfastmove = true;
                    seekfast = System.currentTimeMillis();
                    playFast(Integer.parseInt(fastgettime + ""));
                }
            }
        } else {
            //暂停事件
            Logger.d(TAG + ": " + "暂停了");
            // Pause: the chain stops rescheduling and the current timer is cancelled, so the
            // pending message is not drawn until a resume.
            ispause = true;
            tempPause = 1;
            isstoptimer = true;
            isstroprecored = true;
            isfastmove = false;
            isfirstpause = 1;
            if (timer != null) {
                timer.cancel();
            }
        }

        //发送zmg远程操作播放状态
        if (reviewBean != null && coursewareType == 1000503 || coursewareType == 1000504) {
            // The game-type web courseware is told the new play state; without a position, -1 is
            // sent as relativeTime.
            if (!TextUtils.isEmpty(reviewBean.currentpos)) {
                sendReplayInfo(!ispause, Integer.parseInt(reviewBean.currentpos + ""));
            } else {
                sendReplayInfo(!ispause, -1);
            }
        }
    }

    /**
     * Does nothing until the web bridge exists and the courseware content (zmlBean) has been
     * fetched. It builds {action: replayInfo, data: {playOrPause, relativeTime}, id}. Type 1000504
     * gets only the inner data object through sendLocalData under the name replayInfo; other types
     * get the whole object as a gameMessage.
     */
    private void sendReplayInfo(boolean playOrPause, int relativeTime) {
        if (zmlUtils != null && zmlBean != null) {
            JSONObject json = new JSONObject();
            JSONObject dataJson = new JSONObject();
            try {
                json.put("action", "replayInfo");
                //放到内层
                dataJson.put("playOrPause", playOrPause);
                dataJson.put("relativeTime", relativeTime);
                json.put("data", dataJson);
                //再发送其他数据
                json.put("id", zmlBean.getCouresewareHfiveId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (coursewareType == 1000504) {
                zmlUtils.sendLocalData("replayInfo", dataJson);
            } else {
                zmlUtils.sendData("gameMessage", json);
            }
        }
    }

    /**
     * Cancels every timer ever created, not just the latest, and sets isstoptimer so a tick
     * already running does not reschedule. It then clears strokes and slide image and hides the
     * web courseware.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopProBeanEvent(StopProBean stopProBean) {
        if (timerlist != null && timerlist.size() > 0) {
            isstoptimer = true;
            for (int i = 0; i < timerlist.size(); i++) {
                if (timerlist.get(i) != null) {
                    timerlist.get(i).cancel();
                }
            }
        }
        //清空初始化
        if (controlView != null) {
            controlView.clear(true);
            setImage(null,null, 0);
        }
        if (webZml != null) {
            webZml.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPlayStateBeanEvent(CheckPlayStateBean checkPlayStateBean) {
        // Once the player reports it is playing, the loading popup from playFast is closed and
        // dropped, so the next seek creates a new one.
        if (checkPlayStateBean != null && checkPlayStateBean.isplay && getActivity() != null) {
            if (popLoading != null && popLoading.isShowing()) {
                popLoading.dismiss();
                popLoading.cancle();
                popLoading = null;
            }
        }
    }

    public void log(String message) {
    }

    //执行单次画板操作
    private void deal() {
        // Runs on the main thread, posted by ConcreteTask. mindex is one-based: mindex 3 draws
        // sendlist[2], records reallist[2] as recordlasttime, sets lastsavecount to 2 and moves
        // mindex to 4. A mindex of 0 or beyond sendlist's size draws nothing but still advances.
        // reallist is read at the same index as sendlist, so the two lists are parallel.
        SocketMsgBean socketMsgBean = new SocketMsgBean<>();
        if (sendlist != null && mindex <= sendlist.size() && mindex > 0) {
            int tempIndex = mindex - 1;
            tempIndex = Math.max(0, tempIndex);
            socketMsgBean.setMsgData(sendlist.get(tempIndex));
            socketMsgBean.setMsgType("whiteboard data"); //白板数据类型
            controlView.reviewCallback(socketMsgBean);
            // recordlasttime is taken only when the entry really is an Integer.
            if (reallist.get(tempIndex) != null && reallist.get(tempIndex) instanceof Integer) {
                recordlasttime = Integer.parseInt(reallist.get(tempIndex) + "");
            }
            lastsavecount = mindex - 1;
            mindex++;
        } else {
            mindex++;
        }
    }

    /**
     * 二分法来获取当前时间值所属的区间段在哪里
     */
    private int getCurTotTime(int time) {
        int ret_val = 0;
        if (reallist != null && reallist.size() > 0) {
            // Arrays.binarySearch returns the index of an exact match, or -(insertion point + 1).
            // A miss after the first element maps to the last timestamp below time; a miss before
            // the first maps to 0. Example with reallist [0, 1000, 2500, 4000]: 3000 gives -4,
            // then 4 - 2 = 2; 1000 gives 1; -5 gives -1, then 0. An empty list gives 0.
            ret_val = Arrays.binarySearch(reallist.toArray(), time);
            if (ret_val < 0) {
                if (ret_val <= -2) {
                    ret_val = Math.abs(ret_val) - 2;
                } else {
                    ret_val = Math.abs(ret_val) - 1;
                }
            }
        }
        return ret_val;
    }

    //快进操作
    private void playFast(int realy_time) {
        // A seek shows one loading popup, kept until onCheckPlayStateBeanEvent reports playback,
        // and posts ShowTopBottomBean to toggle the bars.
        if (getActivity() != null) {
            if (popLoading == null) {
                showbean = new ShowTopBottomBean();
                EventBusUtils.post(showbean);
                popLoading = new PopLoadingWindow(getActivity());
                popLoading.showAtLocation(getActivity().findViewById(R.id.main), 0, 0, 0);
                popLoading.setCurrentValue("");
            }
        }
        // everycount is one below the searched index. Example with reallist [0, 1000, 2500, 4000]
        // and a seek to 3000: the search gives 2, so everycount is 1. A seek before 1000 gives
        // everycount -1. Then nothing is replayed, kcount becomes -1, mindex 0, and getPeriod
        // clamps the index with Math.max(0, …).
        everycount = getCurTotTime(realy_time) - 1;
        // When mindex is greater than everycount, the board is cleared and messages 0 to
        // everycount go out as one catch-up batch. Otherwise only lastsavecount to everycount is
        // sent on top of what is drawn. Example: mindex 5 with everycount 1 clears and resends two
        // messages; mindex 2 with everycount 6 sends lastsavecount up to 6.
        if (mindex > everycount) {
            isfirstsendwhiteinfo = 1;
        } else {
            isfirstsendwhiteinfo = 0;
        }
        List list = new ArrayList<>();
        SocketMsgBean socketMsgBean = new SocketMsgBean<>();
        if (isfirstsendwhiteinfo == 1) {
            if (controlView != null) {
                controlView.clear(true);
                setImage(null,null, 0);
            }
            for (int i = 0; i <= everycount; i++) {
                if (i < sendlist.size()) {
                    list.add(sendlist.get(i));
                }
            }
            lastsavecount = everycount;
            isfirstsendwhiteinfo++;
        } else {
            for (int i = lastsavecount; i <= everycount; i++) {
                if (i >= 0 && i < sendlist.size()) {
                    list.add(sendlist.get(i));
                }
            }
            lastsavecount = everycount;
        }
        // kcount and mindex are placed at the seek index for the new chain, and recordlasttime at
        // the target time.
        kcount = everycount;
        mindex = everycount + 1;
        recordlasttime = realy_time;
        socketMsgBean.setMsgData(list);
        socketMsgBean.setMsgType("whiteboard catch up data");
        controlView.reviewCallback(socketMsgBean);
        isstoptimer = false;
        timer = new Timer();
        timerlist.add(timer);
        ispause = false;
        timer.schedule(new ReschedulableTimerTask(timer, task), 0);
    }

    /**
     * 解析白板记录
     */
    private String getJsonMsg(String jsonMsgPath) {
        // Runs on an IO thread from initToPlay. With notNeedJson, empty lists make the first tick
        // of any chain do nothing and end the chain. The index list and duration are read from
        // DealSocketUtil only after reviewEvent has returned a list. A null list or an
        // OutOfMemoryError sets isJsonerror. The returned string is not used by the caller.
        if (notNeedJson) {
            sendlist = new CopyOnWriteArrayList();
            reallist = new ArrayList();
            mp3dur = 0;
            isJsonerror = false;
        } else {
            try {
                sendlist = DealSocketUtil.reviewEvent(jsonMsgPath);
                if (sendlist != null) {
                    reallist=DealSocketUtil.getJsonInterList();
                    mp3dur = DealSocketUtil.Jsonlength();
                    isJsonerror=false;
                    return "ok";
                }else {
                    isJsonerror=true;
                }
            }catch (OutOfMemoryError e){
                isJsonerror=true;
            }
        }
        return "";
    }

    /**
     * ---设置Container
     */
    @Override
    public void setViewGroupHeight(int width, int height) {
        ViewGroup.LayoutParams params = whiteRelativeLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        whiteRelativeLayout.setLayoutParams(params);
    }

    @Override
    public void sendSlidesMessage() {

    }

    @Override
    public void loadSlides(String courseUid, int pageNum, double ratio, int width, int height, float quality, String bu, int coursewareType) {
        this.ratio = ratio;
        this.pageNum = pageNum;
        this.imgHashcode = courseUid;
        // Without a bu value, the courseware type is looked up by courseUid in SaveCoursewareData
        // and bu stays empty in the later content request. With one, the passed type and bu are
        // used.
        if (TextUtils.isEmpty(bu)) {
            this.coursewareType = SaveCoursewareData.getInstance().getCoursewareType(courseUid);
            this.bu = "";
        } else {
            this.coursewareType = coursewareType;
            this.bu = bu;
        }
        // Image courseware: the picture and the drawing layer are shown, the web view hidden, and
        // the picture sized to the given pixels.
        if (this.coursewareType == 10000501) {
            img.setVisibility(View.VISIBLE);
            scollViewSetVisibility(true);
            webZml.setVisibility(View.GONE);
            //图片课件
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.height = height;
            params.width = width;
            img.setLayoutParams(params);
            //根据图片长宽比设置缩放方式
            if (ratio > 1.2) {
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                img.setScaleType(ImageView.ScaleType.FIT_START);
            }
            zmlCurrentHeight = 0;
        } else if (this.coursewareType == 1000502 || this.coursewareType == 1000503 || this.coursewareType == 1000504) {
            // Web courseware hides the drawing layer until controlVisible(true), sizes the web
            // view and fetches the content; initWebZml creates the bridge only on its first call.
            AnalyticsUtils.trackEvent(getContext(),"2_huifang_bf_zml");
            img.setVisibility(View.GONE);
            scollViewSetVisibility(false);
            webZml.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = webZml.getLayoutParams();
            params.width = width;
            params.height = height;
            webZml.setLayoutParams(params);
            zmlId = courseUid;
            initWebZml();
        }
    }

    /**
     * 页面回调    page:第几页   extra:额外数据?
     */
    @Override
    public void swithSlides(int page, String extra) {
        this.currentPage = page;
        // Every page change starts at the top.
        if (whiteScollview != null) {
            scrollTo = 0;
            whiteScollview.smoothScrollTo(0, scrollTo);
        }
        // 切换页面
        if (this.coursewareType == 10000501) {
            // lastScroll and lastRotate are reset so the new page starts unrotated at the top.
            // setImage uses the cached file for this page when one exists, otherwise this remote
            // URL built from the hash and page number.
            String picUrl = "https://image.slides.example/" + imgHashcode + "/slide-" + page + ".png";
            lastScroll = 0;
            lastRotate = 0;
            setImage(picUrl, imgHashcode, page);
        } else if (coursewareType == 1000502 || this.coursewareType == 1000503 || this.coursewareType == 1000504) {
            // Web courseware gets the page through the local channel for 1000504 and the remote
            // one otherwise. Before the bridge exists the page only stays in currentPage, which
            // dataReady sends later.
            if (zmlUtils != null) {
                if (this.coursewareType == 1000504) {
                    zmlUtils.sendLocalData("showPage", this.currentPage);
                } else {
                    zmlUtils.sendData("showPage", this.currentPage);
                }
            }
        }
    }

    /**
     * 旋转页面
     *
     * @param degrees 角度
     */
    @Override
    public void rotateSlide(int degrees) {

    }

    @Override
    public void scrollSlide(double percent, int pageHeight) {
        // The value is used as an absolute pixel offset: -350.0 scrolls to 350. For image
        // courseware it is applied only after the picture has loaded; until then lastScroll keeps
        // it for onResourceReady.
        scrollTo = (int) Math.abs(percent);
        if (coursewareType == 10000501) {
            if (isLoadImg) {
                whiteScollview.smoothScrollTo(0, scrollTo);
            }
            lastScroll = percent;
        } else if (coursewareType == 1000502 || coursewareType == 1000503 || coursewareType == 1000504) {
            whiteScollview.smoothScrollTo(0, scrollTo);
        }
    }

    @Override
    public void setZmlWebHeight(double height) {
        //ZML课件初始化高度自适应
        ViewGroup.LayoutParams params = webZml.getLayoutParams();
        // height is a multiplier of the web view's layout height. Example: layout height 600 and
        // 2.5 give 1500 px. The same result again returns early without resizing the drawing
        // layer.
        if (zmlCurrentHeight == (int) (params.height * height)) {
            return;
        }
        zmlCurrentHeight = (int) (params.height * height);
        controlView.setZmlControlViewWH(zmlCurrentHeight);
    }

    @Override
    public void zmlScroll(double changeDouble) {
        //ZML收到主题拖动推算出拖动距离
        double currentDouble = (double) zmlCurrentHeight;
        // changeDouble is a fraction of the content height: 0.2 of 1500 px scrolls to 300.
        scrollTo = (int) Math.abs(currentDouble * changeDouble);
        whiteScollview.smoothScrollTo(0, scrollTo);
    }

    @Override
    public void zmlOperation(String action, Object data) {
        JSONObject json = null;
        if (data instanceof JSONObject) {
            json = (JSONObject) data;
        }
        // 调用发送白板数据的方法
        if (zmlUtils != null) {
            // Forwards the drawing layer's action unchanged, over the local channel for 1000504
            // and the remote one otherwise; nothing is sent before the bridge exists.
            if (coursewareType == 1000504) {
                zmlUtils.sendLocalData(action, data);
            } else {
                zmlUtils.sendData(action, data);
            }
        }
    }

    @Override
    public void controlVisible(boolean visible) {
        scollViewSetVisibility(visible);
    }

    /**
     * Shows or hides the drawing layer and posts the opposite flag as ZmlHideSubToolEvent.
     * INVISIBLE keeps the layer's place in the layout. When showing while the scroll view is not
     * at scrollTo, the scroll is reapplied 100 ms later.
     */
    private void scollViewSetVisibility(boolean visible) {
        //通知隐藏或显示子工具栏
        EventBusUtils.post(new ZmlHideSubToolEvent(!visible));
        controlView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible && scrollTo != whiteScollview.getScrollY()) {
            whiteScollview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    whiteScollview.smoothScrollTo(0, scrollTo);
                }
            }, 100);
        }
    }

    /**
     * A null or empty hash clears the view to transparent, which is how restart, stop and catch-up
     * clear the slide. The cached name is cache_path + /imagecache/, then the hash, the literal
     * separator, the page and .png.
     */
    private void setImage(String url, String imgHashcode, int currentPage) {
        if (getActivity() != null) {
            String pathDic = cache_path + "/imagecache/";
            if (StringUtils2.isEmpty(imgHashcode)) {
                img.setImageResource(R.color.transparent);
                return;
            }
            String fileName = imgHashcode + "zenvevio" + currentPage + ".png";
            String filePath = pathDic + fileName;
            File tempFile = new File(filePath);
            if (tempFile.exists()) {
                //设置本地图片
                setImg(filePath);
            } else {
                //设置线上图片
                setImg(url);
            }
        }
    }

    private void setImg(final String imgURL) {
        if (StringUtils2.isEmpty(imgURL)) {
            img.setImageResource(R.color.transparent);
            return;
        }
        // isLoadImg stays false until this request finishes. lastImageUrl marks the newest request
        // so callbacks of older ones are ignored.
        isLoadImg = false;
        lastImageUrl = imgURL;
        ViewGroup.LayoutParams params = img.getLayoutParams();
        int width = params.width / 2;
        int height = params.height / 2;
        // The decode size is half the layout size, and very tall pages are resized. Example: half
        // width 540 and ratio 0.2 give height 540 / 0.3 = 1800 and width 1800 × 0.2 = 360.
        if (ratio < 0.3) {
            height = (int) (width / 0.3);
            width = (int) (height * ratio);
        }
        if (img != null) {
            // Disk caching is kept but the memory cache is skipped; a missing picture shows
            // transparent through placeholder and error.
            Glide.with(this)
                    .asDrawable()
                    .load(imgURL)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .override(width, height)
                            .placeholder(R.color.transparent)
                            .error(R.color.transparent)
                            .transform(new RotateTransformation(getContext(), lastRotate)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // A stale request is ignored. The newest one is retried once with the
                            // primary slide host swapped for the mirror host; a failure on the
                            // mirror leaves the view transparent. Returning false lets Glide show
                            // the error drawable.
                            if (lastImageUrl.equals(imgURL)) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //换用备用地址重试
                                        if (lastImageUrl.contains("https://image.slides.example/")) {
                                            lastImageUrl = lastImageUrl.replace("https://image.slides.example/", "https://slides-mirror.example/");
                                            setImg(lastImageUrl);
                                        } else {
                                            img.setImageResource(R.color.transparent);
                                        }
                                    }
                                });
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            // Marks the picture loaded and applies the scroll kept in lastScroll,
                            // which scrollSlide could not apply while loading.
                            if (lastImageUrl.equals(imgURL)) {
                                isLoadImg = true;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollTo = (int) Math.abs(lastScroll);
                                        whiteScollview.smoothScrollTo(0, scrollTo);
                                    }
                                });
                            }
                            return false;
                        }
                    }).into(img);
        }

    }

    //初始化数据
    private void initZmlParams() {
        //初始化发送用户信息
        if (zmlUserInfo == null) {
            // Built once per fragment from the fields getData filled, with the role set to
            // student.
            ZmlDocUtils.UserInfoBuilder infoBuilder = new ZmlDocUtils.UserInfoBuilder();
            //id
            infoBuilder.setId(id);
            //name
            infoBuilder.setName(name);
            //头像
            infoBuilder.setAvatar(avatar);
            //年级
            infoBuilder.setGrade(grade);
            //电话
            infoBuilder.setMobile(mobile);
            //角色：student、teacher
            infoBuilder.setRole("student");
            zmlUserInfo = infoBuilder.build();
        }
        if (zmlUserArray == null) {
            // The user array is derived from that single user object.
            zmlUserArray = ZmlDocUtils.getUserArray(zmlUserInfo);
        }
    }

    /**
     * Creates the web bridge once and reuses it for later web pages, then checks the network
     * before fetching the content.
     */
    private void initWebZml() {
        //初始化zml的utils
        if (zmlUtils == null) {
            zmlWebViewClient = new ZmlWebViewClient(webZml, "");
            zmlUtils = new ZmlUtils(webZml, zmlWebViewClient, new WebChromeClient());

            // listener1 answers allReady with the user's mobile as the only replayMobiles entry. A
            // gameMessage whose inner action is replayReady sends the current play state. On
            // dataReady it shows the stored page and redraws the recorded strokes.
            SimpleZmlHandleListener listener1 = new SimpleZmlHandleListener() {
                @Override
                public void allReady() {
                    JSONObject obj = new JSONObject();
                    JSONArray arr = new JSONArray();
                    try {
                        arr.put(mobile);
                        obj.put("replayMobiles", arr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (coursewareType == 1000504) {
                        zmlUtils.sendLocalData("setZmgInfo", obj);
                    } else {
                        zmlUtils.sendData("setZmgInfo", obj);
                    }
                }

                @Override
                public void customHandle(String json) {
                    //ZMG版本的 回放的时候去处理zmg的状态
                    try {
                        JSONObject dataJson = new JSONObject(json);
                        String action1 = dataJson.getString("action");
                        switch (action1) {
                            case "gameMessage":
                                JSONObject data_data = dataJson.getJSONObject("data");
                                String action = data_data.getString("action");
                                //判断是否replayReady
                                if (!TextUtils.isEmpty(action) && "replayReady".equals(action)) {
                                    //zmg的replayReady后发送回放状态让游戏开始回放
                                    if (playState != null) {
                                        sendReplayInfo(playState.isPlay(), playState.getPlayProgress());
                                    }
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void dataReady() {
                    // Only while attached: page and strokes are applied after the courseware
                    // reports its data ready.
                    if (WhiteBoardReviewFragment.this != null && !WhiteBoardReviewFragment.this.isDetached()) {
                        //修改对应的课件在第几页
                        if (coursewareType == 1000504) {
                            zmlUtils.sendLocalData("showPage", currentPage);
                        } else {
                            zmlUtils.sendData("showPage", currentPage);
                        }
                        controlView.drawZmlHistoryAction();
                    }
                }
            };

            // The second listener forwards allReady and dataReady to listener1 and redraws strokes
            // on getHistory. On a top-level replayReady it redraws strokes and sends the play
            // state. Any exception in that handling is caught and printed.
            zmlUtils.init(listener1, new SimpleZmlHandleListener() {
                @Override
                public void allReady() {
                    if (listener1 != null) {
                        listener1.allReady();
                    }
                }

                @Override
                public void dataReady() {
                    if (listener1 != null) {
                        listener1.dataReady();
                    }
                }

                @Override
                public void getHistory(String data) {
                    controlView.drawZmlHistoryAction();
                }

                @Override
                public void customHandle(String json) {
                    try {
                        JSONObject dataJson = new JSONObject(json);
                        String action = dataJson.optString("action", "");
                        switch (action) {
                            case "replayReady":
                                controlView.drawZmlHistoryAction();
                                sendReplayInfo(
                                        playState.isPlay(),
                                        playState.getPlayProgress());
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        // Until a dialog has been shown, no network gives a notice and nothing is loaded. Mobile
        // data lets the user skip, which loads nothing, or continue. Wi-Fi loads straight away and
        // leaves the flag unset. Once either dialog has appeared, later calls load without
        // checking the network.
        if (!isShowNetNotify && !NetworkUtils2.isConnected(getContext())) {
            isShowNetNotify = true;
            //网络未连接
            if (getContext() != null) {
                new ConfirmationDialog.Builder(getContext())
                        .setDesc("当前无网络，当前课件需联网观看，请检查网络后重试")
                        .setSureButton("知道了", dialog -> {
                            dialog.dismiss();
                        })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .build()
                        .show();
            }
        } else if (!isShowNetNotify && NetworkUtils2.isConnected(getContext()) && !NetworkUtils2.isWifiConnected(getContext())) {
            isShowNetNotify = true;
            //移动网络
            if (getContext() != null) {
                new ConfirmationDialog.Builder(getContext())
                        .setDesc("部分课件需联网观看，当前为3G/4G网络，继续播放会使用流量")
                        .setLeftButton("跳过该课件", dialog -> {
                            dialog.dismiss();

                        })
                        .setRightButton("继续播放", dialog -> {
                            dialog.dismiss();
                            getLessonZml();
                        })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .build()
                        .show();
            }

        } else {
            //正常加载课件流程
            getLessonZml();
        }
    }

    private void getLessonZml() {

        // The request carries the courseware id, its type and bu, which is empty when loadSlides
        // got none.
        String url = ApiConfig.getGatewayUrl() + "kids/lessons/v2/courseware/getContentForStu?id=" + zmlId + "&type=" + coursewareType + "&bu=" + bu;

        // OkHttp calls back off the main thread, so every result is posted to mHandler before
        // views are touched. Each failure path still redraws the recorded strokes, so the drawing
        // replays without the courseware.
        OKHttpUtils.getInstance().get(url, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (getActivity() == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils2.isConnected(getContext())) {
                            ToastUtils.showShort("当前无网络，当前课件需联网观看，请检查网络后重试");
                        } else {
                            ToastUtils.showShort("获取课件失败，请退出重试！");
                        }
                        controlView.drawZmlHistoryAction();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.code() != 200) {
                    // The body is closed here because it is not read on a non-200 code.
                    response.close();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("获取课件失败，请退出重试！");
                            controlView.drawZmlHistoryAction();
                        }
                    });
                    return;
                }
                // string() reads the whole body and closes it.
                final String result = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ZmlDataBean zmlDataBean = null;
                        try {
                            zmlDataBean = new Gson().fromJson(result, new TypeToken<ZmlDataBean>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("获取课件失败，请退出重试！");
                            controlView.drawZmlHistoryAction();
                            return;
                        }
                        // Only code 0 with data is accepted. zmlBean is set before handleZmlData,
                        // which reads its content URL and game id.
                        if (zmlDataBean != null && zmlDataBean.getCode() == 0 && zmlDataBean.getData() != null) {
                            zmlBean = zmlDataBean.getData();
                            handleZmlData();

                        } else {
                            ToastUtils.showShort("获取课件失败，请退出重试！");
                            controlView.drawZmlHistoryAction();
                        }
                    }
                });
            }
        });
    }

    /**
     * onPause and the gameMessage handler send play state only while this is set.
     */
    public void setPlayState(IPlayState playState) {
        this.playState = playState;
    }

    /**
     * Passes user, all-users and lesson JSON plus the content URL and a type name to the bridge,
     * then loads the page. 1000503 uses the shared player URL with a fixed query. 1000504 uses the
     * content URL up to its first '#', with a query carrying mobile, lesson, environment and game
     * id. Any other type uses the player URL with usage=replay. The same query is also set as the
     * client's URL suffix.
     */
    private void handleZmlData() {

        JSONObject lessonJson = new JSONObject();
        try {
            lessonJson.put("lessonUid", lessonUid);
            lessonJson.put("buType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZmlParams.Builder builder = new ZmlParams.Builder()
                .setUserInfo(zmlUserInfo)
                .setAllUser(zmlUserArray)
                .setLessonInfo(lessonJson);
        //返回资源地址
        builder.setDataUrl(zmlBean != null ? zmlBean.getContent() : null);
        //每种资源的类型不同 一一讨论
        if (coursewareType == 1000502) {
            //回放ZML
            builder.setType("zml");
        } else if (coursewareType == 1000503) {
            //回放老版本的zmg
            builder.setType("zmg");
        } else if (coursewareType == 1000504) {
            //加载V2版
            builder.setType("zmg2.0");
        }
        zmlUtils.setParams(builder.build());
        //加载H5
        StringBuilder sb = new StringBuilder();
        if (coursewareType == 1000503) {
            ///设置h5Suffix
            zmlWebViewClient.setUrlSuffix("?device=APhone&role=student&usage=replay&kjType=zmg");
            zmlUtils.loadUrl(ApiConfig.playerUrl + "?device=APhone&role=student&usage=replay&kjType=zmg");
        } else if (coursewareType == 1000504) {
            //环境
            String tagEnvironment = getTagEnvironment();
            //组装url
            sb.append("?device=APhone&role=student&usage=");
            sb.append("replay" + "&kjType=zmg");
            sb.append("&msgSendModle=jsb");
            sb.append("&userMobile=" + this.mobile);
            sb.append("&lessonUid=" + this.lessonUid);
            sb.append("&replayMobiles=" + this.mobile);
            sb.append("&isTrain=" + "false");
            sb.append("&local=false");
            sb.append("&enviroment=" + tagEnvironment);
            sb.append("&isMix=0");
            sb.append("&gameId=" + zmlBean.getCouresewareHfiveId());
            //重新设置下路径
            zmlWebViewClient.setUrlSuffix(sb.toString());
            String old = "";
            if (zmlBean != null && !TextUtils.isEmpty(zmlBean.getContent())) {
                // Example: content "A#B" loads "A" followed by the query; empty content loads the
                // query alone.
                String[] url = zmlBean.getContent().split("#");
                old = url[0];
            }
            zmlUtils.loadUrl(old + sb.toString());
        } else {
            sb.append("?device=APhone&role=student&usage=");
            sb.append("replay");
            //重新设置下路径
            zmlWebViewClient.setUrlSuffix(sb.toString());
            zmlUtils.loadUrl(ApiConfig.playerUrl + sb.toString());
        }
    }

    public String getTagEnvironment() {
        // Fixed value placed in the 1000504 query as enviroment.
        return "production";
    }

    //结束当前页面
    public void finishReview() {
        // Before parsing has started, the cache directory is deleted. Afterwards the files stay,
        // and ReviewDownloadFinishBean is posted with the lesson id.
        if (!istranslate) {
            FileUtils2.deleteDir(cache_path);
            return;
        } else {
            EventBusUtils.post(new ReviewDownloadFinishBean(lessonUid));
        }
    }

    @Override
    public void onPause() {
        // Tells the web courseware to pause at the player's current progress as the fragment
        // leaves the foreground; nothing is sent before content was fetched.
        if (playState != null) {
            sendReplayInfo(false, playState.getPlayProgress());
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清空消息队列
        if (mHandler != null) {
            // Drops pending delayed finishes, image retries and posted network results so none run
            // after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        //清空dialog窗口
        if (popDownload != null) {
            popDownload.cancle();
            popDownload.dismiss();
            popDownload = null;
        }
        // Destroying the fragment also finishes its activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
        //停止定时器的使用
        if (timerlist != null && timerlist.size() > 0) {
            isstoptimer = true;
            for (int i = 0; i < timerlist.size(); i++) {
                if (timerlist.get(i) != null) {
                    timerlist.get(i).cancel();
                }
            }
        }
        //清空课件数据
        SaveCoursewareData.getInstance().clear();
        //防止资源泄露
        WebViewUtils.destroy(webZml);
    }

    /**
     * One-shot TimerTask that re-arms itself. After running the task, it schedules a fresh copy on
     * the same Timer with delay getPeriod(), so each delay is computed from the state at that
     * moment. The chain ends when isstoptimer is set, when reallist is empty, or once mindex
     * passes reallist's size. Scheduling on a Timer cancelled meanwhile throws
     * IllegalStateException, which is caught and printed.
     */
    class ReschedulableTimerTask extends TimerTask {
        Timer master;
        ITask task;

        public ReschedulableTimerTask(Timer master, ITask task) {
            this.master = master;
            this.task = task;
        }

        @Override
        public void run() {
            // getPeriod runs here on the Timer thread, while deal() runs later on the main thread;
            // both change mindex.
            if (this.task != null && reallist != null && reallist.size() > 0 && mindex <= reallist.size()) {
                this.task.run();
                if (!isstoptimer) {
                    try {
                        this.master.schedule(new ReschedulableTimerTask(this.master, this.task), this.task.getPeriod());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unit of work for a timer chain: run() is one tick, and getPeriod() the delay until the next
     * one.
     */
    public interface ITask {
        void run();

        long getPeriod();
    }


    /**
     * 具体实现类
     */
    class ConcreteTask implements ITask {

        /**
         * Last computed delay. When no branch in getPeriod applies, such as while paused or with
         * kcount past the end, the previous value is returned again.
         */
        private long period = 0;

        @Override
        public void run() {
            // Only posts deal() to the main thread; the bound check is repeated there because
            // mindex may have moved before it runs.
            MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    if (reallist != null && reallist.size() > 0 && mindex <= reallist.size()) {
                        deal();
                    }
                }
            });
        }

        @Override
        public long getPeriod() {
            // The delay is the timestamp at kcount minus the current play position, floored at 0
            // so a late chain catches up at once. In normal play the position is now - nomaltime.
            // Example: started 2300 ms ago with next timestamp 3000 gives 700 ms.
            if (!ispause) {
                if (!isfastmove) {
                    if (reallist != null && reallist.size() > 0 && kcount < reallist.size()) {
                        // recordfast set: after a pause the position is pausevalue + (now -
                        // pausetempvalue), after a seek fastgettime + (now - seekfast).
                        if (recordfast == 1) {
                            //判断是否是由正常播放中的暂停操作
                            if (tempPause == 1) {
                                // When no delay has been computed since the pause (isfirstpause
                                // still 1), mindex is stepped back one as well.
                                if (reallist.get(kcount) != null && reallist.get(kcount) instanceof Integer) {
                                    period = Long.parseLong(String.valueOf(reallist.get(kcount))) - ((System.currentTimeMillis() - pausetempvalue) + pausevalue);
                                    //判断是否从是第一次最开始进来就暂停了
                                    if (isfirstpause == 1) {
                                        //恢复上次的执行进度
                                        mindex = mindex - 1;
                                    }
                                }
                            } else {
                                if (reallist.get(kcount) != null && reallist.get(kcount) instanceof Integer) {
                                    period = Long.parseLong(String.valueOf(reallist.get(Integer.parseInt(kcount + "")))) - ((System.currentTimeMillis() - seekfast) + fastgettime);
                                }
                            }
                        } else {
                            //正常播放
                            if (reallist.get(kcount) != null && reallist.get(kcount) instanceof Integer) {
                                period = Long.parseLong(String.valueOf(reallist.get(kcount))) - (System.currentTimeMillis() - nomaltime);
                            }
                        }
                        if (period < 0) {

                            period = 0;
                        }
                        kcount++;
                        isfirstpause++;

                    }
                } else {
                    //快进到指定毫秒队列
                    if (reallist != null && Math.max(0, everycount) < reallist.size() && reallist.get(Math.max(0, everycount)) instanceof Integer) {
                        // First delay after a seek is the timestamp at kcount minus the target, or
                        // minus the paused position when the seek came while paused. recordfast is
                        // set so later ticks use the seek baseline. Example: target 3000 with
                        // timestamp 4000 gives 1000 ms.
                        if (tempPause == 1) {
                            period = Long.parseLong(String.valueOf(reallist.get(Math.max(0, kcount)))) - pausevalue;
                            //恢复上次的执行进度
                            mindex = mindex - 1;
                            recordfast = 1;
                        } else {
                            period = Long.parseLong(String.valueOf(reallist.get(Math.max(0, kcount)))) - fastgettime;
                            recordfast = 1;
                        }

                        if (period < 0) {
                            period = 0;
                        }

                        // isfastmove is cleared so only this first tick takes the seek branch.
                        // kcount and mindex are then adjusted in opposite directions depending on
                        // isfirstsendwhiteinfo.
                        isfastmove = false;
                        if (isfirstsendwhiteinfo != 1) {
                            kcount++;
                            mindex--;
                        } else {
                            kcount--;
                            mindex++;
                        }
                    }
                }
            }
            return period;
        }
    }

    @Override
    public String getInputText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_lesson_s;
    }

    @Override
    public void refreshViews() {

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
    public void sendWhiteData(SocketMsgBean socketMsgBean) {

    }
}
