/*
 * Shows the report for one lesson and lets a parent open the homework report, the evaluation page,
 * the lesson playback, a share dialog and a teacher voice note. initData reads the course id and
 * type from the intent, sets up the picture grid and asks the presenter for the report. The
 * presenter answers through showReport, which fills the views and stores the report. The click
 * handlers and navigateToPlayback then read that stored report. Voice playback goes through the
 * static JZAudioManager; onPause stops it unless the image browser is open, onDestroy releases it,
 * and onRestart reloads the report.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZAudioListener;
import cn.jzvd.JZAudioManager;
import cn.jzvd.JZDataSource;

import com.umeng.socialize.UMShareAPI;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.LessonComponent;
import com.cyvozo.children.parents.am.di.module.LessonDetailsModule;
import com.cyvozo.children.parents.am.adapter.LessonDetailsAdapterImp;
import com.cyvozo.children.parents.am.adapter.item.DividerGridItemDecoration;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.api.bean.CourseReportBean;
import com.cyvozo.children.parents.am.api.bean.ImageInfo;
import com.cyvozo.children.parents.am.modules.lesson.contract.LessonDetailsContract;
import com.cyvozo.children.parents.am.modules.lesson.presenter.LessonDetailsPresenter;
import com.cyvozo.children.parents.am.modules.main.ui.ImageBrowseActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.utils.TimeFormatter;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.dialog.ShareDialog;
import com.cyvozo.children.parents.am.widget.view.voice.ColumnarView;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.view.StatusBarHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * MVP view for the lesson report. The base class keeps the presenter in a general field, so each
 * call here casts it to LessonDetailsPresenter.
 */
public class LessonDetailsActivity extends BaseMvpLceActivity implements LessonDetailsContract.View {

