/*
 * Shows the child-side whiteboard in a live class and keeps it in step with teacher signals.
 * loadSlides picks one of two display paths by courseware type: a Glide-loaded slide image in a
 * scroll view, or a web-based document view (zmlUtils) whose content is fetched through the
 * presenter. swithSlides, scrollSlide, zmlScroll and setZmlWebHeight then move pages and scroll
 * positions within the chosen path. The fields scrollTo, lastScroll, lastRotate, lastImageUrl and
 * isLoadImg are shared across these calls and the Glide callbacks. EventBus handlers apply tool,
 * text-input, file-name and draw-permission changes to controlView and the input box.
 */
package com.cyvozo.children.parents.am.modules.video.course.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.accompany.ui.BaseWhiteBoardFragment;
import com.cyvozo.children.parents.am.modules.video.course.AttendClassActivity;
import com.cyvozo.children.parents.am.modules.video.course.AttendClassPresenter;
import com.cyvozo.children.parents.am.modules.video.course.util.HttpDnsHelper;
import com.cyvozo.children.parents.am.modules.video.playback.RotateTransformation;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusAddEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ZmlHideSubToolEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.statistics.CourseWareStatistics;
import com.cyvozo.children.parents.am.modules.video.signal.util.ZmlDocUtils;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.LoadPPTEvent;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.PopupInputEvent;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 儿童端
 * 白板相关类
 */

public class WhiteBoardFragment extends BaseWhiteBoardFragment implements WhiteBoardListener {

    public static final String TAG = "WhiteBoardFragment";
    /**
     * Courseware hash from the last loadSlides call; swithSlides uses it to build a slide URL when
     * none is supplied.
     */
    private String imgHashcode;

    private String zmlId;
    /**
     * Pixel height of the document content, from setZmlWebHeight; zmlScroll multiplies scroll
     * ratios by it, and loadSlides resets it to 0 on the image path.
     */
    private int zmlCurrentHeight;
    private AttendClassPresenter presenter;
    /**
     * Image aspect value passed to loadSlides; it chooses the scale type there and the decode size
     * in setImg.
     */
    private double ratio;
    /**
     * Last scroll distance received for an image slide; a finished image load scrolls to its
     * absolute value, so scrolls that arrive before the image is ready are not lost.
     */
    private double lastScroll;
    /**
     * Rotation passed to RotateTransformation on every image load; swithSlides resets it to 0.
     */
    private int lastRotate;
    /**
     * URL text of the slide image currently wanted; Glide callbacks compare against it to drop
     * results for stale requests, and the fallback chain rewrites it.
     */
    private String lastImageUrl;
    private TextView tvFileName;
    /**
     * Shared vertical scroll target; scollViewSetVisibility reapplies it when the scroll view
     * becomes visible again.
     */
    private int scrollTo;

    /**
     * Set in onStop so that onStart can tell a restart from the first start.
     */
    private boolean isStop = false;
    private EditText etInput;
    /**
     * False while an image request is in flight; scrollSlide only scrolls the view once a load has
     * succeeded.
     */
    private boolean isLoadImg = false;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; onDestroyView clears its pending runnables.
     */
    private Handler mHandler = new Handler();


    public WhiteBoardFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the user, lesson and permission values into a Bundle and sets it as the fragment's
     * arguments; lessonId is stored as a string.
     */
    public static WhiteBoardFragment newInstance(String id, String name, String avatar, String grade, String lessonUid, String lessonId, String childMobile, int classType, boolean isForbid) {
        final Bundle whiteBundle = new Bundle();
        whiteBundle.putString("user_id", id);
        whiteBundle.putString("user_name", name);
        whiteBundle.putString("user_avatar", avatar);
        whiteBundle.putString("user_grade", grade);
        whiteBundle.putString("childMobile", childMobile);
        whiteBundle.putString("lessonUId", lessonUid);
        whiteBundle.putString("lessonId", String.valueOf(lessonId));
        whiteBundle.putInt("classType", classType);
        whiteBundle.putBoolean("isForbid", isForbid);
        final WhiteBoardFragment fragment = new WhiteBoardFragment();
        fragment.setArguments(whiteBundle);
        return fragment;
    }

