/*
 * Presenter for the lesson entry screen. It loads accompany info, meaning courses and banners, and
 * keeps it cached. A chosen course then goes through a status check, a room-entry request and a
 * class-student lookup before the view is asked to open the room. Most requests show a loading
 * indicator when subscribed and report their result or error to the attached view; all of them go
 * through the interactor and are registered with addDisposable. The steps after the status check
 * read the shared fields: accompanyInfo and courseInfos from loadAccompanyInfo, and selectedIndex
 * from setSelectedIndex. So those must be set before a room can be built.
 */
package com.cyvozo.children.parents.am.lessonpreview;

import android.app.Application;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.AccompanyInfo;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.CheckInformationBean;
import com.cyvozo.children.parents.am.api.bean.CourseInfo;
import com.cyvozo.children.parents.am.api.bean.LessonStatus;
import com.cyvozo.children.parents.am.api.bean.PreviewCourseWareBean;
import com.cyvozo.children.parents.am.api.bean.SvRoomBean;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.mvp.supervise.contract.SuperviseContract2;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.AppConfigStore;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;
import com.cyvozo.lib_common.util.SpUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

@AppScope
public class LessonEntryPresenter extends BasePresenter<SuperviseContract2.View,
        SuperviseContract2.Interactor> implements SuperviseContract2.Presenter {

    /**
     * Course list from the last successful loadAccompanyInfo, or whatever setCourseInfos was last
     * given. It is null until then, and getCourseInfo returns null while it is.
     */
    private ArrayList<CourseInfo> courseInfos;

    /**
     * Position in courseInfos that parseRoomResponse builds the room from. It stays 0 until
     * setSelectedIndex is called.
     */
    private int selectedIndex;

    /**
     * Last successfully loaded info. checkBanner reads its bottom banners and requestEnterRoom
     * reads its isNewChannel flag, so both rely on loadAccompanyInfo having succeeded first.
     */
    private AccompanyInfo accompanyInfo;

    @Inject
    public LessonEntryPresenter(SuperviseContract2.Interactor mInteractor) {
        super(mInteractor);
    }

    @Override
    public ArrayList<CourseInfo> getCourseInfos() {
        return courseInfos;
    }

    /**
     * Opens the bottom banner at position only when the server reports the user's information as
     * complete. Otherwise the view is shown the check-information prompt with the returned bean.
     * If no banners are cached, nothing opens, but the loading indicator is still hidden. position
     * must be a valid index into the banner list.
     */
    @Override
    public void checkBanner(int position) {
        addDisposable(mInteractor.checkInformation()
                .doOnSubscribe(disposable -> ifViewAttached(LoadingToastView::showActionLoading))
                .subscribeWith(new ResponseSubscriber<CheckInformationBean>() {


                    @Override
                    protected void onSuccess(CheckInformationBean bean) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            if (bean.iscComplete()) {
                                if (accompanyInfo != null && accompanyInfo.getBottomBanners() != null
                                        && accompanyInfo.getBottomBanners().size() > 0) {
                                    view.openLink(accompanyInfo.getBottomBanners().get(position).getLinkUrl(), null,0);
                                }
                            } else {
                                view.showCheckInformation(bean);
                            }

                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetwork) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }
                }));
    }

    @Override
    public CourseInfo getCourseInfo(int index) {
        // Returns null only when no list is cached. Otherwise ArrayList.get is used, so index must
        // lie within the list.
        return courseInfos != null ? courseInfos.get(index) : null;
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Fetches the saved addresses and gives them to the view as returned; on failure it hides
     * loading and toasts the error message.
     */
    @Override
    public void loadAddressList() {
        addDisposable(mInteractor.getAddresses()
                .doOnSubscribe(disposable -> ifViewAttached(LoadingToastView::showActionLoading))
                .subscribeWith(new ResponseSubscriber<List<AddressItemBean>>() {

                    @Override
                    protected void onFailure(Throwable e, boolean isNetwork) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(List<AddressItemBean> addressItemBeans) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showAddresses(addressItemBeans);
                        });
                    }
                }));
    }

    /**
     * isLoadPage is passed to both showLoading and showError, so the view can treat a full-page
     * load differently from a reload.
     */
    @Override
    public void loadAccompanyInfo(final boolean isLoadPage) {
        addDisposable(this.mInteractor.fetchAccompanyInfo()
                .doOnSubscribe(disposable -> ifViewAttached(view -> view.showLoading(isLoadPage)))
                .subscribeWith(new ResponseSubscriber<AccompanyInfo>() {
                    @Override
                    protected void onSuccess(AccompanyInfo info) throws Exception {
                        Logger.e(info.toString());
                        // The view gets the data before the info is cached. Because the caching
                        // runs inside ifViewAttached, a response that arrives with no view
                        // attached leaves accompanyInfo and courseInfos unchanged.
                        ifViewAttached(view -> {
                            view.showContent();
                            view.setData(info);
                            accompanyInfo = info;
                            setCourseInfos(accompanyInfo.getCourseInfos());
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetwork)
                            throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, isLoadPage);
                        });
                    }
                })
        );
    }

    @Override
    public AccompanyInfo getAccompanyInfo() {
        return accompanyInfo;
    }

    /**
     * Asks the server for the course's current status and picks the next step from the answer.
     * Only an in-progress lesson leads on to requestEnterRoom. Every other status, and a null
     * answer, ends with a dialog or the unavailable screen and hides the loading indicator. The
     * room request uses the passed course's lesson uid, while status and type come from the
     * server's answer.
     */
    @Override
    public void enterLesson(final CourseInfo selectedCourseInfo) {
        addDisposable(mInteractor
                    .checkLessonStatus(String.valueOf(selectedCourseInfo.getLessonId()), selectedCourseInfo.getLessonType())
                    .doOnSubscribe(disposable -> ifViewAttached(LoadingToastView::showActionLoading))
                    .subscribeWith(new ResponseSubscriber<CourseInfo>() {
                        @Override
                        protected void onSuccess(CourseInfo courseInfo) throws Exception {
                            // Application context, used only to load the dialog message strings.
                            Application application = ZmChildParentsApplication.getAppComponent().getContext();
                            if (courseInfo != null) {
                                final LessonStatus lessonStatus = courseInfo.getLessonStatus();
                                final int lessonType = courseInfo.getLessonType();
                                if (lessonStatus == LessonStatus.IN_LESSON) {
                                    // By operator precedence this reads lessonType == 2 ||
                                    // (lessonType == 1 && supervise). Type 2 always enters; type 1
                                    // enters only when the app config allows supervising. For
                                    // example, type 1 with supervise off shows the not-monitor
                                    // dialog. The last argument maps type 2 to 1 and type 1 to 3.
                                    if (lessonType == 2 || lessonType == 1 && AppConfigStore.getAppConfig().getSupervise()) {
                                        // Loading is not hidden on this branch; the indicator
                                        // shown on subscribe stays up until requestEnterRoom's
                                        // onComplete or onError hides it.
                                        requestEnterRoom(selectedCourseInfo.getLessonUid(), UserInfoStore.loadUserInfo().getParentMobile(),
                                                UserInfoStore.loadUserInfo().getParentUserId(),
                                                UserInfoStore.loadUserInfo().getAccount(), lessonType == 2 ? 1 : 3);
                                    } else {
                                        ifViewAttached(view -> {
                                            view.hideActionLoading();
                                            view.showDialog("知道了", application.getString(R.string.not_monitor_desc), true,
                                                    6);
                                        });
                                    }
                                } else if (lessonStatus == LessonStatus.WAIT_FOR_TEACHER) {
                                    // While waiting for the teacher, only type 1 lessons offer the
                                    // call dialog; any other type shows the unavailable screen.
                                    if (lessonType == 1) {
                                        ifViewAttached(view -> {
                                            view.hideActionLoading();
                                            view.showDialog("呼叫", application.getString(R.string.contact_teacher), false,
                                                    3);
                                        });
                                    } else {
                                        ifViewAttached(view -> {
                                            view.hideActionLoading();
                                            view.showLessonUnavailable();
                                        });
                                    }
                                } else if (lessonStatus == LessonStatus.WAIT_FOR_STUDENT) {
                                    ifViewAttached(view -> {
                                        view.hideActionLoading();
                                        view.showDialog("知道了", application.getString(R.string.wait_student), true,
                                                5);
                                    });
                                } else if (lessonStatus == LessonStatus.LESSON_END) {
                                    ifViewAttached(view -> {
                                        view.hideActionLoading();
                                        view.showDialog("刷新", application.getString(R.string.lesson_end_refresh), true,
                                                1);
                                    });
                                } else { // 直播间不可用
                                    ifViewAttached(view -> {
                                        view.hideActionLoading();
                                        view.showLessonUnavailable();
                                    });
                                }
                            } else {
                                ifViewAttached(view -> {
                                    view.hideActionLoading();
                                    view.showLessonUnavailable();
                                });

                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetwork) throws Exception {
                            ifViewAttached(view -> {
                                view.hideActionLoading();
                                view.toast(e.getMessage());
                            });
                        }
                    }));
    }

    /**
     * Takes the raw body through a plain DisposableObserver rather than a ResponseSubscriber, so
     * parseRoomResponse reads the code and msg fields itself. isMonitor is sent as a string. There
     * is no doOnSubscribe here, so the indicator shown by enterLesson stays up until onComplete or
     * onError.
     */
    @Override
    public void requestEnterRoom(String lessonUid, String parentPhone, String userId, String account, int isMonitor) {
        addDisposable(mInteractor.enterRoom(lessonUid, parentPhone, userId, account,
                String.valueOf(isMonitor))
                .subscribeWith(new io.reactivex.observers.DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody response) {
                        // accompanyInfo must already be loaded, because its isNewChannel flag is
                        // read here.
                        parseRoomResponse(response, accompanyInfo.isNewChannel());
                    }

                    @Override
                    public void onComplete() {
                        ifViewAttached(LoadingToastView::hideActionLoading);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.hideActionLoading();
                        });
                    }
                })
        );
    }

    /**
     * Builds the room from the course at selectedIndex, not from the course passed to enterLesson,
     * so setSelectedIndex must match it before the response arrives. Any exception, such as bad
     * JSON, a missing "code", or no course list, is printed and a default toast is shown. No
     * room opens.
     */
    public void parseRoomResponse(ResponseBody response, boolean isNewChannel) {
        // Read before the body is parsed. If no list is cached this is null, and the first field
        // access inside the try falls into the catch.
        final CourseInfo selectedCourseInfo = getCourseInfo(selectedIndex);
        try {
            String json = new String(response.bytes());
            JSONObject jsonObject = new JSONObject(json);
            // A code of 0 means the room was granted. Any other code toasts the server's msg,
            // falling back to the same default text the catch block shows.
            if (jsonObject.getInt("code") == 0) {
                // Records in shared preferences, under startMonitorTime, the moment in
                // milliseconds that entry succeeded.
                SpUtils.getInstance().putLong("startMonitorTime", System.currentTimeMillis());

                int isMonitor;
                // Lesson type 2 maps to ONE_TO_ONE. Otherwise classModeType 1 maps to SMALL_LESSON
                // and any other value to SMALL_GROUP_LESSON.
                if (selectedCourseInfo.getLessonType() == 2) {
                    isMonitor = ClassType.ONE_TO_ONE;
                } else {
                    isMonitor = selectedCourseInfo.getClassModeType() == 1 ? ClassType.SMALL_LESSON : ClassType.SMALL_GROUP_LESSON;
                }
                final long startTime = selectedCourseInfo.getLessonStartTime();
                final long endTime = selectedCourseInfo.getLessonEndTime();
                // Length in whole minutes, truncated by integer division. For example, a 2,730,000
                // ms gap gives 45.
                final int duration = (int) ((endTime - startTime) / 60000);
                // Built with an empty student list, which loadClassStudents fills in before the
                // room is shown.
                SvRoomBean svRoomBean = new SvRoomBean(String.valueOf(selectedCourseInfo.getLessonId()),
                        selectedCourseInfo.getLessonUid(), startTime, endTime, duration,
                        selectedCourseInfo.getSubject(), isMonitor, selectedCourseInfo.getCourseType(),
                        selectedCourseInfo.getTeacher(), "", new ArrayList<>(), selectedCourseInfo.getParentEvaluateUrl(),
                        selectedCourseInfo.isParentEvaluated(), isNewChannel);
                loadClassStudents(svRoomBean);
            } else {
                String msg = jsonObject.optString("msg", "服务异常");
                ifViewAttached(view -> view.toast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ifViewAttached(view -> view.toast("服务异常"));
        }
    }

    /**
     * Fetches the lesson's students and opens the room either way. On failure the room opens with
     * the empty list; on success the fetched list replaces it first.
     */
    private void loadClassStudents(SvRoomBean svRoomBean) {
        addDisposable(mInteractor.getClassStudents(svRoomBean.getLessonUId())
                .doOnSubscribe(disposable -> ifViewAttached(LoadingToastView::showActionLoading))
                .subscribeWith(new ResponseSubscriber<List<ClassStudent>>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetwork) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showRoom(svRoomBean);
                        });
                    }

                    @Override
                    protected void onSuccess(List<ClassStudent> response) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            svRoomBean.setStudents(response);
                            view.showRoom(svRoomBean);
                        });
                    }
                }));
    }

    /**
     * Stores the given list reference without copying; loadAccompanyInfo also routes its course
     * list through here.
     */
    @Override
    public void setCourseInfos(ArrayList<CourseInfo> courseInfos) {
        this.courseInfos = courseInfos;
    }

    /**
     * Passes the three arguments straight to the interactor and hands the returned bean to the
     * view, toasting the error message on failure.
     */
    @Override
    public void loadPreviewCourseWare(String phone, int courseWareType, int versionType) {
        addDisposable(mInteractor.getPreviewCourseWare(phone, courseWareType, versionType)
                .doOnSubscribe(disposable -> ifViewAttached(LoadingToastView::showActionLoading))
                .subscribeWith(new ResponseSubscriber<PreviewCourseWareBean>() {
                    @Override
                    protected void onSuccess(PreviewCourseWareBean bean) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showPreviewCourseWare(bean);
                        });

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetwork) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }
                }));
    }
}
