/*
 * Hosts an AI-lesson courseware game in a web view and acts as a Player for the lesson manager.
 * The manager's calls (prepare, setStartPosition, setEndPosition, seekTo, pause) are turned into
 * repair messages that ZmlRepairSender sends to the game. Messages coming back from the game reach
 * customHandle: repair actions are handled here and the rest are forwarded over the socket. Shared
 * flags such as isReady, isReadyPending, isFirstPrepare and recordEmitter decide when a prepare
 * Observable emits, and resetGame clears them for a new run. The fragment also shows a countdown
 * tip before live lessons, an answer countdown, a skip button and a one-shot praise animation.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.db.entity.Answer;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.PlayType;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.classroom.player.Player;
import com.cyvozo.children.parents.am.classroom.player.PlayerListener;
import com.cyvozo.children.parents.am.classroom.mode.WhiteBoardPlayer;
import com.cyvozo.children.parents.am.classroom.presenter2.ClassroomPresenter;
import com.cyvozo.children.parents.am.util.SvgaLoader;
import com.cyvozo.children.parents.am.util.MediaPlayerManager;
import com.cyvozo.children.parents.am.util.ConditionWaiter;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.aiclass.video.CoursewareMediaManager;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.AiCourseWareZmlHandler;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.ITopBottomListener;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AccompanyGoodBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UploadCoursewareEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;
import com.cyvozo.children.parents.am.widget.countdown.AnswerQuestionCountDown;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import app.net.params.UrlParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Player so the manager can drive the game like a media track. Position calls become
 * play-state messages, and no real seeking takes place.
 */
public class AiCourseWareFragment extends BaseCoursewareFragment implements Player {
    public static final String TAG = AiCourseWareFragment.class.getSimpleName();

    @BindView(R.id.coursewareLoadingLayout)
    FrameLayout coursewareLoadingLayout;

    @BindView(R.id.countDownTipLayout)
    FrameLayout countDownTipLayout;
    @BindView(R.id.countDownTipText)
    TextView countDownTipText;
    @BindView(R.id.fl_answer_count_down)
    FrameLayout flAnswerCountDown;
    @BindView(R.id.aq_count_down)
    AnswerQuestionCountDown aqCountDown;



    private boolean isAttached = false;


    private ClassroomPresenter presenter;
    private ITopBottomListener topBottomListener;

    @BindView(R.id.whiteRelativeLayout)
    protected FrameLayout whiteRelativeLayout;

    @BindView(R.id.accompanySvgaImg)
    SVGAImageView accompanySvgaImg;

    @BindView(R.id.iv_skip)
    ImageView ivSkip;

    private GameCoursewareBean pendingGameBean;
    private ZmlBean zmlBean;

    /**
     * Only true once the game content may be shown. showCoursewareStatus sets it at once for
     * non-live lessons; for live lessons it is set only when the countdown tip ends.
     */
    boolean isCoursewareShown = false;
    /**
     * True while a live lesson waits for its countdown tip. hasCountDownStarted makes the tip
     * timer start at most once, because resetState does not clear it.
     */
    private boolean isCountingDown = false;
    private boolean hasCountDownStarted = false; // Has the count down started?
    private CountDownTipTimer countDownTimer;

    /**
     * Created with the looper of the thread that constructs the fragment. Its delayed start task
     * is dropped in onDestroyView.
     */
    private Handler handler = new Handler();

    private AiClassManager gameListener;
    private PlayerListener coursewareCallback;
    private BaseRecord currentRecord;