    /**
     * Picks the layout from the static immersive flag, which must already be set when the view is
     * inflated, because the two layouts differ (the immersive one has no file-name view).
     */
    @Override
    protected int getLayoutId() {
        if (AttendClassActivity.isImmersiveMode) {
            return R.layout.fragment_current_lesson_whiteboard_immersive;
        }
        return R.layout.fragment_current_lesson_whiteboard;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AttendClassActivity.isImmersiveMode) {
            // The immersive layout is not searched for the file-name view; the LoadPPTEvent
            // handler checks for null before writing to it.
            tvFileName = null;
        } else {
            tvFileName = view.findViewById(R.id.tv_file_name);
        }

        etInput = view.findViewById(R.id.et_input);

        controlView.setImmersiveMode(AttendClassActivity.isImmersiveMode);
        controlView.setWhiteListener(this);
    }

    @Nullable
    @Override
    public SocketIOManager getSocketIoManager() {
        // Casts the host, so this fragment only works inside AttendClassActivity; a detached
        // fragment makes getActivity return null and the call fail.
        return ((AttendClassActivity) getActivity()).getSocketIoManager();
    }

    @Nullable
    @Override
    public JSONObject getZmlUserInfo() {
        // Builds the user JSON for the document view from the fields the base class holds, with
        // the role fixed as "student".
        return new ZmlDocUtils.UserInfoBuilder()
                .setId(id)
                .setName(name)
                .setAvatar(avatar)
                .setGrade(grade)
                .setMobile(childMobile)
                .setRole("student")
                .build();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // The presenter is taken once the activity exists; the document branch of loadSlides
            // calls it without a null check.
            presenter = ((AttendClassActivity) getActivity()).getPresenter();
        }
    }

    /**
     * @param width      维持图片页面的宽高
     * @param itemHeight
     */
    @Override
    public void setViewGroupHeight(int width, int itemHeight) {
        // Sizes the outer whiteboard container directly to the given pixel width and item height.
        log( "setViewGroupHeight " + "width:" + width+ ";;itemHeight:" + itemHeight);

        ViewGroup.LayoutParams layoutParams = whiteRelativeLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = itemHeight;
        whiteRelativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void swithSlides(int currentPage, String currentImgUrl) {
        // Stores the page and scrolls back to the top before showing the new page, so a page
        // change never keeps the previous page's offset.
        this.currentPage = currentPage;
        log( "swithSlides " + "coursewareType: " + coursewareType  + " currentPage: " + this.currentPage);
        if (whiteScollview != null) {
            scrollTo = 0;
            whiteScollview.smoothScrollTo(0, scrollTo);
        }
        if(coursewareType == 10000501) {
            // With no URL from the signal, builds the slide address from the stored hash and page
            // number; for hash "abc" and page 3 it ends in "abc/slide-3.png".
            if(TextUtils.isEmpty(currentImgUrl)){
                currentImgUrl = "https://image.courseware.example/" + imgHashcode + "/slide-" + currentPage +".png";;
            }
            // Clears the saved scroll and rotation so the new image loads upright, and the
            // post-load scroll goes to 0.
            lastScroll = 0;
            lastRotate = 0;
            setImg(currentImgUrl);
            CourseWareStatistics.getInstance().signal_loadSlides_ppt(coursewareType,classType, "图片地址:" + currentImgUrl);
        } else if((coursewareType == 1000502) ||
                (coursewareType == 1000503) ) {
            if(zmlUtils !=null){
                CourseWareStatistics.getInstance().signal_loadSlides_zm(coursewareType,classType, "showPage" + ":" + currentPage);
                // Types 1000502 and 1000503 pass the page with sendData, while 1000504 below uses
                // sendLocalData; each is skipped when the document view is absent.
                zmlUtils.sendData("showPage", currentPage);
            }
        } else if((coursewareType == 1000504)) {
            if(zmlUtils !=null){
                CourseWareStatistics.getInstance().signal_loadSlides_zm(coursewareType,classType, "showPage" + ":" + currentPage);
                zmlUtils.sendLocalData("showPage", currentPage);
            }
        }
    }

    @Override
    public void sendWhiteData(SocketMsgBean socketMsgBean) {

        // Records the outgoing message text (or null) for statistics, then forwards the message
        // unchanged to the socket manager.
        CourseWareStatistics.getInstance().signal_zmlMessage(coursewareType,classType,(socketMsgBean !=null) ? socketMsgBean.toString() : null);
        mSocketIOManager.sendWhiteData(socketMsgBean);
    }

    @Override
    public void sendSlidesMessage() {
        mSocketIOManager.sendSlidesMessage();
    }

    @Override
    public void scrollSlide(double distance, int rotate) {
        // The distance may be negative; only its absolute value, truncated to an int, is used, so
        // -12.7 scrolls to 12.
        log( "distance:" + distance + ";;((int) distance):" + (int) Math.abs(distance) + ";rotate:" + rotate);
        log( "scrollSlide " + "coursewareType: " + coursewareType);
        scrollTo = (int) Math.abs(distance);
        CourseWareStatistics.getInstance().signal_scroll_slide(coursewareType,classType,"scrollTo:" + scrollTo);
        // On the image path, scrolling happens only after an image has loaded; otherwise only
        // lastScroll is updated, and onResourceReady applies it later.
        if(coursewareType == 10000501) {
            if (isLoadImg) {
                // With zero distance, a rotate of 3 or less, class type 2 and a rotation that is
                // new or nonzero, the same URL is reloaded with the new rotation instead of
                // scrolling; lastScroll is not updated in that case.
                if (distance == 0 && rotate <= 3 && ((lastRotate != 0) || lastRotate != rotate) && classType == 2) {
                    lastRotate = rotate;
                    setImg(lastImageUrl);
                    return;
                } else {
                    whiteScollview.smoothScrollTo(0, scrollTo);
                }
            }
            lastScroll = distance;
        } else if((coursewareType == 1000502) ||
                (coursewareType == 1000503) ||
                (coursewareType == 1000504) ) {
            // The document types scroll at once, with no load gate.
            whiteScollview.smoothScrollTo(0, scrollTo);
        }
    }

    @Override
    public String getInputText() {
        // Returns the typed text only while the input box is shown; a hidden or empty box gives
        // "".
        String inputValue = (etInput.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etInput.getText().toString())) ? etInput.getText().toString() : "";
        return inputValue;
    }

    @Override
    public void setZmlWebHeight(double height) {
        log( "setZmlWebHeight " + "ratio: " + height);
        ViewGroup.LayoutParams layoutParams = zmlUtils.getLayoutParams();
        // height is a ratio of the document view's laid-out height; with a height of 600 and a
        // ratio of 1.5 the result is 900, and if that equals the current value the control view is
        // not resized again.
        if(zmlCurrentHeight == (int) (layoutParams.height * height)){
            return;
        }
        zmlCurrentHeight = (int) (layoutParams.height * height);
        log( "setZmlWebHeight " + "zmlCurrentHeight: " + zmlCurrentHeight);
        controlView.setZmlControlViewWH(zmlCurrentHeight);
    }

    @Override
    public void zmlScroll(double ratio) {
        log( "zmlScroll " + "ratio: " + ratio);
        log( "zmlScroll " + "zmlCurrentHeight * ratio: " + (int) Math.abs(zmlCurrentHeight * ratio));
        // Converts a scroll ratio to pixels with the last content height; 900 × 0.25 scrolls to
        // 225, and before any height is set the target is 0.
        scrollTo = (int) Math.abs(zmlCurrentHeight * ratio);
        whiteScollview.smoothScrollTo(0, scrollTo);
    }

    @Override
    public void zmlOperation(String action, Object object) {
        log( "zmlOperation " + "action: " + action);
        if (object instanceof JSONObject) {
            log( "zmlOperation " + "object: " + ((JSONObject) object).toString());
        }
        if (zmlUtils != null) {
            // Forwards the action and payload as-is; if the document view is missing, the call is
            // dropped.
            zmlUtils.sendData(action, object);
        }
    }

    @Override
    public void controlVisible(boolean visible) {
        log( "controlVisible: " + visible);
        CourseWareStatistics.getInstance().signal_zmldoc(coursewareType,classType, "controlVisible:" + visible);
        // Statistics are recorded first; the helper then toggles the scroll view and tells
        // sub-tool listeners.
        scollViewSetVisibility(visible);
    }

    /**
     * @param imgHashcode          课件资源的哈希值
     * @param currentPage          幻灯片当前页数
     * @param ratio                图片比例
     * @param width                ImageView 的宽
     * @param height               ImageView 的高
     * @param maxScale
     * @param whiteBoardTargetInfo 课件数据，为空时按哈希值查询课件类型
     * @param coursewareType       老师课件类型
     */
    @Override
    public void loadSlides(String imgHashcode, int currentPage, double ratio, int width, int height, float maxScale, String whiteBoardTargetInfo, int coursewareType) {
        this.imgHashcode = imgHashcode;
        this.ratio = ratio;
        // Empty target info means the courseware type is looked up by hash and the parameter type
        // is ignored; the info then becomes "" so the request body gets a non-null string.
        if(TextUtils.isEmpty(whiteBoardTargetInfo)) {
            this.coursewareType = SaveCoursewareData.getInstance().getCoursewareType(imgHashcode);
            whiteBoardTargetInfo = "";
        } else {
            this.coursewareType = coursewareType;
        }
        CourseWareStatistics.getInstance().signal_switch_slide(this.coursewareType,classType, "ratio:" + ratio + ";;viewWidth:" +width +";;;viewHeight:" +height);
        // Image path: show the image view, pause and clear the document view and hide it, then
        // size the image view to the given pixels.
        if (this.coursewareType == 10000501) {

            //如果是沉浸式模式，使用背景色为白色背景
            if (AttendClassActivity.isImmersiveMode) {
                //背景色改为白色
                whiteBoardBg.setImageResource(R.color.white);
                immersiveBackground = "";
            }
            pptImg.setVisibility(View.VISIBLE);
            scollViewSetVisibility(true);
            zmlUtils.onPause();
            zmlUtils.clearCache(true);
            zmlUtils.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = pptImg.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            pptImg.setLayoutParams(layoutParams);
            // Tall or wide content decides alignment: a ratio above 1.2 centres the image,
            // anything else pins it to the top.
            if(ratio > 1.2) {
                pptImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                pptImg.setScaleType(ImageView.ScaleType.FIT_START);
            }
            // Reset so that a later setZmlWebHeight on the document path is not skipped by its
            // equal-height check.
            zmlCurrentHeight = 0;
            CourseWareStatistics.getInstance().getZmData_net_start(this.coursewareType,classType,"");
            if (classType == 3){
                AnalyticsUtils.trackEventWithUserId(getContext(), "2_xzk_kejian","普通");
            }
        } else if (this.coursewareType == 1000502
                || this.coursewareType == 1000503
                || this.coursewareType == 1000504) {
            CourseWareStatistics.getInstance().getZmData_net_start(this.coursewareType,classType, "" + AttendClassActivity.isImmersiveMode);
            if(AttendClassActivity.isImmersiveMode){
                //背景色改为透明
                whiteBoardBg.setImageResource(R.color.transparent);
                immersiveBackground = "";
            }
            // Document path: hide the image and scroll view, size the document view, and ask the
            // presenter for the document with the hash as its id.
            pptImg.setVisibility(View.GONE);
            scollViewSetVisibility(false);
            zmlUtils.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = zmlUtils.getLayoutParams();
            layoutParams.width =  width;
            layoutParams.height = height;
            zmlUtils.setLayoutParams(layoutParams);
            zmlId = imgHashcode;
            presenter.getZmlLesson(new ZmlBody(zmlId, this.coursewareType, whiteBoardTargetInfo));
        }
        // Posted for both paths, and also when the type matches neither branch.
        EventBusUtils.post(new LessonStatusAddEvent("老师切换了课件"));
    }

    /**
     *
     * @param visible true 显示 false 不显示
     */
    private void scollViewSetVisibility(boolean visible) {
        // Posts the inverse flag, so showing the scroll view sends "hide = false" to sub-tool
        // listeners.
        EventBusUtils.post(new ZmlHideSubToolEvent(!visible));
        whiteScollview.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            //兼容接收到需要滚动的消息放置webView并没有显示
            if(scrollTo != whiteScollview.getScrollY()) {
                log( "scollViewSetVisibility " + "whiteScollview.getScrollY():" + whiteScollview.getScrollY() + ";;scrollTo:" + scrollTo);
                whiteScollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        whiteScollview.smoothScrollTo(0, scrollTo);
                    }
                }, 100);
            }
            if(coursewareType != 1) {
            }
        }
    }

    /**
     * Accepts a String URL, which becomes lastImageUrl, or a GlideUrl, which leaves lastImageUrl
     * alone; any other type is ignored.
     */
    private void setImg(final Object imgURL){

        log( "setImg imgURL getClass:" + String.valueOf(imgURL.getClass()));
        if(imgURL instanceof String){
            //普通学习空间显示
            lastImageUrl = (String) imgURL;
            if(AttendClassActivity.isImmersiveMode) {
                // In immersive mode the page-0 draft board is shown as a plain white fill with no
                // network load.
                if(lastImageUrl.contains("draftboard/slide-0.png")){
                    //如果是沉浸式模式，并且讲义页为 0 时，使用白色背景
                    pptImg.setImageResource(R.color.white);
                    return;
                }
            }
        } else if (imgURL instanceof GlideUrl) {
            //绑定类型显示
        } else {
            return;
        }
        log( "setImg imgURL:" + imgURL.toString());

        // An empty URL clears the image to transparent without starting a request.
        if(TextUtils.isEmpty(imgURL.toString())){
            pptImg.setImageResource(R.color.transparent);
            return;
        }
        isLoadImg = false;
        ViewGroup.LayoutParams layoutParams = pptImg.getLayoutParams();
        // Decodes at half the view size; for a very tall image (ratio below 0.3) with a view of
        // 1000 × 600, the height becomes 500 / 0.3 = 1666 and the width becomes 1666 × 0.2 = 333
        // when the ratio is 0.2.
        int imgWidth = layoutParams.width / 2;
        int imgHeight = layoutParams.height / 2;;
        if(ratio < 0.3) {
            imgHeight = (int) (imgWidth/0.3);
            imgWidth =  (int) (imgHeight * ratio);
        }
        log( "setImg imgWidth:" + imgWidth + ";;imgHeight:" + imgHeight + ";;ratio:" + ratio);
        if(pptImg != null){
            Glide.with(this)
                    .asDrawable()
                    .load(imgURL)//传入url，并且请求的是Drawable类型
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .override(imgWidth, imgHeight)
                            .placeholder(R.color.transparent) //正在加载中的图片，也可以是资源文件
                            .error(R.color.transparent) //异常是显示的图片，也可以是资源文件
                            .transform(new RotateTransformation(getContext(),lastRotate)))                                                  //对图片进行旋转
                    .listener(new RequestListener<Drawable>() { //对图片进行一些监听，监听图片
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // Only failures for the URL still wanted, or for any GlideUrl retry,
                            // start the fallback; a failure from an earlier slide's request is
                            // ignored.
                            if(((imgURL instanceof String) && (imgURL.equals(lastImageUrl))) || imgURL instanceof GlideUrl) {

                                log( "RequestListener_onLoadFailed " + "imgURL: " + String.valueOf(imgURL) + ";;;lastImageUrl:" + lastImageUrl);
                                if (NetworkUtils2.isNetworkAvailable(getContext())) {
                                    //Glide 请求图片失败后，再次通过 httdns拼接 URL 获取图片
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Fallback order: first retry through the HttpDns form
                                            // of the address; when that text matches the current
                                            // URL, switch the primary host to the backup host
                                            // once; once lastImageUrl no longer holds the primary
                                            // host, the image is cleared, so the chain ends.
                                            if ((imgURL instanceof String) && (imgURL.equals(lastImageUrl))) {
                                                GlideUrl url = HttpDnsHelper.getInstance().getDnsImgUrl((String) imgURL);
                                                if (!lastImageUrl.equals(url.toString())) {
                                                    // Passing a GlideUrl keeps lastImageUrl on the
                                                    // String address, so the GlideUrl branch below can
                                                    // still rewrite that host if this retry fails.
                                                    setImg(url);
                                                } else {
                                                    //OSS 返回的地址和 HttpDns 拼接之后的地址都已经请求失败了，再请求一次备用地址
                                                    if (lastImageUrl.contains("https://image.courseware.example/")) {
                                                        lastImageUrl = lastImageUrl.replace("https://image.courseware.example/", "https://slides-backup.example/");
                                                        setImg(lastImageUrl);
                                                    } else {
                                                        pptImg.setImageResource(R.color.transparent);
                                                    }
                                                }
                                            } else if(imgURL instanceof GlideUrl) {

                                                //OSS 返回的地址和 HttpDns 拼接之后的地址都已经请求失败了，再请求一次备用地址
                                                if (lastImageUrl.contains("https://image.courseware.example/")) {
                                                    lastImageUrl = lastImageUrl.replace("https://image.courseware.example/", "https://slides-backup.example/");
                                                    setImg(lastImageUrl);
                                                } else {
                                                    pptImg.setImageResource(R.color.transparent);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // With no network, no retry is tried and the image is cleared.
                                    pptImg.setImageResource(R.color.transparent);
                                }
                            }
                            // Returning false lets Glide go on to show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {

                            // Marks the load done only for the current URL or a retry, then posts
                            // the saved scroll so that scrolls received during loading take
                            // effect.
                            if(((imgURL instanceof String) && (imgURL.equals(lastImageUrl))) || imgURL instanceof GlideUrl) {
                                log( "RequestListener_onResourceReady " + "imgURL: " + String.valueOf(imgURL) + ";;;lastImageUrl:" + lastImageUrl);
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
                    })
                    .into(pptImg);
        }
    }

    public void setWhiteboardCanCanvas(boolean flag) {
        // A forbid flag set by the teacher overrides the caller's flag and keeps drawing off.
        if (isForbid && controlView != null) {
            controlView.setIsCanCanvas(false);
        } else if (controlView != null) {
            controlView.setIsCanCanvas(flag);
        }
    }

    /**
     * 老师旧版本android  设置画笔倍率
     *
     * @param isOldVersion
     */
    public void setTeacherOldVersion(boolean isOldVersion) {
        // Passes the teacher's old-version flag on to controlView, which sets the pen scale.
        if (controlView != null) {
            controlView.setPenScale(isOldVersion);
        }
    }

    @Override
    public String getURLSuffix() {
        // Fixed query suffix that identifies this client as a phone used by a student in class.
        return "?device=APhone&role=student&usage=class";
    }


    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void refreshViews() {

    }


    @Override
    public void rotateSlide(int rotateDegree) {

    }

    /**
     * Stores the teacher's forbid flag, so later setWhiteboardCanCanvas calls respect it, and
     * toasts the change; this runs on the posting thread because no thread mode is given.
     */
    @Subscribe
    public void isForbddenDrawEvent(ForbiddenDrawBean forbiddenDrawEvent) {
        log( "forbidden draw  isForbidden : " + forbiddenDrawEvent.isIsdrawforbidden());
        isForbid = forbiddenDrawEvent.isIsdrawforbidden();
        if (controlView != null) {
            if (isForbid) {
                ToastUtils.showLong("工具栏已被老师禁用");
                controlView.setIsCanCanvas(false);
            } else {
                ToastUtils.showLong("工具栏已被老师启用");
                controlView.setIsCanCanvas(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopupInputEvent(LoadPPTEvent event) {
        // Looks up the file name by slide uid and strips only the last extension, so
        // "unit.final.pptx" shows as "unit.final"; unknown uids change nothing.
        String filename = DealSocketUtil.pptFileName.get(event.getSlideUid());
        com.logger.core.Logger.debug("!load-ppt" + "load-ppt" + " FileName: " + filename);
        if (filename != null) {
            if(filename.contains(".")){
                filename = filename.substring(0, filename.lastIndexOf("."));
            }
            if (tvFileName != null) {
                tvFileName.setText(filename);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopupInputEvent(PopupInputEvent event) {
        // Works as a toggle: a visible box is closed (keyboard hidden, text cleared), and a hidden
        // one is opened at the touch point.
        if (etInput.getVisibility() == View.VISIBLE){
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
            etInput.setText("");
            etInput.setVisibility(View.GONE);
            return;
        }

        // Copies the current params and places the box with top-left margins at the touch
        // coordinates; the pixel text size is converted to sp because setTextSize takes sp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(etInput.getLayoutParams());
        params.setMargins((int) event.getDownX(), (int) event.getDownY(), 0, 0);
        etInput.setLayoutParams(params);
        etInput.setTextSize(ScreenUtils.px2sp(getContext(), event.getTextSize()));

        etInput.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhiteBoardToolEvent(WhiteBoardToolBean event) {

        if (event.getTpye() != null) {

            // Maps each tool and sub-type to the numeric shape code controlView takes; a LINE,
            // CIRCLE, RECT or TRIANGLE event with an unmatched sub-type leaves the current shape
            // unchanged.
            switch (event.getTpye()) {
                case PEN:
                    controlView.setShape(1);
                    break;
                case LINE:
                    if (event.getSubTpye() == WhiteBoardToolBean.SubTpye.LINE) {
                        controlView.setShape(2);
                    } else if (event.getSubTpye() == WhiteBoardToolBean.SubTpye.ARROW) {
                        controlView.setShape(13);
                    }

                    break;
                case CIRCLE:
                    if (event.getSubTpye() == WhiteBoardToolBean.SubTpye.CIRCLE_EMPTY) {
                        controlView.setShape(6);
                    } else if (event.getSubTpye() == WhiteBoardToolBean.SubTpye.CIRCLE_SINCERE) {
                        controlView.setShape(10);
                    }
                    break;
                case RECT:
                    if (event.getSubTpye() == WhiteBoardToolBean.SubTpye.RECT_EMPTY) {
                        controlView.setShape(5);
                    } else if (event.getSubTpye() == WhiteBoardToolBean.SubTpye.RECT_SINCERE) {
                        controlView.setShape(9);
                    }
                    break;
                case TRIANGLE:
                    if (event.getSubTpye() == WhiteBoardToolBean.SubTpye.RIGHT_TRIANGLE) {
                        controlView.setShape(14);
                    } else if (event.getSubTpye() == WhiteBoardToolBean.SubTpye.ISOSCELES_TRIANGLE) {
                        controlView.setShape(15);
                    }
                    break;
                case TEXT:
                    controlView.setShape(11);
                    break;
                case ERASER:
                    controlView.setShape(7);
                    break;
                case RECT_ERASER:
                    controlView.setShape(8);
                    break;
                default:
                    break;
            }
        }
        if (event.getSize() != null) {
            // Each size group is applied only when present, so one event can change shape, widths,
            // text size and colour together or just one of them.
            switch (event.getSize()) {
                case SMALL:
                    controlView.setPenWidth(getResources().getDimensionPixelOffset(R.dimen.x2));
                    break;
                case MIDDLE:
                    controlView.setPenWidth(getResources().getDimensionPixelOffset(R.dimen.x4));
                    break;
                case BIG:
                    controlView.setPenWidth(getResources().getDimensionPixelOffset(R.dimen.x9));
                    break;
                default:
                    break;
            }
        }
        if (event.getTextSize() != null) {
            switch (event.getTextSize()) {
                case SMALL:
                    controlView.setTextSize(getResources().getDimensionPixelOffset(R.dimen.x14));
                    break;
                case MIDDLE:
                    controlView.setTextSize(getResources().getDimensionPixelOffset(R.dimen.x24));
                    break;
                case BIG:
                    controlView.setTextSize(getResources().getDimensionPixelOffset(R.dimen.x48));
                    break;
                default:
                    break;
            }
        }
        if (event.getEraserSize() != null) {
            switch (event.getEraserSize()) {
                case SMALL:
                    controlView.setEraserWidth(getResources().getDimensionPixelOffset(R.dimen.x2));
                    break;
                case MIDDLE:
                    controlView.setEraserWidth(getResources().getDimensionPixelOffset(R.dimen.x4));
                    break;
                case BIG:
                    controlView.setEraserWidth(getResources().getDimensionPixelOffset(R.dimen.x9));
                    break;
                default:
                    break;
            }
        }
        if (event.getColor() != null) {
            switch (event.getColor()) {
                case RED:
                    controlView.setPenColor("#EF4C4F");
                    break;
                case ORANGE:
                    controlView.setPenColor("#FF9F5D");
                    break;
                case BLUE:
                    controlView.setPenColor("#2BA6F3");
                    break;
                case GREEN:
                    controlView.setPenColor("#39CF64");
                    break;
                case BLACK:
                    controlView.setPenColor("#000000");
                    break;
                case WHITE:
                    controlView.setPenColor("#FFFFFF");
                    break;
                default:
                    break;
            }
        }

        // Any tool change also closes an open text box and discards its unsent text.
        if (etInput.getVisibility() == View.VISIBLE) {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
            etInput.setText("");
            etInput.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPicEvent(UploadPicEvent event) {
        // Forwards the upload event straight to the socket manager as an open-document message.
        mSocketIOManager.sendOpenPPTDoc(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped on the first start; after a stop, the canvas is redrawn and socket listeners are
        // registered again before the flag is cleared.
        if (isStop) {
            if (controlView != null) {
                controlView.drawDrop();
            }
            isStop = false;
            setSocketListener();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            // Drops pending retries and scroll runnables before the views are torn down, so none
            // of them runs against a destroyed view.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }
}
