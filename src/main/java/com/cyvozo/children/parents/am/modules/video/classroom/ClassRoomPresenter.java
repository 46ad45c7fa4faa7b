/*
 * Drives the classroom screen's server calls. Each public method asks the interactor for an RxJava
 * stream and subscribes with a ResponseSubscriber, then calls back into the view only while one is
 * attached. Most subscriptions join the base class's disposable set, but the courseware fetch
 * keeps its own Disposable so that a new request or destroy can cancel it alone. Some results are
 * cached in fields for later calls: giveGood fills the scale that getGiveGoodScaleNum reports,
 * getPartnerInfo fills the partner that addFruit sends, and setQuestionDescription holds the text
 * that uploadFile sends when type is -1. Image uploads go through an OssServiceApi that is created
 * on first use from the interactor's API service.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.am.api.bean.AddFruitBean;
import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.TencentSingBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonCourseRequest;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssService;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssServiceApi;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;
import com.zenvevio.lib.zml.CallBackFunction;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("ALL")
@ActivityScope
public class ClassRoomPresenter extends BasePresenter<ClassRoomContract.IView,ClassRoomContract.Interactor>
        implements ClassRoomContract.IPresenter {

    /**
     * Partner cached by getPartnerInfo. It stays null until that call succeeds while a view is
     * attached, and until then addFruit sends an empty partner id.
     */
    private PartnerInfo  mPartnerInfo;
    /**
     * Built on the first uploadFile call and reused afterwards; building it casts mInteractor to
     * ClassRoomInteractor to reach its API service.
     */
    private OssServiceApi ossServiceApi;

    /**
     * Scale from the last successful giveGood. It is null before then, and getGiveGoodScaleNum
     * turns null into 1.
     */
    @SuppressWarnings("NullableProblems")
    private Integer mGiveGoodScaleNum;

    /**
     * The interactor is handed to the base class, which exposes it as mInteractor for every
     * request below.
     */
    @Inject
    public ClassRoomPresenter(ClassRoomContract.Interactor interactor) {
        super(interactor);
    }


    /**
     * The whole bean is logged and then passed to the view. On failure, the error message goes
     * into the tracking event and the view is told with no arguments.
     */
    @Override
    public void getTencentSign(String uid) {
        addDisposable(mInteractor.getTencentSign(uid)
                .subscribeWith(new ResponseSubscriber<TencentSingBean>() {
                    @Override
                    protected void onSuccess(final TencentSingBean tencentSingBean) throws Exception {
                        ifViewAttached(view -> {
                            Logger.e(tencentSingBean.toString());
                            // 只记录签名是否存在，不记录签名本身
                            FullLinkHelper.trackSplitEvent("tencent_sign&signStr&" + !TextUtils.isEmpty(tencentSingBean.getTencentSing()));
                            view.onGetTencentSignSuccess(tencentSingBean);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        FullLinkHelper.trackSplitEvent("tencent_sign_-1&msg&" + e.getMessage());
                        ifViewAttached(ClassRoomContract.IView::onGetTencentSignError);
                    }
                }));
    }

    /**
     * The result is only stored, never shown; the empty failure handler leaves any earlier scale
     * in place.
     */
    @Override
    public void giveGood() {
        addDisposable(mInteractor.giveGood()
                .subscribeWith(new ResponseSubscriber<Integer>() {
                    @Override
                    protected void onSuccess(final Integer scale) throws Exception {
                        ifViewAttached(view -> {
                            // This is stored inside ifViewAttached, so a reply that arrives after
                            // the view detaches is dropped and the old value stays.
                            mGiveGoodScaleNum = scale;
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                        });
                    }
                }));
    }

    /**
     * Example: before any successful giveGood this returns 1, and after a reply of 3 it returns 3.
     */
    @Override
    public int getGiveGoodScaleNum() {
        if (mGiveGoodScaleNum != null) {
            return mGiveGoodScaleNum;
        }
        return 1;
    }

    /**
     * Fetches the game courseware list before the lesson and hands it to LocalDialogManager to
     * start downloading. Any failure goes to that manager's network-error handler instead.
     */
    @Override
    public void getZmlLessonBefore(LessonCourseRequest lessonCourseRequest) {

        addDisposable(mInteractor.getZmlLessonBefore(lessonCourseRequest)
                .subscribeWith(new ResponseSubscriber<List<GameCoursewareBean>>() {
                    @Override
                    protected void onFailure(final Throwable e, boolean isNetError) throws Exception {
                        ClassRoomPresenter.this.ifViewAttached(view -> LocalDialogManager.getInstance().onNetInterfaceError());
                    }

                    @Override
                    protected void onSuccess(final List<GameCoursewareBean> gameCoursewareBeanList) throws Exception {
                        ClassRoomPresenter.this.ifViewAttached(view -> LocalDialogManager.getInstance().startDownLoadInit(gameCoursewareBeanList));
                    }
                }));
    }

    /**
     * Retries still allowed for the current getZmlLesson request. It is reset to 3 by each new
     * request and lowered by one per failed attempt.
     */
    private int getCoursewareCount;
    private Disposable coursewareDisposable; // 游戏资源获取任务进行时的取消勾
    /**
     * Stops the in-flight courseware attempt if there is one. Calling it again on an already
     * disposed handle has no further effect.
     */
    public void cancelCoursewareRequest() {
        if (coursewareDisposable != null) {
            coursewareDisposable.dispose();
        }
    }

    /**
     * The courseware request is cancelled here because it is not in the base class's disposable
     * set; the base class then releases the rest.
     */
    @Override
    public void destroy() {
        cancelCoursewareRequest();
        super.destroy();
    }

    @Override
    public void getZmlLesson(ZmlBody zmlBody) {
        // Cancelling the earlier fetch first keeps two retry chains from sharing and overwriting
        // the same counter and disposable.
        cancelCoursewareRequest();
        // With 3, a fetch that keeps failing sends four requests (the first plus three retries)
        // before onGetZmlLessonFail is called.
        getCoursewareCount = 3; // 获取课件的次数
        tryGetZmlLesson(zmlBody);
    }

    /**
     * 试着再去拿一下课件数据（防止第一次进来网络错误）
     * @param zmlBody 课件请求入参
     */
    private void tryGetZmlLesson(final ZmlBody zmlBody) {
            // Each attempt replaces the stored handle, so cancelCoursewareRequest stops the most
            // recent retry.
            coursewareDisposable = mInteractor.getZmlLesson(zmlBody)
                    .subscribeWith(new ResponseSubscriber<ZmlBean>() {
                        @Override
                        protected void onSuccess(final ZmlBean zmlBean) throws Exception {
                            ifViewAttached(view -> {
                                // Non-ZML courseware with a manifest URL needs a local game
                                // download. ZML courseware, or a missing manifest or an empty URL,
                                // takes the empty-local-game path with the same bean.
                                if (zmlBody.getCoursewareType() != CoursewareType.ZML
                                        && zmlBean.getManifestContent() != null
                                        && !TextUtils.isEmpty(zmlBean.getManifestContent().getUrl())) {
                                    view.onLocalGameDownLoad(zmlBean.getManifestContent(), zmlBean);
                                } else {
                                    view.onEmptyLocalGame(zmlBean);
                                }
                                // Tracking runs after either branch, logging the content URL and
                                // then the courseware id as a successful fetch.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("zml_url", zmlBean.getContent());
                                FullLinkHelper.trackWithMap("courseware_zml_url", map);
                                FullLinkHelper.trackJsonResult("fetch_local_courseware", "couresewareId=" + zmlBean.getCouresewareId(), true, null);
                            });
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetError) throws Exception {
                            ifViewAttached(view -> {
                                FullLinkHelper.trackSplitEvent("courseware_zml_url_-1&msg&" + e.getMessage());
                                // The counter goes 3, 2, 1, 0 across retries, and the next failure
                                // reports the error. Retrying happens only while a view is
                                // attached, since this block runs inside ifViewAttached.
                                if (getCoursewareCount > 0) {
                                    getCoursewareCount--;
                                    tryGetZmlLesson(zmlBody);
                                } else {
                                    view.onGetZmlLessonFail();
                                    FullLinkHelper.trackJsonResult("fetch_local_courseware", "zmlId=" + zmlBody.getZmlId() + "&error=" + e.getMessage(), false, null);
                                }
                            });
                        }
                    });
    }

    /**
     * Uploads the local image at url. On success, on the activity's UI thread, it either files an
     * online-help request (type -1) or reports the object key as a screenshot of that type.
     */
    @Override
    public void uploadFile(final FragmentActivity context, final String lessonUid, final String url, final int type) {

        //上传图片
        if (ossServiceApi == null)
            ossServiceApi = new OssServiceApi(((ClassRoomInteractor)mInteractor).getApiService());
        ossServiceApi.uploadImg(context, url,new OssService.ProgressCallback() {

            @Override
            public void onFail(CallBackFunction function, String error) {
                // The view is touched only on context's UI thread; when context is null, nothing
                // is shown.
                ifViewAttached(view -> {
                    if (context != null) {
                        context.runOnUiThread(() -> {
                            // Clears the loading state and shows a fixed failure message.
                            view.hideActionLoading();
                            view.toast("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25");

                        });
                    }
                });
            }

            @Override
            public void onSuccess(CallBackFunction function, String objectKey) {
                ifViewAttached(view -> {
                    if (context != null) {
                        context.runOnUiThread(() -> {
                            if (type == -1) {
                                // Sends the description held when the upload finishes, so a
                                // setQuestionDescription call made during the upload is what gets
                                // sent.
                                onlinehelp(objectKey, lessonUid,questionDescription);
                            } else {
                                uploadScreenShotUrl(lessonUid, objectKey, type);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The help text is URL-encoded as UTF-8 before sending; if encoding throws, an empty string is
     * sent instead. Loading is shown on subscribe, and on failure the error message goes to the
     * view's online-help error callback.
     */
    private void onlinehelp(String objectKey,String lessonUid,String wantedHelp) {
        String wantedHelpStr = "";
        try {
            wantedHelpStr = URLEncoder.encode(wantedHelp, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        addDisposable(mInteractor.onlinehelp(lessonUid,objectKey,wantedHelpStr)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        ifViewAttached(LoadingToastView::showActionLoading);
                    }})
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        ifViewAttached(view -> view.onOnlineHelpSuccess());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> view.onOnlineHelpError(e.getMessage()));
                    }
                }));
    }

    /**
     * Help text for the next online-help upload, capped at 100 characters by
     * setQuestionDescription.
     */
    private String questionDescription;

    @Override
    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
        // Example: a 150-character text keeps characters 0 to 99; text of 100 characters or fewer
        // is kept whole.
        if (this.questionDescription.length() > 100) {
            this.questionDescription = this.questionDescription.substring(0, 100);
        }
    }

    /**
     * Only caches the partner; failures are ignored, so mPartnerInfo keeps its previous value.
     */
    @Override
    public void getPartnerInfo() {
        addDisposable(mInteractor.getPartnerInfo()
                .subscribeWith(new ResponseSubscriber<PartnerInfo>() {
                    @Override
                    protected void onSuccess(final PartnerInfo partnerInfo) throws Exception {
                        ifViewAttached(view -> {
                            mPartnerInfo  = partnerInfo;
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                }));
    }

    @Override
    public void addFruit(String lessonUid) {
        // The partner id comes from the cache, or is "" when there is no partner or its id is
        // empty. The reason sent is always "END_CLASS".
        addDisposable(mInteractor.addFruit(lessonUid, (mPartnerInfo != null && !TextUtils.isEmpty(mPartnerInfo.getPartnerId()) ? mPartnerInfo.getPartnerId() : ""), "END_CLASS")
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        ifViewAttached(LoadingToastView::showActionLoading);
                    }
                })
                .subscribeWith(new ResponseSubscriber<AddFruitBean>() {
                    @Override
                    protected void onSuccess(final AddFruitBean addFruitBean) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.onAddFruitSuccess(addFruitBean, mPartnerInfo, true);
                        });
                    }

                    // Failure reuses the success callback with a null bean, a null partner and
                    // false, so the view handles both outcomes in one method.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.onAddFruitSuccess(null, null, false);
                        });
                    }
                }));
    }

    /**
     * Reports the uploaded object key for the lesson. Both outcomes clear loading and end with
     * sendScreenShotEnd, and failure also toasts the error message.
     */
    private void uploadScreenShotUrl(String lessonUid,String objectKey,int type) {
        addDisposable(mInteractor.uploadScreenShotUrl(lessonUid,objectKey,type)
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.sendScreenShotEnd(true);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                            view.sendScreenShotEnd(false);
                        });
                    }
                }));
    }

}