    /**
     * prepare checks this with >= 0, and the starting value 0 passes that check.
     */
    int containerStatus = 0;
    /**
     * isReady is set when the game sends repairGetSceneInfo, and isReadyPending when it sends
     * repairPlayReady. prepare clears both when a later chapter record asks the game to change
     * scene.
     */
    private Boolean isReady = false;
    private Boolean isReadyPending = false;
    /**
     * Emitter of the latest prepare Observable that is still waiting for repairPlayReady.
     * sendPlayReady emits on it once and then drops it.
     */
    private ObservableEmitter<Object> recordEmitter = null;
    /**
     * Stays true until the first repairPlayReady. While it is true, prepare for a non-chapter
     * record waits instead of emitting at once.
     */
    private boolean isFirstPrepare = true;
    private boolean isFirstPlay = true;
    /**
     * Makes prepare skip the scene-change message for the first record it receives.
     */
    boolean isFirstRecord = true;
    boolean isSceneInfoSent = false;
    /**
     * Set once scene info has been sent; after that, each prepared Answer record sends a skip
     * message for its answer id.
     */
    boolean isAnswerSkipped = false;
    private boolean isGameReadyStarted = false;
    /**
     * False while the praise animation is playing. Events that arrive during that time are
     * dropped.
     */
    private boolean isAccompanyReady = true;
    Disposable readyDisposable;
    Disposable delayDisposable;
    private boolean isSkipShown = false;
    private ZmlRepairSender zmlController;
    /**
     * Used by loadUrl to skip loading the same URL again, unless resetGame has set
     * isGameReloading.
     */
    private String currentUrl = "";
    private boolean isGameReloading = false;

