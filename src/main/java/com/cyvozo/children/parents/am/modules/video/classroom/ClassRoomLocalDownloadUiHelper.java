/*
 * Builds and swaps the loading and failure screens shown while classroom or playback files
 * download, hosting one of them at a time inside a caller-supplied ViewGroup. The loading view is
 * inflated at construction and the error view on the first failure. Callers set the parent and
 * listener, start one of two loading modes, feed progress and speed, then report success or
 * failure. The mode started last decides which error screen a failure shows and which mode its
 * retry button restarts. Progress and result handling are posted to the UI thread, and dismiss
 * drops the timer, pending callbacks and view references.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.util.SvgaLoader;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * 封装下载/预下载Loading,Error页面UI
 */
public class ClassRoomLocalDownloadUiHelper {

    /**
     * Type codes passed to the constructor; REVIEW_PLAYBACK swaps in playback texts and icon,
     * clears backgrounds and keeps the cancel timer from being scheduled.
     */
    public static final int REVIEW_PLAYBACK = 6;

    public static final int AI_CLASS = 7;

    public static final int REAL_CLASS = 8;

    Activity mActivity;
    private View loadingRootView;
    private View rootClassDownloadErrView;
    private ActionListener mActionListener;
    /**
     * True after startChangeCoursewareDownloadLoading, false after startInitDownloadLoading;
     * downloadError uses it to pick the error screen.
     */
    private boolean downloadInMode;
    /**
     * Set by either start method; until then downloadError only clears and shows no error screen.
     */
    private boolean isShowLoading;
    private String mReviewLoadingTxt = "课程回放下载中，请稍等";
    private String mReviewDownloadErrTxt = "课程回放下载失败了\n请点击下方的按钮重试~";
    private int mReviewDownloadErrIcon = R.drawable.pic_faildownload;

    private int mType;
    private ViewGroup parentView;

    private TextView btnReview;
    private TextView tvErrInfo;
    private ImageView ivErrIcon;

    //预加载的控件
    private SVGAImageView svgaLoadingImageView;
    private ImageView ivDownloadIcon;
    private TextView tvBeginIn;
    private ProgressBar progressBar;
    private TextView tvProBar;
    private Disposable mProgressDisposable;
    private TextView btnCancelDownload;
    /**
     * One Runnable reused for every progress update; setProgress overwrites its value before each
     * post.
     */
    private ProRun mRroRun;

    /**
     * Inflates the loading view at once, so the activity must already be a usable context.
     */
    public ClassRoomLocalDownloadUiHelper(Activity mActivity,int type) {
        this.mActivity = mActivity;
        mType = type;
        initView();
    }

    /**
     * Inflated with parentView only for layout params (attachToRoot false); bindParentView does
     * the actual attaching, and later calls reuse the same view.
     */
    private void initErrView(ViewGroup parentView) {
        //下载失败的页面没初始化就初始化
        if (rootClassDownloadErrView == null) {
            rootClassDownloadErrView = LayoutInflater.from(mActivity).inflate(R.layout.layout_class_download_err, parentView, false);
            //回放
            if(mType == REVIEW_PLAYBACK){
                loadingRootView.setBackground(null);
            }
            ivErrIcon = rootClassDownloadErrView.findViewById(R.id.iv_icon);
            tvErrInfo = rootClassDownloadErrView.findViewById(R.id.tv_err_info);
            btnReview = rootClassDownloadErrView.findViewById(R.id.btn_re);
            if (getType() == REVIEW_PLAYBACK) {
                rootClassDownloadErrView.setBackground(null);
            }
        }
    }

    private boolean isAiClass(){
        return mType == AI_CLASS;
    }

    private void releaseVirtualProgress() {
        if (mProgressDisposable != null) {
            mProgressDisposable.dispose();
            mProgressDisposable = null;
        }
    }

