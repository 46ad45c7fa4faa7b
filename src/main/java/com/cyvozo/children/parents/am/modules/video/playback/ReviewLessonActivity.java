/*
 * Drives playback of a recorded lesson from the CourseBackInfo passed in the intent. getData
 * copies the lesson fields into member and static fields, then shows either an error placeholder
 * or a download overlay that fetches every manifest courseware plus one extra bean holding the
 * event JSON and audio files. When the download ends, enter() starts the local server and adds
 * either a single video fragment or a whiteboard fragment with a bottom control fragment. The top
 * title fragment is added at start. Top and bottom bars toggle on a content click and hide three
 * seconds after showing while playback runs, with the hide sent through EventBus. onDestroy posts
 * a reward request and a quit event, clears the static references and stops the local server.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZAudioManager;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.sobot.chat.utils.DateUtil;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.CourseBackInfo;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.api.body.AddMoneyBody;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ShowTopBottomBean;
import com.cyvozo.children.parents.am.modules.video.playback.dl.DownLoadConstanst;
import com.cyvozo.children.parents.am.modules.video.playback.utils.ReviewLessonHelper;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewLessonActivity extends BaseActivity implements IPlayState {

    public String TAG = ReviewLessonActivity.class.getSimpleName();

    private long mInTime;

    /**
     * Formats the entry and quit times in the PLAYBACK_QUIT event as digits for year, month and
     * day, a dash, then hours:minutes:seconds.
     */
    public SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.getDefault());

    private String lessonId,lessonUId,lessonType, startTime, subject, teacherName;
    /**
     * containerWidth and containerHeight are the whiteboard area minus its padding, set once by
     * changeUiSize and passed to CoursewareReviewFragment in setFragment.
     */
    private int coursePos, fileType, containerWidth, containerHeight, classType;
    private FrameLayout topFramlayout, bottomFramlayout, mWhiteboardFramlayout,placeHolderLayout;
    private LinearLayout llHeadPlayholder;
    private RelativeLayout rlHeadLayout;
    private String whiteUrl;


    private SimpleExoPlayerView headVideoView;
    private PlayVideoFragment playVideoFragment;
    private ReviewLessonBottomFragment mReviewLessonBottomFragment;
    /**
     * Public static lists filled by getMemberVariables and set to null in onDestroy; they are the
     * same lists that go into the fragment bundles.
     */
    public static ArrayList<String> sFileUrl = null;
    public static ArrayList<String> sPics = null;
    private ReviewLessonTopFragment mReviewLessonTopFragment;
    private CoursewareReviewFragment mWhiteBoardFragment;
    /**
     * Static, so its value is kept across instances; setShowTopBottomFragment returns early when
     * the requested state equals it.
     */
    protected static boolean isShowingTopBottom;
    /**
     * Set true once an intent is present, then set false by getMemberVariables when course data or
     * whiteboard URLs are missing; it picks the error or download branch in getData.
     */
    private boolean isResouceReady = false;
    /**
     * Guards changeUiSize so the size calculation runs at most once.
     */
    private boolean isUpdateUI = false;
    /**
     * Public static handle to the running activity, read through getActivity() and used as the
     * context for analytics; it is null before onCreate and after onDestroy.
     */
    public static AppCompatActivity mActivity;
    private CourseBackInfo mCourseInfo;

    @Inject
    KidsApiService apiService;

    /**
     * Created with the constructing thread's looper, which for an activity is the main thread, so
     * every posted runnable runs on the UI thread.
     */
    Handler mHandler = new Handler();

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.review_lesson;
    }

    /**
     * Only entry point shown; the CourseBackInfo goes under the "course_back_info" key that
     * getData reads back as a Parcelable.
     */
    public static void openReviewLessonActivity(Context context, CourseBackInfo courseInfo) {
        Intent intent = new Intent(context, ReviewLessonActivity.class);
        intent.putExtra("course_back_info", courseInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static handle is set before super.onCreate runs, so it is already available during
        // the base class setup.
        this.mActivity = this;
        super.onCreate(savedInstanceState);
        JZAudioManager.init(this);
    }
    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void initInjector() {
        DaggerReviewComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build().inject(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // OnLeftViewTouchListener returns true for every event, so touches on the top container
        // are consumed there and not passed to views behind it.
        topFramlayout.setOnTouchListener(new OnLeftViewTouchListener());
    }

    @Override
    protected void onDestroy() {

        // lessonId and lessonType stay null unless getMemberVariables found a CourseBackPlayBean,
        // so the reward request is sent only for a lesson that loaded.
        if (!TextUtils.isEmpty(lessonId) && !TextUtils.isEmpty(lessonType)) {
            httpAddMoneyCall();
        }

        // The bottom fragment exists only after setFragment ran, meaning non-video playback got
        // past the download; only then is the quit event logged with the progress and total length
        // it reports.
        if (mReviewLessonBottomFragment != null) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("lessonid", lessonId);
                params.put("userid", UserInfoStore.loadUserInfo().getUserId() + "");
                params.put("entrytime", DateUtil.toDate(mInTime, DATE_FORMAT));
                params.put("quittime", DateUtil.toDate(System.currentTimeMillis(), DATE_FORMAT)+"");
                params.put("progresspoint", mReviewLessonBottomFragment.getCoursePro());
                params.put("totalduration", mReviewLessonBottomFragment.getCourseTotalTimeLen());
                // Any exception while building or sending these parameters is swallowed so the
                // teardown below still runs.
                AnalyticsUtils.trackEventWithParams(mActivity, "PLAYBACK_QUIT", params);
            } catch (Exception ignored) {
            }

        }
        // Drops the pending bar-hide runnable and the delayed placeholder removal so neither runs
        // against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        LocalDialogManager.getInstance().onDestroy();
        mActivity = null;
        mReviewLessonTopFragment = null;
        mReviewLessonBottomFragment = null;
        mWhiteBoardFragment = null;
        playVideoFragment = null;
        sFileUrl = null;
        sPics = null;
        stopLocalServer();
        super.onDestroy();
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        topFramlayout = findViewById(R.id.current_top_framlayout);
        bottomFramlayout = findViewById(R.id.current_bottom_framlayout);
        mWhiteboardFramlayout = findViewById(R.id.whiteboard_framlayout);
        rlHeadLayout = findViewById(R.id.rl_head_container);
        llHeadPlayholder = findViewById(R.id.ll_head_playholder);
        placeHolderLayout = findViewById(R.id.fl_place_holder);
        headVideoView = findViewById(R.id.head_video_view);
        // The listener removes itself on its first call, and isUpdateUI keeps changeUiSize from
        // running twice; this runs after the first layout, when rlHeadLayout has a real width.
        mWhiteboardFramlayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mWhiteboardFramlayout != null && mWhiteboardFramlayout.getViewTreeObserver().isAlive()) {
                    mWhiteboardFramlayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (!isUpdateUI) {
                    changeUiSize();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Start time used for the entrytime analytics field and for the seconds in
        // httpAddMoneyCall.
        mInTime = System.currentTimeMillis();
        getData();

        // The head video view is shown only for the head MP4 file type; every other type shows the
        // placeholder instead.
        if (fileType == DownLoadConstanst.HEAD_MP4_TYPE) {
            headVideoView.setVisibility(View.VISIBLE);
            llHeadPlayholder.setVisibility(View.GONE);
        } else {
            headVideoView.setVisibility(View.GONE);
            llHeadPlayholder.setVisibility(View.VISIBLE);
        }
        // The top bar is added even when the resources are missing, so the title shows above the
        // error placeholder too.
        setTopFragment();

    }


    /**
     * Sizes the whiteboard container to the largest 16:9 box that fits beside the head column,
     * then stores the inner size for the whiteboard fragment.
     */
    private void changeUiSize() {
        isUpdateUI = true;
        int screenWidth;
        int screenHeight;
        int padding;
        int paddingWidth;
        int layoutHeight;
        int layoutWidth;
        // screenWidth takes the value from getScreenHeight and screenHeight the one from
        // getScreenWidth; the width budget below is built from screenHeight and the height limit
        // from screenWidth.
        screenWidth = ScreenUtils.getScreenHeight(this);
        screenHeight = ScreenUtils.getScreenWidth(this);
        //计算padding
        padding = mWhiteboardFramlayout.getPaddingBottom() + mWhiteboardFramlayout.getPaddingTop();
        paddingWidth = mWhiteboardFramlayout.getPaddingLeft() + mWhiteboardFramlayout.getPaddingRight();
        //获取16:9高度
        layoutHeight = (screenHeight - rlHeadLayout.getWidth() - ScreenUtils.dp2px(this, 20) - ScreenUtils.getNavigationBarHeight(this) - paddingWidth) * 9 / 16;
        // Available width is screenHeight minus the head column, 20dp, the navigation bar and the
        // horizontal padding. Example: 2000 − 400 − 60 − 120 − 20 = 1400, so layoutHeight is 1400
        // × 9 / 16 = 787 in integer math.
        layoutWidth = screenHeight - rlHeadLayout.getWidth() - ScreenUtils.dp2px(this, 20) - ScreenUtils.getNavigationBarHeight(this) - paddingWidth;
        //上下边距留30dp
        if (layoutHeight > (screenWidth - ScreenUtils.dp2px(this, 30) - padding)) {
            // Taken when the 16:9 height exceeds screenWidth minus 30dp and the vertical padding.
            // Example: 800 − 90 − 20 = 690 < 787, so the width becomes 690 × 16 / 9 + 20 = 1246
            // and the height 710.
            mWhiteboardFramlayout.getLayoutParams().width = ((screenWidth - ScreenUtils.dp2px(this, 30) - padding) * 16 / 9 + paddingWidth);
            mWhiteboardFramlayout.getLayoutParams().height = (screenWidth - ScreenUtils.dp2px(this, 30) - padding + padding);
        } else {
            // Taken when the height fits. Example: with limit 970, height = 787 + 20 = 807, width
            // = 1400 + 20 = 1420, giving a container of 1400 × 787.
            mWhiteboardFramlayout.getLayoutParams().height = layoutHeight + padding;
            mWhiteboardFramlayout.getLayoutParams().width = layoutWidth + paddingWidth;
        }
        containerWidth = mWhiteboardFramlayout.getLayoutParams().width - paddingWidth;
        containerHeight = mWhiteboardFramlayout.getLayoutParams().height - padding;
    }

    /**
     * True only when the path under AppConstants.getSubjectDic exists and lists exactly three
     * entries; list() returns null for a non-directory, which gives false.
     */
    public boolean isExistsFile(String subPath) {
        File file = new File(AppConstants.getSubjectDic + subPath);

        if (file.exists() && file.list() != null && file.list().length == 3) {
            return true;
        } else {
            return false;
        }
    }

    private LocalDialogManager mLocalDialogManager;

    /**
     * Reads the intent, decides readiness and either shows the error view or starts the courseware
     * download that ends in enter().
     */
    @SuppressLint("CheckResult")
    private void getData() {
        if (getIntent() != null) {
            // Set before parsing; getMemberVariables can turn it back to false.
            isResouceReady = true;
            mCourseInfo = getIntent().getParcelableExtra("course_back_info");
            getMemberVariables(mCourseInfo);
        }

        placeHolderLayout.setVisibility(View.VISIBLE);
        if (!isResouceReady) {
            placeHolderLayout.setBackgroundResource(R.mipmap.playback_img_bg);
            // Error branch: the placeholder gets the download-error layout with its retry button
            // hidden and the message "Sorry, the video is lost", and a false readiness result is
            // tracked.
            placeHolderLayout.removeAllViews();

            View errView = View.inflate(this, R.layout.layout_class_download_err, null);
            errView.setBackground(null);
            ImageView ivIcon = errView.findViewById(R.id.iv_icon);
            TextView tvErrInfo = errView.findViewById(R.id.tv_err_info);
            errView.findViewById(R.id.btn_re).setVisibility(View.GONE);
            ivIcon.setImageResource(R.mipmap.playback_pic_video_nothing);
            tvErrInfo.setText("抱歉，视频丢失了");
            placeHolderLayout.addView(errView);
            HashMap<String, String> params = new HashMap<>();
            params.put("result", "false");
            FullLinkHelper.trackWithMapAndFlag("pb_resource_ready",params,true);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("result", "true");
            FullLinkHelper.trackWithMapAndFlag("pb_resource_ready",params,true);
            filterGameCoursewareBeans(mCourseInfo)
                    .compose(RxSchedulers.ioMain())
                    .subscribe(list -> {
                        HashMap<String, String> params2 = new HashMap<>();
                        params2.put("result", "success");
                        FullLinkHelper.trackWithMapAndFlag("pb_transform_bean",params2,true);
                        // The event/audio bean is appended after the manifest coursewares, so it
                        // is the last item downloaded.
                        list.add(createMp3jsonBean(mCourseInfo));
                        //初始化蒙层
                        mLocalDialogManager = LocalDialogManager.getInstance().initCoursewareLoading(this,6);
                        // Type 1 overlay attached to placeholderLayout; the callbacks move
                        // mDownloadStatus between 1 (downloading) and 2 (ended or failed), and
                        // checkBack reads it.
                        mLocalDialogManager.setLocalManagerType(1)
                                .setParentView(placeHolderLayout)
                                .setRetryCallBack(new LocalDialogManager.RetryCallBack() {
                                    @Override
                                    public void courseLoadingBegin() {
                                        mDownloadStatus = 1;
                                        HashMap<String, String> params3 = new HashMap<>();
                                        params3.put("status", "courseLoadingBegin");
                                        FullLinkHelper.trackWithMapAndFlag("pb_download",params3,true);
                                    }

                                    @Override
                                    public void downloadEnd(boolean isSuccess) {
                                        mDownloadStatus = 2;
                                        HashMap<String, String> params3 = new HashMap<>();
                                        params3.put("result", "success");
                                        FullLinkHelper.trackWithMapAndFlag("pb_download",params3,true);
                                        // Download end is the only path shown that calls enter()
                                        // and builds the playback fragments.
                                        enter();
                                    }

                                    @Override
                                    public void downloadErr() {
                                        mDownloadStatus = 2;
                                    }

                                    @Override
                                    public void retry() {
                                        mDownloadStatus = 1;
                                        HashMap<String, String> params3 = new HashMap<>();
                                        params3.put("action", "retry");
                                        FullLinkHelper.trackWithMapAndFlag("pb_download",params3,true);
                                        // Retry restarts the download with the same list captured
                                        // from this subscription.
                                        LocalDialogManager.getInstance().startDownLoadInit(list);
                                    }
                                })
                                .showCourseWareLoading();
                        mLocalDialogManager.startDownLoadInit(list);
                    }, error -> {
                        // A failure building the list is only tracked; no overlay is created, so
                        // the placeholder stays visible.
                        HashMap<String, String> params2 = new HashMap<>();
                        params2.put("result", "error");
                        params2.put("message", error.getMessage());
                        FullLinkHelper.trackWithMapAndFlag("pb_transform_bean", params2, true);
                    });
        }
    }
    /**
     * Builds one extra courseware whose files are "event<i>.json" for each whiteboard URL and
     * "audio<i>" plus the type's extension for each file URL. Example: two wbUrls and one file URL
     * give event0.json, event1.json, audio0 with that extension.
     */
    private GameCoursewareBean createMp3jsonBean(CourseBackInfo courseInfo) {
        List<ManiFest.VideosBean> videos = new ArrayList<>();
        // getWbUrls is non-empty on this path because an empty or null list makes
        // getMemberVariables clear isResouceReady.
        List<String> eventUrls = courseInfo.getCourseBackPlayBean().getWbUrls();
        List<String> audioUrls = courseInfo.getCourseBackPlayBean().getFileUrl();


        for (int i = 0; i < eventUrls.size(); i++) {
            ManiFest.VideosBean bean = new ManiFest.VideosBean();
            bean.setUrl(eventUrls.get(i));
            bean.setFilename("event" + i + ".json");
            videos.add(bean);
        }
        for (int i = 0; i < audioUrls.size(); i++) {
            ManiFest.VideosBean bean = new ManiFest.VideosBean();
            bean.setUrl(audioUrls.get(i));
            bean.setFilename("audio" + i + ReviewLessonHelper.getLocalAudioFileExtensionName(fileType));
            videos.add(bean);
        }

        GameCoursewareBean coursewareBean = new GameCoursewareBean();
        ArrayList<String> fileUrl = courseInfo.getCourseBackPlayBean().getFileUrl();
        // The game id comes from the first file URL, or from "" when there are none.
        coursewareBean.setGameId(ReviewLessonHelper.getOtherGameId(fileUrl.size()>0?fileUrl.get(0):""));
        // Name, trId and version are fixed literals, not values from the course.
        coursewareBean.setName("mp3JsonName");
        coursewareBean.setTrId("coursewareId");
        coursewareBean.setUrl("");
        coursewareBean.setVersion("manifestVersion");
        coursewareBean.setVideos(videos);
        HashMap<String, String> params = new HashMap<>();
        params.put("data", coursewareBean.toString());
        FullLinkHelper.trackWithMapAndFlag("pb_create_audio_bean",params,true);

        return coursewareBean;
    }
    /**
     * Emits one list with a GameCoursewareBean for each CourseDocBean whose manifest content is
     * not null, pairing the doc's id and name with the manifest's id, url, version and videos.
     */
    @SuppressLint("CheckResult")
    private Observable<List<GameCoursewareBean>> filterGameCoursewareBeans(CourseBackInfo courseInfo) {

        return Observable.create((ObservableOnSubscribe<List<GameCoursewareBean>>) emitter -> {

            CopyOnWriteArrayList<CourseBackPlayBean.CourseDocBean> docContentBeans = new CopyOnWriteArrayList<>();
            ArrayList<CourseBackPlayBean.CourseDocBean> courseDoc = courseInfo.getCourseBackPlayBean().getCourseDoc();

            CopyOnWriteArrayList<ManiFest> manifestContents = new CopyOnWriteArrayList<>();
            List<GameCoursewareBean> gameCoursewareBeans = new ArrayList<>();
            // The inner stream is synchronous, so its completion block runs and emits before
            // create returns. A null courseDoc makes fromIterable throw inside create, which
            // RxJava sends to the outer subscriber's error handler.
            Observable.fromIterable(courseDoc)
                    .filter(bean -> bean.getManifestContent() != null
                    )
                    .subscribe(bean -> {
                        // Both lists are added together for each bean, so their sizes always match
                        // and index i pairs a doc with its own manifest.
                        docContentBeans.add(bean);
                        manifestContents.add(bean.getManifestContent());
                    }, error -> {

                    }, () -> {
                        // An empty courseDoc or one with no manifests still reaches here and emits
                        // an empty list, to which getData adds the event/audio bean.
                        if (docContentBeans != null && docContentBeans.size() == manifestContents.size()) {
                            for (int i = 0, size = docContentBeans.size(); i < size; i++) {
                                GameCoursewareBean coursewareBean = new GameCoursewareBean();

                                ManiFest maniFest = manifestContents.get(i);
                                CourseBackPlayBean.CourseDocBean courseDocBean = docContentBeans.get(i);

                                coursewareBean.setGameId(maniFest.getId());
                                coursewareBean.setTrId(String.valueOf(courseDocBean.getId()));
                                coursewareBean.setName(courseDocBean.getName());
                                coursewareBean.setUrl(maniFest.getUrl());
                                coursewareBean.setVersion(maniFest.getVersion());
                                coursewareBean.setVideos(maniFest.getVideos());

                                gameCoursewareBeans.add(coursewareBean);
                            }
                        }
                        // If the inner stream errored, its error handler is empty and this
                        // completion block does not run, so nothing is emitted.
                        emitter.onNext(gameCoursewareBeans);
                    });
        });
    }

    /**
     * 0 before any download, 1 while downloading or retrying, 2 after an end or error; only 1
     * makes checkBack show the exit dialog.
     */
    int mDownloadStatus = 0;

    /**
     * Runs after the download ends. The local server starts before the fragments are added, and
     * the placeholder is cleared 200 ms later.
     */
    final void enter() {
        startLocalServer();
        addFragments();
        mHandler.postDelayed(() -> {
            if (placeHolderLayout != null) {
                placeHolderLayout.removeAllViews();
                placeHolderLayout.setVisibility(View.GONE);
            }
        }, 200);

        // A tap on the content area flips the current bar visibility.
        findViewById(R.id.cl_content).setOnClickListener(
                v -> setShowTopBottomFragment(!isShowingTopBottom));
    }

    private void addFragments() {
        // The Tencent MP4 type gets only PlayVideoFragment with no bottom fragment, so later
        // toggles show and hide only the top bar, and getPlayProgress returns -1.
        if (fileType == DownLoadConstanst.TENCETN_MP4_TYPE) {
            setVideoFragment();
        } else {
            setFragment();
            // Other types show the bars at once and schedule the 3-second auto-hide.
            setShowTopBottomFragment(true);
            sendTopBottomDelayed3SecondHideMsg();
        }
    }

    public static AppCompatActivity getActivity() {
        return mActivity;
    }

    /**
     * A null courseInfo or a null CourseBackPlayBean clears isResouceReady and leaves the lesson
     * fields null, which also skips the reward request in onDestroy.
     */
    private void getMemberVariables(CourseBackInfo courseInfo) {
        if (courseInfo != null) {
            CourseBackPlayBean courseBackPlayBean = courseInfo.getCourseBackPlayBean();
            if (courseBackPlayBean != null) {
                fileType = courseBackPlayBean.getFileType();
                lessonUId = courseBackPlayBean.getLessonUid();
                lessonId = String.valueOf(courseBackPlayBean.getLessonId());
                lessonType = String.valueOf(courseBackPlayBean.getCourseType());
                classType = courseBackPlayBean.getType();
                if (courseBackPlayBean.getWbUrls() != null && courseBackPlayBean.getWbUrls().size() > 0) {
                    // The first whiteboard URL becomes whiteUrl; no URLs give "" and mark the
                    // resources not ready.
                    whiteUrl = courseBackPlayBean.getWbUrls().get(0);
                } else {
                    whiteUrl = "";
                    isResouceReady = false;
                }
                sFileUrl = courseBackPlayBean.getFileUrl();
                ArrayList<String> pics = new ArrayList<>();
                // Collects the PPT page contents of every doc of type 1, in doc order, into one
                // list.
                if (!CollectionUtils.isEmpty(courseBackPlayBean.getCourseDoc())) {
                    for (CourseBackPlayBean.CourseDocBean courseDocBean : courseBackPlayBean.getCourseDoc()) {
                        if (courseDocBean.getType() == 1) {
                            pics.addAll(courseDocBean.getPptDocContents());
                        }
                    }
                }
                sPics = pics;
                // Hands the lesson uid to FullLinkHelper, which tags the pb_* events tracked from
                // here.
                FullLinkHelper.setLessonUidFromEvent(lessonUId);
            } else {
                isResouceReady = false;
            }
            startTime = courseInfo.getStartTime();
            subject = courseInfo.getSubject();
            teacherName = courseInfo.getTeacherName();

        } else {
            isResouceReady = false;
        }
    }

    // 加载底部栏和白板 Fragment
    private void setFragment() {
        // Needs containerWidth and containerHeight from changeUiSize, so the whiteboard fragment
        // is sized from the first layout pass.
        mReviewLessonBottomFragment = new ReviewLessonBottomFragment();
        mWhiteBoardFragment = new CoursewareReviewFragment();
        mWhiteBoardFragment.setCoursewareSize(containerWidth, containerHeight);
        // The whiteboard reads playback state through IPlayState, and this activity forwards those
        // calls to the bottom fragment.
        mWhiteBoardFragment.setPlayState(this);
        Bundle bundle = new Bundle();
        bundle.putString("lessonUId", lessonUId);
        bundle.putInt("fileType", fileType);
        bundle.putString("lessonId", lessonId);

        mReviewLessonBottomFragment.setArguments(bundle);
        Bundle whiteBoardBundle = new Bundle();
        whiteBoardBundle.putString("lessonType", lessonType);
        whiteBoardBundle.putString("lessonUId", lessonUId);
        whiteBoardBundle.putString("subject", subject);
        whiteBoardBundle.putString("startTime", startTime);
        whiteBoardBundle.putInt("coursePos", coursePos);
        whiteBoardBundle.putInt("fileType", fileType);
        whiteBoardBundle.putStringArrayList("pics", sPics);
        whiteBoardBundle.putStringArrayList("fileUrl", sFileUrl);
        whiteBoardBundle.putInt("classType", classType);
        whiteBoardBundle.putString("whiteUrl", whiteUrl);
        mWhiteBoardFragment.setArguments(whiteBoardBundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.current_bottom_framlayout, mReviewLessonBottomFragment, ReviewLessonBottomFragment.TAG);
        fragmentTransaction.add(R.id.whiteboard_framlayout, mWhiteBoardFragment, CoursewareReviewFragment.TAG);
        // commitAllowingStateLoss allows the commit after the state is saved, since this runs from
        // an asynchronous download callback.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void setVideoFragment() {
        playVideoFragment = new PlayVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lessonUId", lessonUId);
        bundle.putStringArrayList("fileUrl", sFileUrl);
        bundle.putStringArrayList("pics", sPics);
        bundle.putString("startTime", startTime);
        bundle.putString("subject", subject);
        bundle.putString("teacherName", teacherName);
        bundle.putInt("fileType", fileType);
        bundle.putString("whiteUrl", whiteUrl);
        playVideoFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.whiteboard_framlayout, playVideoFragment, "PlayVideoFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    // 初始化顶部titlebar
    public void setTopFragment() {
        // Created in initData before any download, so setShowTopBottomFragment can use it without
        // a null check.
        mReviewLessonTopFragment = new ReviewLessonTopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lessonUId", lessonUId);
        bundle.putString("startTime", startTime);
        bundle.putString("subject", subject);
        bundle.putString("lessonType", lessonType);
        bundle.putString("teacherName", teacherName);
        mReviewLessonTopFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.current_top_framlayout, mReviewLessonTopFragment, ReviewLessonTopFragment.TAG).show(mReviewLessonTopFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTopBottomBeanEvent(ShowTopBottomBean showTopBottomBean) {
        // Ignores events that arrive while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        setShowTopBottomFragment(showTopBottomBean.ishow);
    }

    /**
     * A no-op when the state already matches. Showing schedules the auto-hide only while the
     * bottom fragment reports playing; hiding leaves any pending timer, which rechecks on its own.
     */
    public void setShowTopBottomFragment(boolean isSHow) {
        if (isSHow == isShowingTopBottom) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isSHow) {
            if (mReviewLessonBottomFragment != null) {
                fragmentTransaction.show(mReviewLessonBottomFragment);
            }
            fragmentTransaction.show(mReviewLessonTopFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            mReviewLessonTopFragment.showView();
            if (mReviewLessonBottomFragment != null && mReviewLessonBottomFragment.isPlaying()) {
                sendTopBottomDelayed3SecondHideMsg();
            }
            isShowingTopBottom = true;
        } else {
            fragmentTransaction.hide(mReviewLessonTopFragment);
            if (mReviewLessonBottomFragment != null) {
                fragmentTransaction.hide(mReviewLessonBottomFragment);
            }
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            isShowingTopBottom = false;
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Fires three seconds after scheduling; it posts a hide event instead of hiding directly, and
     * only if playback is still running then.
     */
    private final Runnable mTopBottomDelayedMsgRun = () -> {
        if (isFinishing()) return;
        if (mReviewLessonBottomFragment != null && mReviewLessonBottomFragment.isPlaying()) {
            EventBusUtils.post(new ShowTopBottomBean(false));
        }
    };

    public void sendTopBottomDelayed3SecondHideMsg() {
        // Removing the pending runnable first keeps a single timer, so each call restarts the full
        // 3-second wait.
        mHandler.removeCallbacks(mTopBottomDelayedMsgRun);
        if (isFinishing()) return;
        mHandler.postDelayed(mTopBottomDelayedMsgRun, 3000);
    }

    public void postDelayed(long time, Runnable run) {
        // A null runnable is ignored, and any earlier posting of the same runnable is cancelled
        // before it is posted again.
        if (mHandler == null || run == null) return;
        mHandler.removeCallbacks(run);
        mHandler.postDelayed(run, time);
    }

    private void startLocalServer() {
        // Started from enter() and released in onDestroy; ServerChoose is a shared singleton.
        ServerChoose.INSTANCE.start(this);
    }

    private void stopLocalServer() {
        ServerChoose.INSTANCE.release();
    }


    class OnLeftViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the whiteboard finish its review before the default back handling closes the
        // activity.
        finishReview();
        super.onBackPressed();
    }

    public void finishReview() {
        if (mWhiteBoardFragment != null) {
            mWhiteBoardFragment.finishReview();
        }
    }


    @Override
    public int getPlayProgress() {
        // -1 means no bottom fragment exists, as in video mode or before enter().
        if (mReviewLessonBottomFragment == null) {
            return -1;
        } else {
            return mReviewLessonBottomFragment.getPlayProgress();
        }
    }

    @Override
    public boolean isStartPlay() {
        if (mReviewLessonBottomFragment == null) {
            return false;
        } else {
            return mReviewLessonBottomFragment.isStartPlay();
        }
    }

    /**
     * Shown while downloading; the text asks "Downloading the course playback, are you sure you
     * want to exit?" and only the positive button finishes the review and closes the activity.
     */
    public void createBackHintDialog() {
        CommonDialog commonDialog = new CommonDialog(this) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                if (view.getId() == R.id.btn_positive) {
                    finishReview();
                    finish();
                }
            }
        };
        commonDialog.setContent("正在下载课程回放，确定退出吗？");
        commonDialog.show(272);
    }

    public boolean checkBack() {

        // The exit event is logged on every back press, including ones that end up blocked by the
        // dialog.
        AnalyticsUtils.trackUserLessonEvent(mActivity, "playback_exit", lessonId, UserInfoStore.loadUserInfo().getUserId());

        if (mDownloadStatus == 1) {
            createBackHintDialog();
            return true;
        }
        return false;
    }

    /**
     * Back is consumed only while checkBack reports a running download; otherwise the default key
     * handling runs, which leads to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && checkBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通过服务加钱
     */
    public void httpAddMoneyCall()
    {
        AddMoneyBody addMoneyBody = new AddMoneyBody();
        // Seconds spent, using integer division of the milliseconds since initData. Example:
        // 125,400 ms gives 125.
        addMoneyBody.setCostTime((System.currentTimeMillis() - mInTime) / 1000);
        addMoneyBody.setLessonId(lessonId);
        addMoneyBody.setLessonType(lessonType);
        addMoneyBody.setClassType(String.valueOf(classType));
        addMoneyBody.setType("coursePlayback");
        // The result is only logged; failures are not retried and nothing on screen changes.
        apiService.postAddMoney(addMoneyBody)
                .compose(RxSchedulers.ioMain())
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable throwable, boolean b) throws Exception {
                        Log.e("MY_TAG","postAddMoney onFailure" +throwable.getMessage());
                    }

                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        Log.e("MY_TAG","postAddMoney onSuccess" +o);
                    }
                });
    }
}