    /**
     * Copies the user id into the user mobile field before storing the bean in the arguments.
     * Later mobile checks, such as in isForbddenDrawEvent, therefore compare against the user id.
     */
    public static AiCourseWareFragment newInstance(CoursewareBean _courseBean) {
        _courseBean.setUserMobile(_courseBean.getUserId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("coursewareBean", _courseBean);
        AiCourseWareFragment fragment = new AiCourseWareFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    //隐藏倒计时提示并显示课件
    private void hideCountDownTip() {
        countDownTipLayout.setVisibility(View.GONE);
        // Setting the flag before showCoursewareStatus makes that method take the branch that
        // passes zmlBean and pendingGameBean to the game.
        isCoursewareShown = true;
        showCoursewareStatus();
        // Cleared last, so later setPlaybackState calls no longer touch the tip.
        isCountingDown = false;
    }

    /**
     * Stores the size in the base-class fields, so onViewCreated can apply it if the handler did
     * not exist yet.
     */
    @Override
    public void setCoursewareSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
        if (mControlViewHandler != null) {
            mControlViewHandler.resetSize(width, height, false);
        }
    }

    /**
     * Has two paths. When the content is shown (always for non-live lessons), it hands the beans
     * to handleZmlData. Otherwise, for a live lesson, it marks the countdown as active and loads
     * the game URL straight through mZmlHandler, bypassing loadUrl's duplicate check, and waits
     * for setPlaybackState to start the tip.
     */
    private void showCoursewareStatus() {
        if (!coursewareBean.isLiveLesson()) {
            isCoursewareShown = true;
        }
        if (isCoursewareShown) {
            handleZmlData(zmlBean, pendingGameBean);
            resetCoursewareType(false);
        } else if (coursewareBean.isLiveLesson()) {
            isCountingDown = true;
            resetCoursewareType(false);
            mZmlHandler.loadUrl(getCWGameUrl(), isZml());
        }
    }


    //倒计时
    class CountDownTipTimer extends CountDownTimer {
        public CountDownTipTimer(long millisInFuture, long countDownInterval) {
            //1000  ,1秒
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms shows "4".
            countDownTipText.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            Logger.i(TAG + ": " + "CountDownTimer--onFinish:");
            //修改当前状态
            hideCountDownTip();
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_ai_course_ware;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // Assumes the host is AiClassRoomActivity; the presenter and the socket manager both
            // come from it.
            presenter = ((AiClassRoomActivity) getActivity()).getPresenter();
            pptImg.setOnClickListener(v -> {
                //显示隐藏工具栏
                if (topBottomListener != null) {
                    topBottomListener.judgeShowHideTopBottom();
                }
            });

            // The skip button asks the manager to play the answer record.
            ivSkip.setOnClickListener(view -> {
                if (gameListener != null) {
                    gameListener.playRecordForAnswer();
                }
            });
        }

        // The final time is 10 for live lessons and 5 for other lessons.
        aqCountDown.setFinalTime(coursewareBean.isLiveLesson() ? 10 : 5);
        mControlViewHandler.init(LessonUsage.AI_LESSON, classType, getWhiteBoardListener());

        // Built with whatever gameListener holds at this moment, so setGameListener has to be
        // called before this point for the sender to get it.
        zmlController = new ZmlRepairSender(gameListener, mZmlHandler);

        // After 2000 ms this shows the courseware and registers a whiteboard player and this
        // fragment with the manager's player. onDestroyView removes the task if the view goes away
        // first.
        handler.postDelayed(() -> {
            if (mActivity != null) {
                showCoursewareStatus();
            }
            if (gameListener != null) {
                WhiteBoardPlayer whiteBoardPlayer = new WhiteBoardPlayer(mControlViewHandler);
                gameListener.player.setWhiteBoardPlayer(whiteBoardPlayer);
                //设置接口回调
                gameListener.player.setCoursewarePlayer(this);
            }
        }, 2000);

    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isAttached = false;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Everything below stops sources that could call back into the views after they are
        // unbound: handler tasks, the tip timer, the answer countdown, both Rx timers and all
        // courseware media.
        isAttached = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (aqCountDown != null) {
            aqCountDown.stop();
        }
        if (readyDisposable != null) {
            readyDisposable.dispose();
        }
        if (delayDisposable != null) {
            delayDisposable.dispose();
        }
        CoursewareMediaManager.INSTANCE.stopAll();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consumes every touch on the drawing area and stops parent views from intercepting, so
        // the whole gesture stays with this layout.
        whiteRelativeLayout.setOnTouchListener((v, event) -> {
            //如果对父控件有所要求做处理
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });
        mControlViewHandler.resetSize(containerWidth, containerHeight, true);
    }

    @Override
    protected boolean isZml() {
        return false;
    }

    /**
     * Because this always returns true, loadUrl's duplicate-URL check always applies in this
     * class.
     */
    @Override
    protected boolean isZMGame() {
        return true;
    }

    @Override
    protected IZmlHandler initZmlHandler() {
        return new AiCourseWareZmlHandler(getActivity());
    }

    @Override
    protected void initWebZml() {
        log("initWebZml");
        // Registers two listeners. The first is empty; the second handles readiness, messages from
        // the game and history requests.
        mZmlHandler.initWebZml(webZml, new SimpleZmlHandleListener() {

        }, new SimpleZmlHandleListener() {

            @Override
            public void allReady() {
                LogUtils.logDefault("zmg allReady");
                // The wait for base info starts before the parent's allReady runs.
                waitForBaseInfo();
                super.allReady();
            }

            // Parses the game message. If customLocalHandle consumes it, nothing is sent;
            // otherwise it is wrapped as {"data": message} and sent over the socket.
            @Override
            public void customHandle(String result) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    if (customLocalHandle(resultObject)) {
                        return;
                    }

                    JSONObject gameMessage = new JSONObject();
                    gameMessage.put("data", resultObject);
                    // This runs after the message was put into gameMessage. org.json keeps the
                    // reference, so the sent message still carries the key: {"action":"x"} is sent
                    // as {"data":{"action":"x","toMobiles":[]}}.
                    if (resultObject.isNull("toMobiles")) {
                        resultObject.put("toMobiles", new JSONArray());
                    }
                    if (mSocketIOManager != null) {
                        mSocketIOManager.sendZmg(gameMessage);
                    }
                } catch (JSONException e1) {
                    LogUtils.logDefault("customHandle  error:" + e1.getMessage());
                    e1.printStackTrace();
                }
            }

            // Redraws the history on the whiteboard, then replies with action respondHistory and
            // mobile copied from the "data" string. If "data" is missing, getString throws and the
            // reply is not sent.
            @Override
            public void getHistory(String json) {
                //展示历史数据
                LogUtils.logDefault("new getHistory: " + json);
                mControlViewHandler.drawZmlHistoryAction();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.put("action", "respondHistory");
                    jsonObject.put("mobile", jsonObject.getString("data"));
                    if (mSocketIOManager != null) {
                        mSocketIOManager.sendGetZmg(jsonObject);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    @Subscribe
    public void isForbddenDrawEvent(ForbiddenDrawBean bean) {
        if (mActivity == null) {
            return;
        }
        // Only events for this user's mobile switch drawing on the canvas on or off.
        if (bean.getMobile().equals(coursewareBean.getUserMobile())) {
            log("forbidden draw  isForbidden : " + bean.getIsdrawforbidden());
            isForbid = bean.getIsdrawforbidden();
            if (mControlViewHandler != null) {
                mControlViewHandler.setCanCanvas(!isForbid);
            }
        }
    }


    @Override
    protected void cancelCoursewareRequest() {
        presenter.cancelCoursewareRequest();
    }

    @Override
    protected void getCourseware(final ZmlBody body) {
        presenter.updateGiveGoodScale(mCoursewareType, coursewareBean.getRecordId());
    }

    @Override
    public SocketIOManager getSocketIoManager() {
        return ((AiClassRoomActivity) getActivity()).getSocketIoManager();
    }

    @Override
    protected void loadUrl(String url) {
        if (isZMGame() && url.equals(currentUrl) && !isGameReloading) {
            isGameReloading = false;
            return;
        }
        currentUrl = url;
        isGameReloading = false;
        mZmlHandler.loadUrl(currentUrl, isZml());
    }

    /**
     * Plays the event's SVGA asset from assets once. onFinished hides the view and allows the next
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccompanyGoodBean(AccompanyGoodBean accompanyGoodBean) {
        if (!isAccompanyReady) {
            return;
        }
        isAccompanyReady = false;
        accompanySvgaImg.setVisibility(View.VISIBLE);
        accompanySvgaImg.setLoops(1);
        SvgaLoader.loadSvgaFromAssets(mActivity, accompanySvgaImg, accompanyGoodBean.getSvgaResPath());
        accompanySvgaImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                isAccompanyReady = true;
                accompanySvgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    @Subscribe
    public void onUploadPPTEvent(UploadCoursewareEvent event) {
        log("onUploadPPTEvent event=" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhiteBoardToolEvent(WhiteBoardToolBean eventBean) {
        //白板工具的参数设置
        if (mControlViewHandler != null) {
            mControlViewHandler.setParams(eventBean);
        }
    }

    /**
     * Sends a paused state at position 0 and pauses all courseware audio.
     */
    @Override
    public void pause() {
        zmlController.sendPlayState(false, 0L);
        CoursewareMediaManager.INSTANCE.pauseAllAudio();
    }

    @Override
    public void release() {

    }

    @Override
    public Long getCurrentPosition() {
        return 0L;
    }

    /**
     * The game has asked for scene info. If a record is already prepared, the reply is scheduled
     * now; otherwise a later prepare schedules it because isReady is true.
     */
    private void onGameScene() {
        isReady = true;
        if (currentRecord != null) {
            scheduleSceneInfo(currentRecord);
        }
    }

    private void onControllerChange() {

    }

    /**
     * Returns true when the message is consumed locally. Repair actions are checked first, then
     * the base class's audio/video handling for pendingGameBean. repairSceneInfo is consumed with
     * no action, so it is never forwarded.
     */
    private boolean customLocalHandle(JSONObject resultObject) {
        String action = (String) resultObject.opt("action");
        LogUtils.logDefault("received zmg action:" + action);
        if ("repairPlayReady".equals(action)) {
            sendPlayReady();
            return true;
        }

        if ("repairCommitAnswer".equals(action)) {
            handleCommitAnswer(resultObject);
            return true;
        }

        if ("repairGetSceneInfo".equals(action)) {
            onGameScene();
            return true;
        }

        if ("repairControllerChange".equals(action)) {
            onControllerChange();
            return true;
        }

        if ("repairSceneInfo".equals(action)) {
            return true;
        }

        if (handleCoursewareAudioVideo(pendingGameBean, resultObject)) {
            return true;
        }
        return false;
    }

    /**
     * Completes the waiting prepare. isReadyPending also lets later prepare calls emit at once,
     * until a chapter change clears it.
     */
    private void sendPlayReady() {
        isFirstPrepare = false;
        isReadyPending = true;
        if (recordEmitter != null) {
            recordEmitter.onNext("");
            recordEmitter = null;
        }

        if (currentRecord != null) {
            FullLinkHelper.trackWithMap("ai_courseware_ready",
                    UrlParams.toJsonParams(new Gson().toJson(RecordConverterKt.toPlayRecorder(RecordConverterKt.convertRecord(gameListener, currentRecord)))));
        }
    }

    /**
     * Builds an Answer from "data", defaulting to "" and false. It submits the answer to the
     * manager, then reports a state change to the player callback.
     */
    private void handleCommitAnswer(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        Answer answer = new Answer();
        answer.setAnswerId(data.optString("answerId", ""));
        answer.setRight(data.optBoolean("isRight", false));
        answer.setDefault(data.optBoolean("isDefault", false));

        gameListener.submitAnswer(answer);

        if (null != coursewareCallback) {
            coursewareCallback.onStateChanged(this, true);
        }
    }

    /**
     * Runs once until resetState and disposes any earlier wait. Through ConditionWaiter.waitUntil,
     * once gameListener.baseInfoLoaded holds, it sends base info to the game and marks the
     * manager's resources ready.
     */
    private synchronized void waitForBaseInfo() {
        if (isGameReadyStarted) {
            return;
        }

        if (readyDisposable != null) {
            readyDisposable.dispose();
        }

        LogUtils.logDefault("game Ready thread:" + Thread.currentThread());

        LogUtils.logDefault("wait getBaseInfo");
        readyDisposable = ConditionWaiter.waitUntil(() -> gameListener.baseInfoLoaded, () -> {
            if (zmlController != null) {
                zmlController.sendBaseInfo();
                gameListener.resourceReady = true;
            }

            return null;
        });

        isGameReadyStarted = true;
    }

    @Override
    public void setClassMode(PlayerListener playerListener) {
        this.coursewareCallback = playerListener;
    }

    /**
     * Chapter and answer records send a playing state at startPosition as given. For other
     * records, only the first start sends anything, offset by the current chapter's duration: a
     * start of 3000 with a chapter duration of 60000 sends 63000.
     */
    @Override
    public void setStartPosition(Long startPosition) {
        LogUtils.logDefault("zmg player start");
        if (currentRecord == null) return;
        if (PlayType.CHAPTER == currentRecord.playType() || PlayType.ANSWER == currentRecord.playType()) {
            zmlController.sendPlayState(true, startPosition);
            LogUtils.logDefault("zmg player repairPlayState duration:" + startPosition);
        } else {
            setScrollViewVisible(false);
            if (isFirstPlay) {
                BaseRecord currentRecord = gameListener.currentChapter;
                if (currentRecord != null) {
                    zmlController.sendPlayState(true, startPosition + currentRecord.getDuration());
                    isFirstPlay = false;
                    LogUtils.logDefault("zmg player repairPlayState duration:" + (startPosition + gameListener.currentChapter.getDuration()));
                }
            }
        }
    }

    @Override
    public void setEndPosition(Long endPosition) {
        // Sends a playing state at the end position. seekTo below sends a paused state at the
        // target position instead.
        zmlController.sendPlayState(true, endPosition);
    }

    @Override
    public void seekTo(Long position) {
        LogUtils.logDefault("zmg player stopAudio duration:" + position);
        zmlController.sendPlayState(false, position);
        LogUtils.logDefault("zmg player repairPlayState duration:" + position);
    }

    @Override
    public void seekWithFlags(Long position, boolean isSmoothSeek, boolean fullRefresh) {

    }

    /**
     * Stores the record and sends side messages before returning the readiness Observable. Chapter
     * records after the first reset readiness and ask the game to change scene, using the chapter
     * id as an int or 0 when it is empty.
     */
    @Override
    public Observable prepare(RecordBaseInfo recordBaseInfo, BaseRecord record) {
        LogUtils.logDefault("zmg player prepare start record is null:" + (record == null) + "   currentThread:" + Thread.currentThread());
        currentRecord = record;
        if (!isFirstRecord && containerStatus >= 0 && record.playType() == PlayType.CHAPTER) {
            isReady = false;
            isReadyPending = false;
            zmlController.sendChangeScene(!TextUtils.isEmpty(record.getChapterId()) ? Integer.parseInt(record.getChapterId()) : 0);

            LogUtils.logDefault("zmg player prepare repairChangeScene getChapterId:" + (!TextUtils.isEmpty(record.getChapterId()) ? record.getChapterId() : "0"));
        }

        isFirstRecord = false;

        // Answer records only send a skip after scene info has gone out, that is, once
        // isAnswerSkipped is set.
        if (record.playType() == PlayType.ANSWER && record instanceof Answer) {
            if (isAnswerSkipped) {
                String answerId = ((Answer) record).getAnswerId();
                zmlController.sendSkip(answerId != null ? answerId : "");
                LogUtils.logDefault("zmg player prepare repairSkip answerId:" + (answerId == null ? "" : answerId));
            }
        }

        // Decides at subscribe time. Trace for a first chapter record: isFirstPrepare is true and
        // isReadyPending is false, so the emitter is stored. repairGetSceneInfo then schedules
        // scene info, and repairPlayReady emits. Only the latest emitter is kept, and no
        // onComplete is sent.
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            if (record.playType() != PlayType.CHAPTER && !isFirstPrepare) {
                LogUtils.logDefault("zmg player prepare no ready repairRespondSceneInfo 3");
                emitter.onNext("");
            } else if (isReadyPending) {
                LogUtils.logDefault("zmg player prepare ready");
                emitter.onNext("");
            } else {
                if (isReady) {
                    scheduleSceneInfo(record);
                    LogUtils.logDefault("zmg player prepare no ready repairRespondSceneInfo");
                }

                recordEmitter = emitter;
                LogUtils.logDefault("zmg player prepare no ready repairRespondSceneInfo 2");
            }
        });
    }

    /**
     * Sends at most once until resetState, 500 ms after scheduling, using the record captured
     * here. Observable.timer runs on RxJava's computation scheduler by default, so the send
     * happens off the main thread.
     */
    private synchronized void scheduleSceneInfo(BaseRecord record) {
        if (isSceneInfoSent) {
            return;
        }

        isSceneInfoSent = true;
        delayDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe((Consumer<Long>) e -> {
                    zmlController.sendRespondSceneInfo(record);
                    isAnswerSkipped = true;
                });
    }

    /**
     * hasCountDownStarted, isAccompanyReady and currentUrl are kept across a reset.
     */
    private void resetState() {
        isFirstRecord = true;
        isGameReadyStarted = false;
        isAnswerSkipped = false;
        isSceneInfoSent = false;
        isFirstPrepare = true;
        isFirstPlay = true;
        isReadyPending = false;
        isReady = false;
        recordEmitter = null;
        currentRecord = null;
    }

    public void resetGame() {
        resetState();
        if (delayDisposable != null) {
            delayDisposable.dispose();
        }

        // Reloads only when the web view is shown and a zmlBean is set. isGameReloading lets the
        // next loadUrl call reload even an unchanged URL.
        if (webZml.isShown() && zmlBean != null) {
            isGameReloading = true;
            showCoursewareStatus();
        }

        // Reset count down
        setAnswerCountDownVisibility(View.GONE);
        setAnswerCountDown(false, 0, 0);
        if (ivSkip != null) {
            ivSkip.setVisibility(View.GONE);
        }
    }

    public void setSkipVisible(boolean isVisible) {
        ivSkip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setGameBean(GameCoursewareBean gameBean) {
        pendingGameBean = gameBean;
    }

    public void setZmlBean(ZmlBean bean) {
        zmlBean = bean;
    }

    public void setTopBottomListener(ITopBottomListener topBottomListener) {
        this.topBottomListener = topBottomListener;
    }

    @Override
    public void setPlaybackState(boolean playWhenReady, long msPosition) {

        // The first pause during a live countdown starts the tip, using msPosition as its length.
        // A value of 0 becomes 5000 ms, and the close_game sound plays. Playing while the
        // countdown runs cancels the timer and shows the courseware at once.
        if (isCountingDown && !hasCountDownStarted && !playWhenReady) {
            hasCountDownStarted = true;
            countDownTipLayout.setVisibility(View.VISIBLE);
            // 未指定时长时默认倒计时5秒
            if (msPosition == 0) {
                msPosition = 5 * 1000;
            }
            countDownTimer = new CountDownTipTimer(msPosition, 1000);
            countDownTimer.start();
            MediaPlayerManager.getInstance().play(mActivity, R.raw.close_game);
        } else if (playWhenReady && isCountingDown) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            hideCountDownTip();
        }
    }

    public void setAnswerCountDown(boolean showing, long startPos, long endPos) {
        // Views are nulled when the binding is unbound, so calls after that return without doing
        // anything.
        if (aqCountDown == null) {
            return;
        }
        if (showing) {
            aqCountDown.start(startPos, endPos);
        } else {
            aqCountDown.stop();
        }
    }

    public void setAnswerCountDownVisibility(int visibility) {
        if (flAnswerCountDown != null) {
            flAnswerCountDown.setVisibility(visibility);
        }
    }

    public void setGameListener(AiClassManager gameListener) {
        this.gameListener = gameListener;
    }

    private void setScrollViewVisible(boolean visible) {
        scollViewSetVisibility(visible);

    }
}