    /**
     * Both extras are read with getInt in initData, so callers must store them as ints; an absent
     * key reads as 0.
     */
    public static final String COURSE_ID_EXTRA = "course_id";
    public static final String COURSE_TYPE_EXTRA = "course_type";
    /**
     * Set when a picture is tapped so onPause keeps the voice note playing while
     * ImageBrowseActivity is in front; onRestart clears it again.
     */
    private boolean imageBrowsing;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_lesson_name)
    TextView tvLessonName;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.item_no_data)
    ViewGroup itemNoDataLayout;
    @BindView(R.id.item_class_summary)
    ViewGroup itemClassSummary;
    @BindView(R.id.tv_class_summary)
    TextView tvClassSummary;
    @BindView(R.id.tv_teacher2)
    TextView tvTeacher2;

    @BindView(R.id.item_voice)
    ViewGroup itemVoice;
    @BindView(R.id.iv_voice_play)
    ImageView ivVoicePlay;

    @BindView(R.id.voice_columnar_view)
    ColumnarView mVoiceColumnarView;
    /**
     * 80 fixed relative bar heights between 0.1 and 0.9, in ten rows of eight, given to the
     * ColumnarView for every voice note whatever the audio contains.
     */
    Float[] columnarHeights = new Float[]{
            0.5f, 0.8f, 0.7f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f,
            0.2f, 0.1f, 0.2f, 0.3f, 0.6f, 0.3f, 0.3f, 0.3f,
            0.2f, 0.1f, 0.5f, 0.5f, 0.5f, 0.5f, 0.6f, 0.9f,
            0.7f, 0.7f, 0.5f, 0.6f, 0.5f, 0.5f, 0.5f, 0.4f,
            0.3f, 0.2f, 0.1f, 0.1f, 0.5f, 0.8f, 0.7f, 0.5f,
            0.4f, 0.3f, 0.2f, 0.1f, 0.2f, 0.1f, 0.2f, 0.3f,
            0.6f, 0.3f, 0.3f, 0.3f, 0.2f, 0.1f, 0.5f, 0.5f,
            0.5f, 0.5f, 0.6f, 0.9f, 0.7f, 0.7f, 0.5f, 0.6f,
            0.5f, 0.5f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f, 0.1f,
            0.5f, 0.8f, 0.7f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f};
    /**
     * Looked up with findViewById in initViews instead of being bound, so it is null until
     * initViews has run.
     */
    TextView voiceTimeView;
    private com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;
    /**
     * Set once in initViews; the share callback reports the milliseconds elapsed since then.
     */
    long startTime;
    @BindView(R.id.tv_preview_status)
    TextView tvPreViewStatus;
    @BindView(R.id.item_grid)
    ViewGroup itemGrid;
    @BindView(R.id.iv_work_report_right_arrow)
    ImageView ivWorkReportRightArrow;
    @BindView(R.id.tv_work_report_pro)
    TextView tvWorkReportPro;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_course_comment_status)
    TextView btnCourseComment;



    int courseId;
    int courseType;
    /**
     * Voice length in seconds taken from the report; zero or less makes toggleVoicePlay return
     * without doing anything.
     */
    private int voiceDuration;
    String voiceUrl;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar2)
    LinearLayout mToolbar2;
    @BindView(R.id.toolbar)
    CommonToolBar mToolbar;
    @BindView(R.id.grid_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    ShareDialog shareDialog;
    String shareUrl;
    @Inject
    LessonDetailsAdapterImp lessonAdapter;
    /**
     * Null until the first showReport; most click handlers and navigateToPlayback read it.
     */
    CourseReportBean report;


    @Override
    public void setData(Object o) {

        // Casts the payload passed in by the base class, so any payload that is not a
        // CourseReportBean throws ClassCastException here.
        onReportBound((CourseReportBean) o);
    }

    @Override
    public void initInjector() {
        // Builds the Dagger component and injects this activity; lessonAdapter stays null until
        // this runs, and both initListener and initData use it.
        LessonComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).lessonDetailsModule(new LessonDetailsModule()).build().inject(this);
    }

    @Override
    public void initStatusBar() {
        // Lets content draw under a translucent status bar with dark icons; initViews pushes the
        // toolbar down to compensate.
        StatusBarHelper.setTranslucent(this, 0, null);
        StatusBarHelper.setLightMode(this);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_lesson_details;
    }

    @Override
    public void initViews() {
        voiceTimeView = findViewById(R.id.tv_voice_time);
        startTime = System.currentTimeMillis();
        // With a status bar 72 px tall, the toolbar's top margin becomes 72 px; the cast assumes
        // the toolbar sits in a LinearLayout.
        int tHeight = StatusBarHelper.getStatusBarHeight(this);
        if (tHeight > 0) {
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParam.topMargin = tHeight;
            mToolbar.setLayoutParams(layoutParam);
        }
    }

    @Override
    public void initListener() {

        // Color.alpha of opaque white is 255, so this value is used below as the largest alpha,
        // not as a color.
        int startColor = Color.alpha(0xFFFFFFFF);
        int endColor = getResources().getColor(R.color.title_text_color);
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Fraction of toolbar2's height that the app bar has scrolled, capped at 1. With a
            // height of 120 px, an offset of -60 gives 0.5 and an offset of -200 gives 1.
            float alpha = Math.min(Math.abs(verticalOffset), mToolbar2.getHeight()) * 1.0f / mToolbar2.getHeight();

            // At alpha 0.5 the icon tint is halfway between white and the title color, and
            // newAlpha is 127 (255 × 0.5 truncated). The bar background and the title then fade in
            // together.
            int newColor = ColorUtils.blendARGB(0xFFFFFFFF, endColor, alpha);
            int newAlpha = (int) (startColor * alpha);
            mToolbar2.setBackgroundColor(ColorUtils.setAlphaComponent(0xFFFFFFFF, newAlpha));
            mTvTitle.setAlpha(newAlpha * 1f / 255);
            tintToolbarIcons(newColor);


        });


        // A picture tap passes the whole list to the browser. The tapped position is written onto
        // the first ImageInfo, so it travels inside the serialized list rather than as its own
        // extra.
        lessonAdapter.setOnItemClickListener((adapter, view, position) -> {
            imageBrowsing = true;
            List<ImageInfo> imageInfos = lessonAdapter.getData();
            imageInfos.get(0).setDefSelectIndex(position);
            Bundle imageBundle = new Bundle();
            imageBundle.putSerializable("imageInfo", (Serializable) imageInfos);
            this.go2Next(ImageBrowseActivity.class, NavigationMode.CAN_BACK.setExtras(imageBundle));

        });

    }


    /**
     * One handler for the five bound buttons; every branch except voice play returns or does
     * nothing while report is null.
     */
    @OnClick({R.id.btn_course_re, R.id.iv_voice_play, R.id.item_work_report, R.id.rightText, R.id.btn_course_comment_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_course_comment_status:
                // Opens the evaluation page only when a report with an evaluation URL exists, with
                // a centered title and the lesson subject as that title.
                if (report == null || TextUtils.isEmpty(report.getParentEvaluateUrl())) {
                    return;
                }
                AnalyticsUtils.trackLessonEventWithId(this, "studu_kechengbaogao_pingjia",
                        report.getLessonId(), report.getLessonUid());
                Bundle bundle = new Bundle();
                bundle.putInt("linkTitleGravity", Gravity.CENTER);
                bundle.putString("linkUrl", report.getParentEvaluateUrl());
                bundle.putString("linkTitle", report.getSubject());

                go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(bundle));
                break;
            // Asks the presenter for playback data, passing the course id and type as strings; the
            // answer arrives later in navigateToPlayback.
            case R.id.btn_course_re:
                if (report != null) {
                    AnalyticsUtils.trackLessonEventWithId(this, "study_kechengbaogao_kechenghuifang",
                            courseId, report.getLessonUid());

                    ((LessonDetailsPresenter) presenter).loadBackPlay(false
                            , String.valueOf(courseId), String.valueOf(courseType));
                }

                break;
            // Has three outcomes: a homework report URL opens it in WebPageActivity, unfinished
            // homework shows a toast, and finished homework with no URL yet does nothing.
            case R.id.item_work_report:
                if (report != null) {
                    AnalyticsUtils.trackLessonEventWithId(this, "study_kechengbaogao_kehouzuoye",
                            courseId, report.getLessonUid());
                    if (!TextUtils.isEmpty(report.getHomeworkReport())) {
                        Bundle mbundle = new Bundle();
                        mbundle.putString("linkUrl", report.getHomeworkReport());
                        mbundle.putInt("linkTitleGravity", Gravity.CENTER);
                        mbundle.putString("linkTitle", "作业报告");

                        this.go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setExtras(mbundle));
                    } else if(!report.isFinishedHomework()){
                        toast("宝贝作业未完成，完成后可点击查看作业报告");
                    }

                }
                break;
            // The selected state of the play button doubles as the playing flag.
            case R.id.iv_voice_play:


                toggleVoicePlay();
                break;
            case R.id.rightText:
                // 课程分享
                if (report == null || TextUtils.isEmpty(report.getShareUrl())) {
                    return;
                }
                share(report.getShareUrl(), report.getShareTitle(), report.getShareDescription());

                break;
        }
    }

    @Override
    public void initData() {
        // Ids must be read before loadData, because loadReport sends courseId.
        Bundle extras = getIntent().getExtras();
        courseId = extras.getInt(COURSE_ID_EXTRA);
        courseType = extras.getInt(COURSE_TYPE_EXTRA);
        // A white 10dp square drawable used by DividerGridItemDecoration as the gap between grid
        // pictures.
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
        shapeDrawable.setIntrinsicWidth((int) getResources().getDimension(R.dimen.app_dp_10));
        shapeDrawable.setIntrinsicHeight((int) getResources().getDimension(R.dimen.app_dp_10));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(shapeDrawable));
        mRecyclerView.setAdapter(lessonAdapter);
        // share() depends on this instance, so sharing only works after initData.
        rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        loadData(false);


    }


    /**
     * getCompoundDrawables returns left, top, right, bottom, so index 0 is the back icon and index
     * 2 is the right-hand icon, both tinted to match the scroll fade.
     */
    private void tintToolbarIcons(int newColor) {
        mToolbar.getmLeftTextView().getCompoundDrawables()[0].
                setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
        mToolbar.getmRightTextView().getCompoundDrawables()[2].
                setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * 显示分享
     */
    public void share(String url, String title, String content) {

        ((LessonDetailsPresenter) presenter).addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    // The share dialog only opens once write-storage permission is granted; the
                    // subscription is handed to the presenter through addDisposable.
                    if (aBoolean) {
                        showShareDialog(url, title, content);
                    } else {
                        toast("请到设置中添加相关权限");
                    }
                }));
    }


    /**
     * The dialog is created once and reused; each call replaces its web media and result callback
     * with the current arguments.
     */
    private void showShareDialog(String url, String title, String content) {
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance();
        }

        shareDialog.setShareWeb(ShareDialog.createWebMedia(this, url, title, content));
        // On a share result, reports how long the screen has been open, in ms, together with the
        // course id.
        shareDialog.setResultCallback(v -> {

            ((LessonDetailsPresenter) presenter).reportShare(System.currentTimeMillis() - startTime,
                    String.valueOf(courseId));

        });
        // Checks both isAdded and the fragment tag so that quick repeated taps do not add the same
        // dialog twice.
        if (!shareDialog.isAdded() && getSupportFragmentManager().findFragmentByTag("1v1ShareDialog") == null) {
            shareDialog.show(getSupportFragmentManager(), "1v1ShareDialog");
        }
    }

    JZDataSource voicePlayer;

    private void toggleVoicePlay() {
        // A voice duration of zero or less means showReport found no playable note.
        if (voiceDuration <= 0) {
            return;
        }
        try {
            if (ivVoicePlay.isSelected()) {
                ivVoicePlay.setSelected(false);
                // Stopping leads to the onStopped callback, which resets the bars and shows the
                // current position.
                JZAudioManager.stop();
            } else {
                ivVoicePlay.setSelected(true);
                // The player is built once, on the first play. Later plays start it again and
                // keep the same URL even after the report is reloaded.
                if (voicePlayer == null) {
                    voicePlayer = new JZDataSource(voiceUrl);
                    JZAudioManager.instance();
                    JZAudioManager.setDataSource(voicePlayer);
                    // The listener is registered only here, together with the first data source,
                    // and stays attached for later plays.
                    JZAudioManager.instance().start();
                    JZAudioManager.instance().setListener(new JZAudioListener() {
                        @Override
                        public void onPrepared() {
                            // The bar animation starts once the audio is prepared, not when the
                            // button is tapped.
                            mVoiceColumnarView.start();
                        }

                        @Override
                        public void onError() {
                            mVoiceColumnarView.pause();
                        }

                        @Override
                        public void onCompletion() {
                            // post moves the reset onto the UI thread before the button and bars
                            // are changed.
                            ivVoicePlay.post(this::resetPlayState);
                        }

                        private void resetPlayState() {
                            ivVoicePlay.setSelected(false);
                            mVoiceColumnarView.pause();
                        }

                        @Override
                        public void onStopped() {
                            ivVoicePlay.post(this::showStoppedState);
                        }

                        private void showStoppedState() {
                            ivVoicePlay.setSelected(false);
                            mVoiceColumnarView.reset();
                            // After a stop the label shows the position reached, in mm:ss.
                            voiceTimeView.setText(formatTime((int) JZAudioManager.currentPosition()));
                        }

                        @Override
                        public void onPositionChanged(long duration) {
                            // During playback the label shows the full length from
                            // JZAudioManager.duration(), not the position.
                            voiceTimeView.post(this::showPlayingState);
                        }

                        private void showPlayingState() {
                            mVoiceColumnarView.start();
                            voiceTimeView.setText(formatTime((int) JZAudioManager.duration()));
                        }

                        @Override
                        public void onBufferingUpdate(int currentPosition) {
                            long all = JZAudioManager.duration();
                            long left = JZAudioManager.currentPosition();
                            voiceTimeView.post(this::updateVoiceTime);
                        }

                        private void updateVoiceTime() {
                            // Shows the current position, refreshed on each buffering callback.
                            voiceTimeView.setText(formatTime((int) JZAudioManager.currentPosition()));
                        }
                    });
                } else {
                    JZAudioManager.setDataSource(voicePlayer);
                    JZAudioManager.instance().start();
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
            // Any failure while starting or stopping puts the button back to its not-playing
            // state.
            ivVoicePlay.setSelected(false);
        }


    }

    /**
     * 显示语音秒数
     *
     * @param second
     */
    public void showVoiceDuration(int second) {
        // A positive length shows the voice row, draws the bars and shows the length through
        // TimeFormatter.formatSeconds; zero or less hides the row.
        if (second > 0) {
            itemVoice.setVisibility(View.VISIBLE);
            updateColumnar(columnarHeights, second);
            voiceTimeView.setText(TimeFormatter.formatSeconds(second));
        } else {
            itemVoice.setVisibility(View.GONE);
        }
    }

    private void updateColumnar(final Float[] heights, final int duration) {
        if (duration == 0) {
            itemVoice.setVisibility(View.GONE);
            return;
        }
        // The bound view can be null here, for example before binding, so drawing is skipped.
        if (mVoiceColumnarView == null) {
            return;
        }
        // Posted so setData runs on the UI thread after work already queued, such as a pending
        // layout.
        mVoiceColumnarView.post(() -> drawColumnar(heights, duration));
    }


    private void drawColumnar(Float[] heights, int second) {
        mVoiceColumnarView.setData(heights, second);
    }

    @Override
    protected void onPause() {
        try {
            // Playback keeps going while the image browser covers this screen and stops for any
            // other pause; errors from the audio manager are ignored.
            if (!imageBrowsing) {
                if (JZAudioManager.instance().isPlaying()) {
                    JZAudioManager.stop();
                }
            }

        } catch (Exception e) {

        }

        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        /*返回刷新数据*/
        imageBrowsing = false;
        // Reloads the report with fromEnd true whenever the user comes back to this screen.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping voicePlayer together with the release means a new activity builds a fresh
        // player on its first play.
        voicePlayer = null;
        JZAudioManager.instance().release();
    }


    /**
     * Turns milliseconds into mm:ss. For example, 125000 ms is 125 s, which gives minute 2, second
     * 5 and "02:05".
     */
    private String formatTime(int time) {
        int allSeconds = time / 1000;
        int hour = allSeconds / 3600;
        int minute = (allSeconds % 3600) / 60;
        int second = allSeconds % 60;
        return String.format("%02d:%02d", minute, second);
    }


    @Override
    public void navigateToPlayback(CourseBackPlayBean bean) {
        // Reached only after btn_course_re, which runs only when report is set, so the report
        // fields are available here.
        LessonFragmentId.openCourseBack(this, report.getLessonStartTime(),report.getSubject(),report.getTeacherName(),bean);


    }

    @Override
    public void showReport(CourseReportBean report) {
        // Kept for the click handlers; every show replaces it, including reloads from onRestart.
        this.report = report;
        this.shareUrl = report.getShareUrl();
        tvLessonName.setText(report.getSubject());
        tvTeacher.setText(report.getTeacherName());
        if (report.getPoints() != null && report.getPoints().size() > 0) {
            ((View) tvCourseType.getParent()).setVisibility(View.VISIBLE);
            // Knowledge points are joined with '、'; when there are none, the whole row (the text
            // view's parent) is hidden.
            tvCourseType.setText(CollectionUtils.join(report.getPoints(), '、'));
        } else {
            ((View) tvCourseType.getParent()).setVisibility(View.GONE);
        }

        // Start date and time followed by the end time as -HH:mm only.
        tvCourseTime.setText(DateFormat.format("yyyy-MM-dd HH:mm", report.getLessonStartTime()).toString()
                + DateFormat.format("-HH:mm", report.getLessonEndTime()));
        // Counts empty sections among summary, voice and pictures; all three empty shows the
        // no-data layout.
        int nullCount = 0;
        if (!TextUtils.isEmpty(report.getSummedUp())) {
            itemClassSummary.setVisibility(View.VISIBLE);
            tvClassSummary.setText(report.getSummedUp());

        } else {
            itemClassSummary.setVisibility(View.GONE);
            nullCount++;
        }
        tvTeacher2.setText(report.getTeacherName());

        // The voice row appears only when the URL is non-empty and the duration is positive;
        // voiceUrl is stored for the first play.
        if (!TextUtils.isEmpty(report.getVoiceUrl())) {
            voiceDuration = report.getVoiceDuration();
            showVoiceDuration(voiceDuration);
            itemVoice.setVisibility(voiceDuration > 0 ? View.VISIBLE : View.GONE);
            if (voiceDuration <= 0) {
                nullCount++;
            }
            voiceUrl = report.getVoiceUrl();
        } else {
            nullCount++;
            itemVoice.setVisibility(View.GONE);
        }

        if (report.getPics() != null && report.getPics().size() > 0) {
            itemGrid.setVisibility(View.VISIBLE);
            List<ImageInfo> infoList = new ArrayList<>();

            // Wraps each picture URL in an ImageInfo for the grid and the image browser.
            for (String x : report.getPics()) {
                infoList.add(new ImageInfo(x));
                lessonAdapter.replaceData(infoList);
            }
        } else {
            nullCount++;
            itemGrid.setVisibility(View.GONE);
        }
        if (nullCount != 3) {
            itemNoDataLayout.setVisibility(View.GONE);
        } else {
            itemNoDataLayout.setVisibility(View.VISIBLE);
        }

        // -1不显示预习状态
        if (report.getPreviewed() == -1) {
            ((View) tvPreViewStatus.getParent()).setVisibility(View.GONE);
        } else {
            ((View) tvPreViewStatus.getParent()).setVisibility(View.VISIBLE);
            // Only 1 counts as previewed; any other value apart from -1 shows the not-previewed
            // text.
            tvPreViewStatus.setText(report.getPreviewed() == 1 ? "已预习" : "未预习");
        }

        // 8 and 0 are View.GONE and View.VISIBLE; the arrow shows only when a homework report URL
        // exists.
        ivWorkReportRightArrow.setVisibility(
                TextUtils.isEmpty(report.getHomeworkReport()) ? 8 : 0
        );
        // Three states: finished with a report URL, finished while the report is still being
        // generated, and unfinished.
        if (report.isFinishedHomework()) {
            tvWorkReportPro.setText(
                    TextUtils.isEmpty(report.getHomeworkReport()) ?
                            "作业报告生成中" : "宝贝作业已完成"
            );
        } else {
            tvWorkReportPro.setText("宝贝作业未完成");
        }

        btnCourseComment.setText(report.isParentEvaluated()
                ? "查看评价" : "课程未评价");
        // The reward line shows only before the parent has evaluated; for example, 20 points are
        // shown as "+20" followed by the coin label.
        tvMoney.setVisibility(report.isParentEvaluated() ? View.GONE : View.VISIBLE);
        if (tvMoney.getVisibility() == View.VISIBLE) {
            tvMoney.setText(String.format("+%d彩虹币", report.getParentEvaluatePoints()));
        }

    }

    /**
     * fromEnd is passed to the presenter unchanged: false on first load, true on restart.
     */
    @Override
    public void loadData(boolean fromEnd) {
        ((LessonDetailsPresenter) presenter).loadReport(fromEnd, String.valueOf(courseId));

    }

    /**
     * Called from setData with the cast report; its body is empty, so the screen is filled by
     * showReport.
     */
    public void onReportBound(CourseReportBean report) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share SDK so that share flows started from the dialog can
        // finish their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
