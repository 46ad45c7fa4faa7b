/*
 * Replays a recorded lesson: whiteboard commands parsed from a cached event JSON file are sent to
 * the control view handler on a Handler-driven timer, and the lesson's interactive courseware is
 * fetched over the API and shown in a web view. initData reads the arguments and sets up the
 * courseware handler. When cached files exist, it parses the JSON on an io thread and posts a
 * ReviewPlayBean over EventBus. ReviewLessonBean events then start, pause, resume, seek or restart
 * the timer. The loop, playFast and the event handler share the index and time fields below. The
 * JSON parse writes the two command lists from an io thread.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zaldetec.download.DownloadCallback;
import com.zaldetec.download.DownloadParams;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBean;
import com.cyvozo.children.parents.am.classroom.type.DataSendType;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.utils.WebViewHelper;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.ReviewZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ProgressOpBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewDownloadFinishBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewLessonBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewPlayBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ShowTopBottomBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.StopProBean;
import com.cyvozo.children.parents.am.modules.video.playback.dl.ZMDownLoadManager;
import com.cyvozo.children.parents.am.modules.video.playback.utils.ReviewLessonHelper;
import com.cyvozo.children.parents.am.modules.video.playback.view.PopLoadingWindow;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTypeEnum;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.CheckPlayStateBean;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.lib_common.util.SpUtils;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursewareReviewFragment extends BaseCoursewareFragment {
    public static final String TAG = CoursewareReviewFragment.class.getSimpleName();

    /**
     * Tapping this cover toggles the title and control bars; initView sets the listener.
     */
    @BindView(R.id.cover_view)
    View coverView;
    /**
     * Arrow shown while swiping to seek; hidden one second after the seek event arrives.
     */
    private ImageView img_progress;
    /**
     * kcount walks reallist to work out each delay, while mindex walks sendlist to pick the
     * command deal sends next; deal sends entry mindex-1, so mindex runs one ahead of the last
     * sent entry.
     */
    int kcount = 0;//记录所有秒数中的索引
    int mindex = 0;//记录要发送的指令索引
    private RelativeLayout whiteRelativeLayout;
    /**
     * nomaltime, pausevalue with pausetempvalue, and fastgettime with seekfast are the three bases
     * getPeriod uses to turn wall-clock time back into a playback position; recordfast and
     * tempPause pick which base applies.
     */
    long nomaltime = 0;//正常播放开始的时间基准
    long fastgettime = 0;//快进目标时间点，用于后续的正常时间计算
    int everycount = 0; //快进目标时间点之前最后一条指令的索引
    long pausevalue = 0; //暂停恢复时的播放位置
    long pausetempvalue = 0;//暂停恢复时的系统时间，用于计算真实值
    long tempPause = 0;//主要是记录暂停的，当暂停后，则为1，当恢复播放后，则为0
    long seekfast = 0;//快进发生时的系统时间
    int recordfast = 0;//快速进步时，暂停后复原之后使用
    private String audioFilePath;
    /**
     * While true the loop does not repost itself; set on pause, seek and stop, and cleared only by
     * sendLoopMsg.
     */
    boolean isstoptimer = false;//循环是否停止
    boolean isstroprecored = false;
    private List<String> pics;
    private ArrayList<String> fileUrl;
    private int coursePos;
    private int fileType;
    /**
     * Event times in the same order and indices as sendlist, so reallist.get(i) is when
     * sendlist.get(i) is due; getCurTotTime binary-searches it, so it has to be ascending, and the
     * delay maths skips entries that are not Integer.
     */
    private ArrayList reallist = new ArrayList<>(); //得到jsonlist
    private int currentPage;
    private String subject;
    private String lessonType;
    /**
     * Filled on an io thread by getJsonMsg and read on the main thread by the loop and playFast.
     */
    private CopyOnWriteArrayList sendlist; //用于发送真实的指令列表
    /**
     * playFast sets it to 1 for a backward jump and then raises it to 2, or sets it to 0 for a
     * forward one.
     */
    private int isfirstsendwhiteinfo = 0;//快进时是否需要清空白板后重发指令
    private long count = 0;
    /**
     * Index of the last command sent, either by deal or as the end of a catch-up batch in
     * playFast; a forward jump sends from this index up to the target.
     */
    private int lastsavecount = 0;
    /**
     * Event time of the last command sent, or the target position after a jump.
     */
    private long recordlasttime = 0;
    /**
     * popDownload shows download progress; popLoading covers a jump until CheckPlayStateBean
     * reports playback, and playFast creates a new one only while it is null.
     */
    private PopLoadingWindow popDownload = null;
    private PopLoadingWindow popLoading = null;
    private boolean isfastmove = false;//是否是快速进步，进度条，普通播放使用
    private boolean ispause = false;//是否暂停，主要用于发送指令使用
    private int classType;
    private long mp3dur = 0;//计算的音频时长，用于播放命令标识
    private int recordtouchslop = 0;//滑动判断使用
    private float x1 = 0.0f;
    private float x2 = 0.0f;
    private int isfirstpause = 0;//第一次暂停
    /**
     * Set true when parsing starts and not cleared in this class; from then on finishReview keeps
     * the cache directory instead of deleting it.
     */
    private volatile boolean istranslate = false;//是否正在解析
    private String startTime, cache_path, jsonFilePath, whiteUrl;
    private boolean isJsonerror = false;//json解析是否出错,主要由于oom引起
    /**
     * Set once either network dialog has been shown; after that loadWebZmlJudgeNet requests the
     * courseware without checking the network again.
     */
    private boolean isShowNetNotify;

    @Inject
    KidsApiService apiService;
    /**
     * Registered through setPlayState and null until then; supplies the play flag and progress
     * forwarded to the courseware.
     */
    private IPlayState playState;
    /**
     * Set when the courseware request succeeds; sendReplayInfo sends nothing while it is null.
     */
    private ZmlBean zmlBean;
    protected GameCoursewareBean gameCoursewareBean;
    /**
     * Record which of the event JSON and the audio is missing; set before initToPlay and forwarded
     * in the ReviewPlayBean. With notNeedJson, getJsonMsg installs empty lists, so the timer has
     * nothing to send.
     */
    private boolean notNeedJson;
    private boolean notNeedMp3;

    /**
     * Starts as NORMAL courseware; this value goes into the courseware request, and only the ZMG
     * types get replay state at the end of onReviewLessonBeanEvent.
     */
    public CoursewareReviewFragment() {
        mCoursewareType = CoursewareType.NORMAL;
    }

    /**
     * Bound to the looper of the thread that creates the fragment; the command loop, the delayed
     * activity finishes and the arrow-hiding task are all posted here, and onDestroy removes them
     * together.
     */
    private Handler mHandler = new Handler();
    //循环发送指令，延时由下一条指令的时间决定
    private Runnable mLoopTaskRun = new Runnable() {

        @Override
        public void run() {
            // One step sends the due command, then asks getPeriod how long to wait for the next
            // one and posts itself again. Once mindex passes the list size or isstoptimer is set,
            // nothing reposts it and the chain ends.
            if (reallist != null && reallist.size() > 0)
                if (mindex <= reallist.size()) {
                    mCouConcreteTaskRun.run();
                    if (!isstoptimer) {
                        long period = mCouConcreteTaskRun.getPeriod();
                        mHandler.postDelayed(mLoopTaskRun, period);
                    }

                }
        }

    };
    //真正执行的sleep操作回调

    private ConcreteTaskRun mCouConcreteTaskRun = new ConcreteTaskRun();

    /**
     * Splits a loop step into run, which sends a command through deal, and getPeriod, which
     * computes the next delay. period is kept between calls, so a call that computes nothing
     * (paused, index out of range, entry not an Integer) returns the previous delay.
     */
    class ConcreteTaskRun implements Runnable {

        private long period = 0;

        public long getPeriod() {
            // While paused nothing is recomputed; the pause handler has normally stopped the loop
            // by then.
            if (!ispause) {
                if (!isfastmove) {
                    //不是快速
                    if (reallist != null && reallist.size() > 0) {
                        if (kcount >= 0 && kcount < reallist.size()) {
                            if (recordfast == 1) {
                                //是一次快速进步后恢复过来的
                                if (tempPause == 1) {
                                    //恢复之前有一次暂停
                                    if (reallist.get(kcount) != null && reallist.get(kcount) instanceof Integer) {
                                        long realtime = Long.parseLong(String.valueOf(reallist.get(kcount)));
                                        long playkeeptime = System.currentTimeMillis();//正常播放的比较节点时间
                                        // Position is pausevalue plus the time since resuming.
                                        // Example: resumed at position 10000 two seconds ago, next
                                        // event at 13000: 13000 - (2000 + 10000) gives a 1000 ms
                                        // wait.
                                        long sleeptime = realtime - (playkeeptime - pausetempvalue + pausevalue);
                                        period = sleeptime;
                                        // Only on the first delay computed after a pause, since
                                        // the pause sets isfirstpause to 1 and each computation
                                        // raises it; this undoes the mindex advance made by the
                                        // deal call just before.
                                        if (isfirstpause == 1) {
                                            mindex--;
                                        }
                                    }
                                } else {
                                    //恢复时候未经过暂停，一次快进后直接开始播放
                                    if (reallist.get(kcount) != null && reallist.get(kcount) instanceof Integer) {
                                        long realtime = Long.parseLong(String.valueOf(reallist.get(Integer.parseInt(kcount+""))));
                                        long playkeeptime = System.currentTimeMillis();//正常播放的比较节点时间
                                        // Position is the jump target plus the time since the
                                        // jump. Example: jump to 60000 three seconds ago, next
                                        // event at 65000: 65000 - (3000 + 60000) gives 2000 ms.
                                        long sleeptime = realtime - (playkeeptime - seekfast + fastgettime);
                                        period = sleeptime;
                                    }
                                }

                            } else {
                                //未经过快速的进步，是正常播放的时间差

                                if (reallist.get(kcount) != null && reallist.get(kcount) instanceof Integer) {
                                    long realtime = Long.parseLong(String.valueOf(reallist.get(kcount)));
                                    long playkeeptime = System.currentTimeMillis();//正常播放的比较节点时间
                                    // Position is the time since playback began. Example: event at
                                    // 5000, play began 3000 ms ago, so the wait is 2000 ms.
                                    long sleeptime = realtime - (playkeeptime - nomaltime);
                                    period = sleeptime;
                                }
                            }
                            //发现比较极限的时候为负数，直接抹零
                            if (period < 0) {
                                period = 0;
                            }
                            // kcount moves to the next event only after a delay has been computed
                            // for the current one.
                            kcount++;
                            isfirstpause++;
                        }
                    }

                } else {
                    //快进后计算到下一条指令的时间差
                    if (reallist != null && everycount < reallist.size()) {
                        if (reallist.get(Math.max(everycount, 0)) instanceof Integer) {
                            if (tempPause == 1) {
                                // Example: pausevalue 40000 and the event at kcount at 41500 give
                                // 1500 ms; a position already past that event gives a negative
                                // value, which is clamped to 0 below.
                                long temppause = Long.parseLong(String.valueOf(reallist.get(Math.max(kcount, 0)))) - pausevalue;

                                period = temppause;
                                // Undoes the mindex advance of the deal call that ran just before
                                // this computation.
                                mindex--;
                                recordfast = 1;
                            } else {
                                long temppause = Long.parseLong(String.valueOf(reallist.get(Math.max(kcount, 0)))) - fastgettime;

                                period = temppause;
                                recordfast = 1;
                            }
                            if (period < 0) {
                                period = 0;
                            }
                            isfastmove = false;

                            // Realigns the two indexes: with the flag not 1, kcount moves on and
                            // mindex steps back one; with it at 1, kcount steps back and mindex
                            // moves on.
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
            }
            return period;
        }

        @Override
        public void run() {
            // Sends nothing for an empty list or an mindex beyond the end.
            if (reallist != null && reallist.size() > 0) {
                if (mindex <= reallist.size()) {
                    deal();
                }
            }
        }
    }

    /**
     * Wraps sendlist entry mindex-1 as a "whiteboard data" message for the control view handler,
     * records its time and index, and advances mindex. With mindex at 0 or past the list it only
     * advances mindex, so the first step after a reset sends nothing and moves mindex to 1.
     * Example: mindex 3 sends entry 2, sets lastsavecount to 2 and mindex to 4.
     */
    private void deal() {
        SocketMsgBean socketMsgBean = new SocketMsgBean<>();
        if (sendlist != null && mindex <= sendlist.size() && mindex > 0) {
            int realIndex = Math.max(0, mindex - 1);
            socketMsgBean.setMsgData(sendlist.get(realIndex));
            socketMsgBean.setMsgType("whiteboard data");
            if (mControlViewHandler != null) {
                mControlViewHandler.parseCallData(socketMsgBean);
            }
            if (reallist.get(realIndex) != null && reallist.get(realIndex) instanceof Integer) {
                recordlasttime = Integer.parseInt(reallist.get(realIndex) + "");
            }
            lastsavecount = mindex - 1;
            mindex++;

        } else {
            mindex++;
        }
    }

    /**
     * Reads the launch arguments and, when a stored user exists, fills coursewareBean with that
     * user and this lesson as a review lesson; a lessonType that is empty or not all digits maps
     * to id 0. The courseware handler is then initialised from coursewareBean and the web view
     * listeners attached, whether or not a user was found.
     */
    private void getData() {
        if (getArguments() != null) {
            startTime = getArguments().getString("startTime");
            subject = getArguments().getString("subject");
            lessonType = getArguments().getString("lessonType");
            mLessonUid = getArguments().getString("lessonUId");
            coursePos = getArguments().getInt("coursePos", 0);
            fileType = getArguments().getInt("fileType", -1);
            pics = getArguments().getStringArrayList("pics");
            fileUrl = getArguments().getStringArrayList("fileUrl");
            classType = getArguments().getInt("classType", ClassType.ONE_TO_ONE);
            whiteUrl = getArguments().getString("whiteUrl");
            UserInfo userInfo = UserInfoStore.loadUserInfo();
            if (userInfo != null) {
                coursewareBean.setUserId(String.valueOf(userInfo.getUserId()));
                coursewareBean.setUserName(userInfo.getName());
                coursewareBean.setUserAvatar(userInfo.getAvatar());
                coursewareBean.setUserGrade(userInfo.getStuGrade());
                coursewareBean.setUserMobile(userInfo.getAccount());
                coursewareBean.setLessonUid(mLessonUid);
                coursewareBean.setClassType(classType);
                coursewareBean.setLessonType(LessonTypeEnum.Companion.getStrById(TextUtils.isEmpty(lessonType) || !TextUtils.isDigitsOnly(lessonType) ? 0 : Integer.parseInt(lessonType)));
                coursewareBean.setLessonUsage(LessonUsage.REVIEW_LESSON);
            }
        }
        mZmlHandler.initZmlParams(coursewareBean);
        initWebZml();
    }

    /**
     * 获取回放数据
     *
     * @return ok表示解析成功，否则为空字符串
     */
    private String getJsonMsg(String jsonFilePath) {
        // Returns "ok" only after a successful parse. The notNeedJson branch returns an empty
        // string without being an error, and initToPlay goes by isJsonerror rather than by this
        // value.
        String resultflag = "";
        if (notNeedJson) {
            sendlist = new CopyOnWriteArrayList();
            reallist = new ArrayList();
            mp3dur = 0;
            isJsonerror = false;
        } else {
            try {
                // Runs on an io thread from initToPlay. The time list and duration are read from
                // DealSocketUtil right after reviewEvent, and only when it returned a list.
                sendlist = DealSocketUtil.reviewEvent(jsonFilePath);
                if (sendlist != null) {
                    reallist = DealSocketUtil.getJsonInterList();
                    mp3dur = DealSocketUtil.Jsonlength();
                    isJsonerror = false;
                    resultflag = "ok";
                } else {
                    isJsonerror = true;
                }
            } catch (OutOfMemoryError oom) {
                isJsonerror = true;
            }
        }

        return resultflag;
    }

    /**
     * Finds the index of the last event time at or before current; Arrays.binarySearch returns
     * -(insertion point)-1 on a miss. Example with times [0, 1000, 2000]: 2000 gives 2; 1500 gives
     * -3, turned into 1 (the 1000 entry); a value below the first time gives -1, turned into 0. An
     * empty list gives 0.
     */
    private int getCurTotTime(int current) {
        int rindex = 0;
        if (reallist != null && reallist.size() > 0) {
            // The int is boxed to Integer, so the search compares it with the Integer entries and
            // needs reallist sorted ascending.
            rindex = Arrays.binarySearch(reallist.toArray(), current);
            if (rindex < 0) {
                if (rindex <= -2) {
                    rindex = Math.abs(rindex) - 2;//前一个时间
                } else {
                    rindex = Math.abs(rindex) - 1;
                }
            }
        }

        return rindex;
    }


    /**
     * Jumps the replay to position, in the event time scale. It restores the whiteboard to the
     * state of the commands before the target with one "whiteboard catch up data" batch, resets
     * kcount and mindex to go on from there, and restarts the loop. A loading popup covers the
     * jump until onCheckPlayStateBeanEvent dismisses it.
     */
    private void playFast(int position) {
        if (getActivity() != null && popLoading == null) {
            EventBusUtils.post(new ShowTopBottomBean(true));//显示标题栏
            popLoading = new PopLoadingWindow(getActivity());
            popLoading.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
            popLoading.setCurrentValue("");
        }

        // One less than the index getCurTotTime returns. Example: times [0, 1000, 2000] and a
        // target of 1500 give index 1, so everycount is 0 and only entry 0 goes in the batch; a
        // target of exactly 2000 gives everycount 1.
        everycount = getCurTotTime(position) - 1;
        // An mindex beyond everycount means the target lies behind what has already been drawn, so
        // the board is cleared and everything up to the target is sent again; otherwise only the
        // commands from lastsavecount to the target are added to what is shown.
        if (mindex > everycount) {
            isfirstsendwhiteinfo = 1;
        } else {
            isfirstsendwhiteinfo = 0;
        }

        List blocklist = new ArrayList();
        SocketMsgBean socketMsgBean = new SocketMsgBean();
        if (isfirstsendwhiteinfo == 1) {
            if (mControlViewHandler != null) {
                mControlViewHandler.clear();
                resetImgTransparent();
            }
            // Bounded by the list size, so a target past the last event sends every command.
            for (int i = 0; i <= everycount; i++) {
                if (i < sendlist.size())
                    blocklist.add(sendlist.get(i));
            }
            lastsavecount = everycount;
            isfirstsendwhiteinfo++;
        } else {
            // lastsavecount can be -1 after an earlier jump to before the second event, so the
            // lower bound is checked too.
            for (int i = lastsavecount; i <= everycount; i++) {
                if (i >= 0 && i < sendlist.size())
                    blocklist.add(sendlist.get(i));
            }
            lastsavecount = everycount;
        }

        //重设真实索引标志
        kcount = everycount;
        // mindex sits one past kcount, the form deal expects, so the first loop step sends entry
        // everycount.
        mindex = kcount + 1;
        recordlasttime = position;
        socketMsgBean.setMsgData(blocklist);
        socketMsgBean.setMsgType("whiteboard catch up data");
        mControlViewHandler.parseCallData(socketMsgBean);//还是使用socket的消息类型
        sendLoopMsg();
    }


    /**
     * Looks for a complete local copy of the lesson's game files, keyed by an id taken from the
     * first file URL, and starts parsing when both the event JSON and the audio file are there.
     * Each of the three outcomes is reported to the tracking helper with isComplete and hasFile
     * flags; nothing else happens here when the files are missing.
     */
    private void preparePlay() {
        if (getActivity() == null) return;
        // Reads the arguments again when the lesson uid is still empty.
        if (TextUtils.isEmpty(mLessonUid)) {
            getData();
        }

        String fileUrlStr = fileUrl != null && fileUrl.size() > 0 ? fileUrl.get(0) : "";
        String gameId = ReviewLessonHelper.getOtherGameId(fileUrlStr);
        if (LocalDialogManager.getInstance().isComplete(getContext(), gameId)) {
            // 本地有缓存
            cache_path = GameFileUtils.gameVerVideoPath(getContext(), gameId, "manifestVersion");
            // Both file names use index 0; the audio extension depends on fileType.
            jsonFilePath = cache_path + File.separator + "event" + "0" + ".json";
            String extensionName = ReviewLessonHelper.getLocalAudioFileExtensionName(fileType);
            audioFilePath = cache_path + File.separator + "audio" + "0" + extensionName;
            File audioFile = new File(audioFilePath);
            File jsonFile = new File(jsonFilePath);
            if (audioFile.exists() && jsonFile.exists()) {
                notNeedJson = false;
                notNeedMp3 = false;
                initToPlay();
                HashMap<String, String> otherMap = new HashMap<>();
                otherMap.put("isComplete", "true");
                otherMap.put("hasFile", "true");
                FullLinkHelper.trackWithMapAndFlag("pb_is_complete", otherMap, true);
            } else {
                HashMap<String, String> otherMap = new HashMap<>();
                otherMap.put("isComplete", "true");
                otherMap.put("hasFile", "false");
                FullLinkHelper.trackWithMapAndFlag("pb_is_complete", otherMap, true);
            }
        } else {
            HashMap<String, String> otherMap = new HashMap<>();
            otherMap.put("isComplete", "false");
            otherMap.put("hasFile", "false");
            FullLinkHelper.trackWithMapAndFlag("pb_is_complete", otherMap, true);
        }

    }

    /**
     * Clears the slide image alongside each whiteboard clear; skipped while the fragment has no
     * activity.
     */
    private void resetImgTransparent() {
        if (getActivity() != null) {
            pptImg.setImageResource(R.color.transparent);
        }
    }


    /**
     * Removing pending callbacks first keeps a single loop chain, so commands are not sent twice
     * as often; the first step runs on the next message turn rather than inline.
     */
    private void sendLoopMsg() {

        isstoptimer = false;
        mHandler.removeCallbacks(mLoopTaskRun);
        mHandler.postDelayed(mLoopTaskRun, 0);
    }

    /**
     * 课件播放状态
     *
     * @param status
     */

    private void sendReplayInfo(boolean status, int relTime) {
        // Sends playOrPause and relativeTime as a local "replayInfo" message, only once a
        // courseware bean has been loaded; callers pass -1 as relativeTime when no position is
        // known.
        if (mZmlHandler != null && zmlBean != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("playOrPause", status);
                jsonObject.put("relativeTime", relTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mZmlHandler.sendData(DataSendType.SEND_LOCAL_DATA, "replayInfo", jsonObject);
        }

    }

    @Override
    protected void getCourseware(ZmlBody zmlBody) {
        // The body is not used; the request always goes through the network check first.
        loadWebZmlJudgeNet();
    }

    /**
     * Shows at most one network dialog per fragment: with no connection it explains and stops; on
     * a non-Wi-Fi connection it offers to skip or continue, and continuing requests the
     * courseware. Once a dialog has been shown, later calls go straight to the request. Skipping
     * only closes the dialog.
     */
    private void loadWebZmlJudgeNet() {
        if (!isShowNetNotify && !NetworkUtils2.isConnected(getContext())) {
            // 没有网络
            isShowNetNotify = true;
            if (getContext() != null) {
                new ConfirmationDialog.Builder(getContext())
                        .setDesc("当前无网络，当前课件需联网观看，请检查网络后重试")
                        .setSureButton("知道了", dialog -> dialog.dismiss())
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .build().show();
            }
            return;
        }
        if (!isShowNetNotify && NetworkUtils2.isConnected(getContext()) && !NetworkUtils2.isWifiConnected(getContext())) {
            // 移动网络
            isShowNetNotify = true;
            if (getContext() != null) {
                new ConfirmationDialog.Builder(getContext())
                        .setDesc("部分课件需联网观看，当前为3G/4G网络，继续播放会使用流量")
                        .setLeftButton("跳过该课件", dialog -> dialog.dismiss())
                        .setRightButton("继续播放", dialog -> {
                            dialog.dismiss();
                            getLessonZml();
                        })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .build().show();
            }
            return;
        }
        getLessonZml();
    }

    /**
     * Requests the courseware for mZmlId with the saved courseware level, 0 by default. Responses
     * are handled in onNext rather than onSuccess and moved onto mHandler. A failure or a non-zero
     * code shows a toast and redraws the whiteboard history. A success without a manifest URL goes
     * on without a game package; otherwise the manifest is fetched.
     */
    private void getLessonZml() {
        if (mActivity == null)
            return;

        apiService
                .getContentForStudent(mZmlId, mCoursewareType, mBu, SpUtils.getInstance().getInt("courseware_level", 0))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResponseSubscriber<ZmlBean>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (getActivity() == null)
                            return;
                        // Skipped once the fragment has lost its activity; the toast and redraw
                        // run on the handler's thread.
                        mHandler.post(() -> {
                            if (!NetworkUtils2.isConnected(getContext())) {
                                toast("当前无网络，当前课件需联网观看，请检查网络后重试");
                            } else {
                                toast("获取课件失败，请退出重试！");
                            }
                            if (mControlViewHandler != null) {
                                mControlViewHandler.drawZmlHistoryAction();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(ZmlBean data) throws Exception {

                    }

                    @Override
                    public void onNext(BaseResponseBean<ZmlBean> responseBean) {
                        if (getActivity() == null)
                            return;
                        mHandler.post(() -> {
                            if (responseBean != null && responseBean.getCode() == 0 && responseBean.getData() != null) {
                                zmlBean = responseBean.getData();
                                if (zmlBean != null) {
                                    if (TextUtils.isEmpty(zmlBean.getManifest())) {
                                        emptyLocalGame(zmlBean);
                                    } else {
                                        getZmgDownloadInfo(zmlBean);
                                    }
                                }
                            } else {
                                toast("获取课件失败，请退出重试！");
                                if (mControlViewHandler != null) {
                                    mControlViewHandler.drawZmlHistoryAction();
                                }
                            }
                        });
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getZmgDownloadInfo(ZmlBean bean) {
        // The timestamp query parameter makes each manifest URL unique, so a cached response is
        // not reused.
        String url = bean.getManifest() + "?time=" + System.currentTimeMillis();
        apiService
                .getZmgDownloadInfo(url)
                .compose(RxSchedulers.applySchedulers())
                .subscribe((Consumer<ManiFest>) manifest -> {
                    gameCoursewareBean = new GameCoursewareBean();
                    gameCoursewareBean.setUrl(manifest.getUrl());
                    gameCoursewareBean.setVersion(manifest.getVersion());
                    gameCoursewareBean.setName(bean.getName());
                    gameCoursewareBean.setGameId(manifest.getId());
                    gameCoursewareBean.setVideos(manifest.getVideos());
                    gameCoursewareBean.setTrId(String.valueOf(bean.getCouresewareHfiveId()));
                    handleZmlData(bean, gameCoursewareBean);
                }, e -> emptyLocalGame(bean));
    }

    private void emptyLocalGame(ZmlBean bean) {
        // Drops any earlier game bean so handleZmlData gets the courseware alone.
        gameCoursewareBean = null;
        handleZmlData(bean);
    }

    @Override
    protected BridgeWebView getWebView() {
        // Built on the application context, so the web view holds no reference to the activity.
        return new BridgeWebView(BaseApplication.getAppContext());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: getData fills the lesson uid and file arguments that preparePlay uses to
        // find the cached files.
        getData();
        preparePlay();
    }

    //耗时操作处理
    public void initToPlay() {
        // Marks parsing as started, parses the event JSON on an io thread and acts on the result
        // on the main thread in onComplete. Success closes the download popup and posts a
        // ReviewPlayBean with the audio path, computed duration and missing-file flags; failure
        // shows a toast and finishes the activity two seconds later if it is still attached.
        istranslate = true;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String jsonmsg = getJsonMsg(jsonFilePath);
                e.onNext(jsonmsg);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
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
                            ReviewPlayBean reviewPlayBean = new ReviewPlayBean();
                            reviewPlayBean.hasalready = true;
                            reviewPlayBean.lessonUid = mLessonUid;
                            reviewPlayBean.filestate = "完成";
                            reviewPlayBean.percent = "100%";
                            reviewPlayBean.mp3dur = "" + mp3dur;
                            reviewPlayBean.mp3dic = audioFilePath;
                            reviewPlayBean.notNeedJson = notNeedJson;
                            reviewPlayBean.notNeedMp3 = notNeedMp3;
                            EventBusUtils.post(reviewPlayBean);
                            Logger.d(TAG + ": " + "完成");
                        } else {
                            toast("解析时间可能过长,建议使用电脑观看课程回放");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(getActivity()!=null) {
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

    /**
     * 下载回放数据缓存
     */
    private void startDownloadCache() {
        // Downloads the replay files afresh: the old cache is deleted first, a first URL of eight
        // characters or fewer goes straight to the error path, and ZMDownLoadManager fetches the
        // files together with whiteUrl.
        FileUtils2.deleteDir(cache_path);
        if (fileUrl != null && fileUrl.size() > 0 && fileUrl.get(0).length() <= 8) {
            onDownErrorBeanEvent();
            return;
        }
        ZMDownLoadManager.getInstance().start(mLessonUid, fileType, fileUrl, new DownloadCallback<LessonInfoBean>() {
            @Override
            public void ready(LessonInfoBean uid, DownloadParams downloadParams, String actTitle) {

            }

            @Override
            public void onCompleted(LessonInfoBean response, String uid) {
                // The first returned param gives the cache directory and JSON path, the second the
                // audio path; if fewer than two come back, the earlier paths are checked.
                List<DownloadParams> downloadParams = ZMDownLoadManager.getInstance().getParams(mLessonUid, true, fileUrl, fileType, whiteUrl);
                if (downloadParams != null && downloadParams.size() >= 2){
                    cache_path = downloadParams.get(0).parentDic();
                    jsonFilePath = downloadParams.get(0).dic();
                    audioFilePath = downloadParams.get(1).dic();
                }



                // Playback starts when at least one of the two files exists, with the missing one
                // flagged; with neither present the page closes through onDownErrorBeanEvent.
                if (FileUtils2.isFileExists(jsonFilePath)) {
                    //都有
                    if (FileUtils2.isFileExists(audioFilePath)) {
                        notNeedJson = false;
                        notNeedMp3 = false;
                        initToPlay();
                    }
                    //没有声音json有
                    else {
                        notNeedJson = false;
                        notNeedMp3 = true;
                        initToPlay();
                    }

                } else {
                    //没有json
                    if (FileUtils2.isFileExists(audioFilePath)) {
                        notNeedJson = true;
                        notNeedMp3 = false;
                        initToPlay();
                    } else {
                        //mp3和json都找不到
                        notNeedJson = false;
                        notNeedMp3 = false;
                        onDownErrorBeanEvent();
                    }
                }
            }

            @Override
            public void onError(LessonInfoBean response, Throwable e, String uid) {
                onDownErrorBeanEvent();
            }

            @Override
            public void onProgress(LessonInfoBean response, float percent, String speedBytes, String downloadedSize, String totalSize) {
                if (popDownload != null) {
                    // Truncates the float, so 42.7 becomes "42%".
                    String percent1 = (int) percent + "%";
                    popDownload.setCurrentValue(percent1);
                }
            }

            @Override
            public void onPause(LessonInfoBean response, String uid) {


            }

        }, whiteUrl);
    }

    public void finishReview() {
        // Before parsing starts the cache directory is deleted; after that it is kept and
        // ReviewDownloadFinishBean is posted for this lesson.
        if (!istranslate) {
            FileUtils2.deleteDir(cache_path);
        } else {
            EventBusUtils.post(new ReviewDownloadFinishBean(mLessonUid));
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView(View view) {
        // The new bar state is the opposite of the activity's static flag.
        coverView.setOnClickListener(v -> EventBusUtils.post(new ShowTopBottomBean(!ReviewLessonActivity.isShowingTopBottom)));
        img_progress = view.findViewById(R.id.img_progress);
        // A move shorter than the system touch slop counts as a tap. Example: with a slop of 16
        // px, a 10 px move toggles the bars, while a 40 px move to the right shows the forward
        // arrow and posts a ProgressOpBean with moveback false. Both are ignored while either
        // loading popup shows, and the listener returns true, consuming every touch on the scroll
        // view.
        recordtouchslop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        //显示或隐藏头部
        whiteScollview.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                x1 = event.getX();
            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                x2 = event.getX();
                if (Math.abs(x2 - x1) < recordtouchslop) {
                    //属于点击
                    if (popDownload != null && popDownload.isShowing()) {
                        // 加载弹窗显示中，不处理
                    } else if (popLoading != null && popLoading.isShowing()) {
                        // 加载弹窗显示中，不处理
                    } else {
                        EventBusUtils.post(new ShowTopBottomBean(!ReviewLessonActivity.isShowingTopBottom));//标题栏是否显示
                    }
                } else {
                    if (popDownload != null && popDownload.isShowing()) {
                        // 加载弹窗显示中，不处理
                    } else if (popLoading != null && popLoading.isShowing()) {
                        // 加载弹窗显示中，不处理
                    } else {
                        //滑动切换进度条
                        img_progress.setVisibility(View.VISIBLE);
                        ProgressOpBean progressOpBean = new ProgressOpBean();
                        if (x2 - x1 > 0) {
                            img_progress.setImageResource(R.drawable.progress_forward);
                            progressOpBean.moveback = false;
                        } else {
                            img_progress.setImageResource(R.drawable.progress_back);
                            progressOpBean.moveback = true;
                        }
                        EventBusUtils.post(progressOpBean);
                    }
                }
            }
            return true;
        });

    }

    @Override
    protected void initWebZml() {
        // firstListener holds the handling; the second listener forwards dataReady and allReady to
        // it and adds history drawing and a top-level replayReady action, and both are handed to
        // mZmlHandler.initWebZml.
        SimpleZmlHandleListener firstListener = new SimpleZmlHandleListener() {

            @Override
            public void dataReady() {
                // Shows currentPage in the courseware and redraws the whiteboard history.
                if (CoursewareReviewFragment.this != null && !CoursewareReviewFragment.this.isDetached()) {
                    if (mZmlHandler != null) {
                        mZmlHandler.sendData(DataSendType.SEND_DATA,
                                "showPage",
                                currentPage);
                    }
                    if (mControlViewHandler != null)
                        mControlViewHandler.drawZmlHistoryAction();
                }
            }

            @Override
            public void allReady() {
                // Passes the user's mobile number as a one-element replayMobiles array.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    jsonArray.put(coursewareBean.getUserMobile());
                    jsonObject.put("replayMobiles", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mZmlHandler.sendData(DataSendType.SEND_DATA, "setZmgInfo", jsonObject);
            }

            @Override
            public void customHandle(String data) {
                // Answers a game's replayReady message with the current play flag and progress;
                // other actions and JSON missing the expected keys are dropped in the catch.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String action = jsonObject.getString("action");
                    switch (action) {
                        case "gameMessage":
                            JSONObject innerData = jsonObject.getJSONObject("data");
                            String gameAction = innerData.getString("action");
                            if (!TextUtils.isEmpty(gameAction) && "replayReady".equals(gameAction)) {
                                if (playState != null) {
                                    sendReplayInfo(playState.isStartPlay(), playState.getPlayProgress());
                                }
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        mZmlHandler.initWebZml(webZml, firstListener, new SimpleZmlHandleListener() {
            @Override
            public void dataReady() {
                if (firstListener != null) {
                    firstListener.dataReady();
                }
            }

            @Override
            public void getHistory(String s) {
                if (mControlViewHandler != null) {
                    mControlViewHandler.drawZmlHistoryAction();
                }
            }

            @Override
            public void allReady() {
                if (firstListener != null) {
                    firstListener.allReady();
                }
            }

            @Override
            public void customHandle(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString defaults to an empty string, so messages without an action fall
                    // through the switch.
                    String action = jsonObject.optString("action", "");
                    switch (action) {
                        case "replayReady":
                            if (mControlViewHandler != null)
                                mControlViewHandler.drawZmlHistoryAction();
                            sendReplayInfo(playState.isStartPlay(), playState.getPlayProgress());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_review_lesson_s;
    }

    /**
     * 回放状态变化：开始、暂停、恢复、快进、重新开始
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewLessonBeanEvent(ReviewLessonBean reviewLessonBean) {
        // Drives the timer from player state. A null bean or one without isbegin is a pause, and
        // isfirst starts from zero. Otherwise, without isFastmove, it is a resume after pause, a
        // restart, or a plain resume that only clears flags. With isFastmove it is a jump, done at
        // once while the loop runs or only recorded while paused so that the next resume does it.
        if (reviewLessonBean != null && reviewLessonBean.isbegin) {
            if (reviewLessonBean.isfirst) {
                //第一次从正常点播开始播放，是零点开始
                nomaltime = System.currentTimeMillis();
                tempPause = 0;
                recordfast = 0;
                sendLoopMsg();
            } else {
                //非开始播放，具体暂停点还是快速进步点
                if (!reviewLessonBean.isFastmove) {
                    if (tempPause == 1) {
                        // Resume after pause: the player's position and the wall-clock time of
                        // resuming become the base getPeriod uses.
                        if (reviewLessonBean != null && reviewLessonBean.currentpos != null && !"".equals(reviewLessonBean.currentpos)) {
                            //暂停后恢复，可能已经快进跳跃过时间
                            pausevalue = Long.parseLong(reviewLessonBean.currentpos);
                            pausetempvalue = System.currentTimeMillis();//记录恢复时的时间，用于计算时间差值
                            // isfastmove here means a jump was recorded while paused, so the
                            // resume becomes a jump to the new position.
                            if (isfastmove) {
                                tempPause = 0;
                                recordfast = 1;
                                fastgettime = pausevalue;
                                ispause = false;
                                seekfast = System.currentTimeMillis();
                                playFast(Integer.parseInt(pausevalue + ""));
                            } else {
                                //暂停后直接播放，未发生快进
                                recordfast = 1;//以正常速度播放，对应暂停时候的总时间点，故主要加上一个时间差
                                isfastmove = false;
                                ispause = false;
                                // Steps kcount back so the next delay is computed again, from the
                                // new base, for the event the loop was waiting on when paused.
                                kcount--;
                                sendLoopMsg();
                            }

                        }
                    } else {
                        //判断是否重新开始动作
                        if (reviewLessonBean != null && reviewLessonBean.isrestart) {
                            // Restart: the time base is reset, both indexes go back to 0 and the
                            // board is cleared before the loop runs again.
                            nomaltime = System.currentTimeMillis();
                            ispause = false;
                            isfastmove = false;
                            recordfast = 0;
                            mindex = 0;
                            kcount = 0;
                            if (mControlViewHandler != null) {
                                mControlViewHandler.clear();
                                resetImgTransparent();
                            }
                            sendLoopMsg();
                        } else {
                            //非暂停后恢复播放
                            tempPause = 0;
                            recordfast = 0;
                            isfastmove = false;
                        }
                    }
                } else {
                    // The swipe arrow disappears one second after the jump event arrives.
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

                    // While running: stop the loop, keep the target as the jump base and jump.
                    // While stopped, only the flags are set, so the later resume takes the jump
                    // branch above.
                    if (!isstoptimer) {
                        if (reviewLessonBean != null && reviewLessonBean.currentpos != null && !"".equals(reviewLessonBean.currentpos)) {
                            //发生快速进步
                            isstoptimer = true;
                            mHandler.removeCallbacks(mLoopTaskRun);
                            fastgettime = Long.parseLong(reviewLessonBean.currentpos);
                            //标志为启用进度条区间
                            tempPause = 0;
                            recordfast = 1;
                            isfastmove = true;
                            seekfast = System.currentTimeMillis();
                            playFast(Integer.parseInt(fastgettime + ""));

                        }
                    } else {
                        tempPause = 1;
                        isfastmove = true;
                    }
                }
            }
        } else {
            Logger.d(TAG + ": " + "暂停了");
            // Pause: stops the loop and sets the flags that the resume branch and getPeriod check;
            // isfirstpause at 1 makes the first delay after resuming step mindex back.
            ispause = true;
            //标志暂停，配合前面暂停使用
            tempPause = 1;
            isstroprecored = true;
            isfastmove = false;
            isfirstpause = 1;
            isstoptimer = true;
            mHandler.removeCallbacks(mLoopTaskRun);
        }
        // For ZMG courseware the web page gets the play flag and the position, or -1 when the
        // event carries no position.
        if (reviewLessonBean != null && mCoursewareType == CoursewareType.ZMG || mCoursewareType == CoursewareType.ZMG2) {
            if (!TextUtils.isEmpty(reviewLessonBean.currentpos)) {
                sendReplayInfo(!ispause, Integer.parseInt(reviewLessonBean.currentpos + ""));
            } else {
                sendReplayInfo(!ispause, -1);
            }
        }
    }

    /*
        下载失败后清理缓存并关闭页面
     */
    public void onDownErrorBeanEvent() {
        // Does nothing without an activity. Otherwise deletes the cache, closes the download popup
        // and finishes the activity two seconds after the toast if it is still attached then.
        if (getActivity() != null) {
            FileUtils2.deleteDir(cache_path);
            if (popDownload != null) {
                popDownload.cancle();
                popDownload.dismiss();
            }
            toast("下载失败！将于2s后关闭此页面");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity()!=null)
                    getActivity().finish();
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects apiService, which getLessonZml and getZmgDownloadInfo use.
        DaggerReviewComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every queued message keeps the command loop, a pending delayed finish and the
        // arrow-hide task from running after destruction; the host activity is finished and
        // SaveCoursewareData cleared before the web view is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (popDownload != null) {
            popDownload.cancle();
            popDownload.dismiss();
            popDownload = null;
        }
        if (getActivity() != null) getActivity().finish();
        SaveCoursewareData.getInstance().clear();
        WebViewHelper.destroyWebView(webZml);
    }

    @Override
    public void log(String msg) {
    }

    public void setPlayState(IPlayState playState) {
        // The player registers here; playState supplies the values forwarded in replayInfo.
        this.playState = playState;
    }

    @Override
    public void onPause() {
        // Tells the courseware that playback is paused at the current progress whenever the
        // fragment leaves the foreground.
        if (playState != null) {
            sendReplayInfo(false, playState.getPlayProgress());
        }
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets up the whiteboard view handler for review use with the class type and container
        // size once the activity exists.
        if (mControlViewHandler != null) {
            mControlViewHandler.init(LessonUsage.REVIEW_LESSON, classType, getWhiteBoardListener());
            mControlViewHandler.resetSize(containerWidth, containerHeight,true);
        }
    }

    /*
        停止回放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopProBeanEvent(StopProBean stopProBean) {

        // Stops the loop: nothing reposts, the queued step is removed, the board and slide are
        // cleared and the web courseware hidden.
        isstoptimer = true;
        mHandler.removeCallbacks(mLoopTaskRun);
        if (mControlViewHandler != null) {
            mControlViewHandler.clear();
            resetImgTransparent();
        }
        if (webZml != null)
            webZml.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPlayStateBeanEvent(CheckPlayStateBean checkPlayStateBean) {
        // Dismisses and drops the jump popup once the player reports it is playing, so the next
        // playFast creates a fresh one.
        if (checkPlayStateBean != null && checkPlayStateBean.isplay) {
            if (getActivity() != null) {
                if (popLoading != null && popLoading.isShowing()) {
                    popLoading.dismiss();
                    popLoading.cancle();
                    popLoading = null;
                }
            }
        }
    }

    @Override
    protected IZmlHandler initZmlHandler() {
        // Review-specific courseware handler bound to the host activity.
        return new ReviewZmlHandler(getActivity());
    }

    @Override
    protected void cancelCoursewareRequest() {

    }

    @Override
    public SocketIOManager getSocketIoManager() {
        // Replay has no live socket connection, so none is provided.
        return null;
    }

    @Override
    public boolean isUseEventBus() {
        // Returns true; the @Subscribe methods here receive ReviewLessonBean, StopProBean and
        // CheckPlayStateBean.
        return true;
    }
}