    /**
     * Restarts a 120000 ms (two minute) countdown after which the cancel button appears; removing
     * the pending callback first means a restarted loading resets the countdown instead of
     * stacking a second one.
     */
    private void sendCancelDownloadDelayedTask() {
        if(loadingRootView!=null&&btnCancelDownload!=null){
            //回放
            if (mType == REVIEW_PLAYBACK) {
                return;
            }
            btnCancelDownload.setVisibility(View.INVISIBLE);
            loadingRootView.removeCallbacks(minutes2ShowCancelDownloadRun);
            loadingRootView.postDelayed(minutes2ShowCancelDownloadRun, 120_000);
        }
    }

    /**
     * Shows the cancel button; posted on the loading view by sendCancelDownloadDelayedTask and
     * removed by clear.
     */
    public Runnable minutes2ShowCancelDownloadRun = () -> {
        if (btnCancelDownload != null) {
            btnCancelDownload.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Failure screen for the courseware-update mode; its retry restarts that same mode and
     * re-attaches the loading view before telling the listener.
     */
    private void showDownloadErrReDownloadUI() {
        initErrView(parentView);
        ivErrIcon.setImageResource(R.drawable.img_default_net);
        if (mType == REVIEW_PLAYBACK) {
            ivErrIcon.setImageResource(mReviewDownloadErrIcon);
            tvErrInfo.setText(mReviewDownloadErrTxt);
            btnReview.setText("重新下载");
        } else {
            tvErrInfo.setText("抱歉，课件下载失败");
            btnReview.setText("重试");
        }
        // The click listener is replaced on every failure; with no action listener a click does
        // nothing and the error screen stays.
        btnReview.setOnClickListener(v -> {
            if (null != mActionListener) {
                startChangeCoursewareDownloadLoading();
                bindParentView(parentView, loadingRootView);
                mActionListener.onReDownloadClick(v);
            }
        });
        bindParentView(parentView, rootClassDownloadErrView);
    }

    private void showDownloadErrReInUI() {
        initErrView(parentView);
        ivErrIcon.setImageResource(R.drawable.img_fail_into_the_classroom);
        if (mType == REVIEW_PLAYBACK) {
            ivErrIcon.setImageResource(mReviewDownloadErrIcon);
            tvErrInfo.setText(mReviewDownloadErrTxt);
            btnReview.setText("重新下载");
        } else {
            tvErrInfo.setText("进入教室失败");
            btnReview.setText("重新进入");
        }
        btnReview.setOnClickListener(v -> {
            if (null != mActionListener) {
                startInitDownloadLoading();
                bindParentView(parentView, loadingRootView);
                mActionListener.onReDownloadClick(v);
            }
        });
        bindParentView(parentView, rootClassDownloadErrView);
    }

    /**
     * Empties the container, remembers it as the current parent and adds childView to it; a null
     * container does nothing. The child is first detached from any old parent, since adding a view
     * that still has a parent throws, and made visible again because downloadSuccess may have set
     * it GONE.
     */
    public void bindParentView(ViewGroup parentView, View childView) {
        if (parentView != null) {
            if (this.parentView != null && parentView.getChildCount() > 0) {
                this.parentView.removeAllViews();
            }
            this.parentView = parentView;
            //清空父布局下原有的子视图
            if (parentView.getChildCount() > 0) {
                parentView.removeAllViews();
            }
            if (childView.getParent() != null) {
                ((ViewGroup) (childView.getParent())).removeView(childView);
            }
            childView.setVisibility(View.VISIBLE);
            parentView.addView(childView);
        }
    }

    /**
     * Posted to the UI thread: cancels the pending cancel-button callback and stops the SVGA
     * animation; skipped once mActivity is null.
     */
    public void clear() {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (loadingRootView != null) {
                    loadingRootView.removeCallbacks(minutes2ShowCancelDownloadRun);
                }
                if (svgaLoadingImageView != null) {
                    svgaLoadingImageView.clearAnimation();
                }
            });
        }
    }

    /**
     * clear must run before mActivity is nulled, since it needs the activity to post. Afterwards
     * isUiExe is false, so downloadError and downloadSuccess return early and setProgress skips
     * posting.
     */
    public void dismiss() {
        releaseVirtualProgress();
        clear();
        mActivity = null;
        loadingRootView = null;
        progressBar = null;
        mActionListener = null;
        this.parentView = null;
        rootClassDownloadErrView = null;
    }

    /**
     * Emits fromProgress+1 through toProgress, one step per intervalTime ms with the first at
     * once. Example: 20 to 25 at 100 ms gives total 5, ticks 0..4 map to 21..25 at 0, 100 … 400
     * ms, and the end callback receives 25. Any earlier run is cancelled first, and toProgress not
     * above fromProgress throws.
     */
    public void doVirtualProgress(int fromProgress, int toProgress, int intervalTime) {
        releaseVirtualProgress();
        int total = toProgress - fromProgress;
        if (total <= 0) {
            throw new IllegalArgumentException("end progress must be bigger than start progress");
        }
        //每隔intervalTime毫秒增加1；
        final int[] mEndVirtualProgress = {0};
        Observable.interval(0L, intervalTime, TimeUnit.MILLISECONDS)
                .take(total)
                .map(along -> {
                    int targetProgress = (int) (fromProgress + along + 1);
                    return targetProgress;
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onComplete() {
                        // Disposes its own subscription on completion, then reports the last value
                        // to the listener.
                        mProgressDisposable.dispose();
                        mActionListener.onVirtualProgressEnd(mEndVirtualProgress[0]);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mProgressDisposable = d;
                    }

                    @Override
                    public void onNext(Integer value) {
                        setProgress(value);
                        mEndVirtualProgress[0] = value;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * The activity is checked before posting and again inside, since it may start finishing in
     * between.
     */
    public void downloadError() {
        if (!isUiExe() || parentView == null) {
            return;
        }
        mActivity.runOnUiThread(() -> {
                    if (!isUiExe()) {
                        return;
                    }
                    clear();
                    if (!isShowLoading) {
                        return;
                    }
                    if (downloadInMode) {
                        showDownloadErrReDownloadUI();
                    } else {
                        showDownloadErrReInUI();
                    }
                }
        );
    }

    /**
     * Hides the first child and empties the container; the loading and error views stay referenced
     * and can be bound again.
     */
    public void downloadSuccess() {
        if (!isUiExe()) {
            return;
        }
        mActivity.runOnUiThread(() -> {
                    if (!isUiExe()) {
                        return;
                    }
                    //下载完成，隐藏第一个子视图并移除parentView中的所有视图
                    clear();
                    if (parentView != null) {
                        if (parentView.getChildCount() > 0) {
                            View viewChild = parentView.getChildAt(0);
                            viewChild.setVisibility(View.GONE);
                        }
                        parentView.removeAllViews();
                    }
                }
        );
    }

    public int getType() {
        return mType;
    }

    /**
     * Inflated with no parent; for playback the background is cleared and the playback loading
     * text is shown.
     */
    public void initView() {
        loadingRootView = View.inflate(mActivity, R.layout.layout_in_class_local_loading, null);
        if (mType == REVIEW_PLAYBACK) {
            loadingRootView.setBackground(null);
        }
        svgaLoadingImageView = loadingRootView.findViewById(R.id.svga);
        ivDownloadIcon = loadingRootView.findViewById(R.id.iv_download_icon);
        tvBeginIn = loadingRootView.findViewById(R.id.tvBeginIn);
        if (mType == REVIEW_PLAYBACK) {
            tvBeginIn.setText(mReviewLoadingTxt);
        }
        progressBar = loadingRootView.findViewById(R.id.progressBar);
        tvProBar = loadingRootView.findViewById(R.id.tvProBar);
        btnCancelDownload = loadingRootView.findViewById(R.id.btn_cancel_download);
        btnCancelDownload.setOnClickListener(view -> {
            if (mActionListener != null) {
                mActionListener.onCancelDownloadClick(view);
            }
        });
    }

    /**
     * True while an activity is held and not finishing; false after dismiss.
     */
    public boolean isUiExe() {
        return !(mActivity == null || mActivity.isFinishing());
    }

    /**
     * Only affects the error view once it has been inflated; before the first failure this does
     * nothing.
     */
    public void setErrorBackgroundColor(int colorResId) {
        if (rootClassDownloadErrView != null) {
            rootClassDownloadErrView.setBackgroundResource(colorResId);
        }
    }

    public void setLoadingBackgroundColor(int colorResId) {
        if (loadingRootView != null) {
            loadingRootView.setBackgroundResource(colorResId);
        }
    }

    public void setOnActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Callable from any thread: stores the value in the shared Runnable and posts it. Because the
     * Runnable is shared, a later call before the post runs replaces the value it will show.
     */
    public void setProgress(int progress) {
        if (this.mRroRun == null) {
            mRroRun = new ProRun();
        }
        if(mActivity!=null){
            mRroRun.setPro(progress);
            mActivity.runOnUiThread(mRroRun);
        }
    }

    /**
     * 点击重新下载按钮之后
     * 1.显示课件更新的loading UI
     * 2.显示下载进度条
     * 3.两分钟后显示取消下载按钮
     */
    public void startChangeCoursewareDownloadLoading() {
        bindParentView(parentView, loadingRootView);
        isShowLoading = true;
        downloadInMode = true;
        // Replaces the animated entry look with the static download icon and hides the status
        // text.
        svgaLoadingImageView.clearAnimation();
        svgaLoadingImageView.setVisibility(View.GONE);
        ivDownloadIcon.setVisibility(View.VISIBLE);

        tvBeginIn.setVisibility(View.GONE);
        setProgress(0);
        sendCancelDownloadDelayedTask();
    }

    /**
     * 进入教室的初始下载loading
     * 1.显示SVGA loading图片
     * 2.显示下载进度条
     * 3.两分钟后显示取消下载按钮
     */
    public void startInitDownloadLoading() {
        bindParentView(parentView, loadingRootView);
        isShowLoading = true;
        downloadInMode = false;
        // Animated entry look: the SVGA loading asset plays in the loading view.
        SvgaLoader.loadSvgaFromAssets(mActivity, svgaLoadingImageView, "classroom/loading.svga");
        setProgress(0);
        sendCancelDownloadDelayedTask();
    }

    /**
     * Speed is taken as KB/s; from 1024 up it is shown in MB/s rounded half-up to one decimal, so
     * 1536 shows 1.5 and 1100 (1.074…) shows 1.1, while 900 stays 900.
     */
    public void updateSpeed(int speed) {
        if (speed >= 1024) {
            BigDecimal b = new BigDecimal((float) speed / 1024);
            float mbs = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            tvBeginIn.setText("正在进入教室（" + mbs + "Mb/s）……");
        } else {
            tvBeginIn.setText("正在进入教室（" + speed + "Kb/s）……");
        }
    }

    /**
     * onVirtualProgressEnd receives the last value emitted by doVirtualProgress.
     */
    public interface ActionListener {
        void onCancelDownloadClick(View v);

        void onReDownloadClick(View v);

        void onVirtualProgressEnd(int progress);
    }

    /**
     * Runs on the UI thread; updates the bar and its percent text only while the bar exists and is
     * visible.
     */
    private class ProRun implements Runnable{

        int pro;

        public void setPro(int value){
            pro = value;
        }

        @Override
        public void run() {
            if(progressBar!=null && progressBar.getVisibility() == View.VISIBLE){
                progressBar.setProgress(pro);
                tvProBar.setText(pro + "%");
            }
        }
    }
}
