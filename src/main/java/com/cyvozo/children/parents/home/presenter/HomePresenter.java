/*
 * Drives the home screen. Three network calls fill the presenter's fields: refreshHome stores the
 * home detail and the lesson and evaluation counts, loadLateClass stores the message list and the
 * selected unread message, and loadNews stores the news tabs. The other methods then read those
 * fields synchronously and push pieces to the view. That means methods that use homeDetail or
 * newsList only work after the matching load has succeeded. The unread badge is always the sum of
 * unread lessons, unevaluated items and the static unread message count. enterClassroom chains two
 * requests: an attendance check, then the class student fetch, which finally shows the lesson.
 */
package com.cyvozo.children.parents.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cyvozo.children.parents.am.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.api.bean.NewsBean;
import com.cyvozo.children.parents.am.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.mvp.contract.HomeContract;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.util.ActivityMessageUtil;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LateClassBean;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

@AppScope
public class HomePresenter extends BasePresenter<HomeContract.HomeView, HomeContract.HomeModel> implements HomeContract.HomePresenter {
    /**
     * Static, so every instance and any other class share it. It is recomputed from
     * ActivityMessageUtil.countUnread each time messages are loaded or one is marked read.
     */
    public static int unreadMessageCount;
    /**
     * This count and unEvaluateCount are copied from the last successful home detail and stay 0
     * until one arrives.
     */
    private int unReadLesCount = 0;
    private int unEvaluateCount = 0;
    /**
     * Null until refreshHome succeeds. onMessageClick, onBannerClick and onTabSelected dereference
     * it, so they need a loaded detail first.
     */
    private HomeDetailBean homeDetail;
    private List<MessageDetailBean> messages = new ArrayList<>();
    /**
     * -1 means no message is selected. loadLateClass sets it to the first unread message.
     */
    private int selectedMessageIndex = -1;
    /**
     * Replaced, not copied, by loadNews. loadCourseList casts it to ArrayList, so the list
     * delivered there has to be one.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    /**
     * Set by onNewsClick and only checked for range when it is used.
     */
    private int newsTabIndex = 0;

    @Inject
    public HomePresenter(HomeContract.HomeModel interactor) {
        super(interactor);
    }

    /**
     * Shows the floating-button URL through showAlert, and does nothing before the home detail is
     * loaded.
     */
    @Override
    public void loadUserInfo() {
        ifViewAttached(view -> {
            if (homeDetail != null) {
                view.showAlert(homeDetail.getFloatBtnUrl(), null);
            }
        });
    }

    @Override
    public void loadSignStatus() {
        // Passes the operation URL to showErrorMessage.
        ifViewAttached(view -> {
            if (homeDetail != null) {
                view.showErrorMessage(homeDetail.getOperationUrl());
            }
        });
    }

    @Override
    public void loadMessages() {
        // Shows the task-center URL through showAlert.
        ifViewAttached(view -> {
            if (homeDetail != null) {
                view.showAlert(homeDetail.getTaskCenterUrl(), null);
            }
        });
    }

    @Override
    public void loadHomeDetail() {
        // Does nothing while no message is selected, because the index is still -1 or no longer
        // fits the list.
        ifViewAttached(view -> {
            // Shows the selected message, marks it read and recounts the shared unread count, then
            // redraws the badge. With 2 unread lessons, 1 to evaluate and 3 messages, the badge
            // shows 2 + 1 + 2 = 5.
            if (messages != null && selectedMessageIndex >= 0 && selectedMessageIndex < messages.size()) {
                view.showMessage(messages.get(selectedMessageIndex));
                ActivityMessageUtil.markActivityRead(messages.get(selectedMessageIndex).getId());
                unreadMessageCount = ActivityMessageUtil.countUnread();
                view.showUnreadCount(unReadLesCount + unEvaluateCount + unreadMessageCount);
            }
        });
    }

    @Override
    public void loadBanners() {
        // Hands over the three counters separately instead of summing them as the badge does.
        ifViewAttached(view -> view.showSignStatus(unReadLesCount, unEvaluateCount, unreadMessageCount));
    }

    @Override
    public void loadLateClass() {
        // Fetches the activity messages, stores them, picks the first unread one and redraws the
        // badge.
        addDisposable(mInteractor.fetchMessages().subscribeWith(new ResponseSubscriber<List<MessageDetailBean>>() {
            @Override
            protected void onSuccess(List<MessageDetailBean> messageDetailBeans) throws Exception {
                ifViewAttached(view -> {
                    // An empty response keeps the previous messages and selection, but the badge
                    // below is still redrawn.
                    if (!messageDetailBeans.isEmpty()) {
                        messages.clear();
                        messages.addAll(messageDetailBeans);

                        ActivityMessageUtil.saveActivityMessages(messages);
                        HomePresenter.unreadMessageCount = ActivityMessageUtil.countUnread();

                        selectedMessageIndex = ActivityMessageUtil.findFirstUnreadIndex(messages);
                        // findFirstUnreadIndex may give an index outside the list, for example
                        // when nothing is unread; then no message is shown.
                        if (selectedMessageIndex >= 0 && selectedMessageIndex < messages.size()) {
                            view.updateMessage(messages.get(selectedMessageIndex));
                        }
                    }
                    view.showUnreadCount(unReadLesCount + unEvaluateCount + HomePresenter.unreadMessageCount);
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // On failure the badge is redrawn from the counts already held.
                ifViewAttached(view -> view.showUnreadCount(unReadLesCount + unEvaluateCount + HomePresenter.unreadMessageCount));
            }
        }));
    }

    @Override
    public void loadNews() {
        addDisposable(mInteractor.fetchNews().subscribeWith(new ResponseSubscriber<List<NewsBean>>() {
            @Override
            protected void onSuccess(List<NewsBean> newsBeans) throws Exception {
                ifViewAttached(view -> {
                    newsList = newsBeans;
                    view.showNews(newsBeans);
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> view.toast(e.getMessage()));
            }
        }));
    }

    @Override
    public void loadCourseList() {
        ifViewAttached(view -> {
            if (newsTabIndex >= 0 && newsList != null && newsTabIndex < newsList.size()) {
                view.showNewsList((ArrayList<NewsBean>) newsList, newsTabIndex);
            }
        });
    }

    @Override
    public void onMessageClick(int position) {
        ifViewAttached(view -> view.showVideos(homeDetail.getShowVideos().get(position)));
    }

    @Override
    public void refreshHome(boolean force) {
        // doOnSubscribe shows the loading state, with the force flag, before the request is sent.
        addDisposable(mInteractor.fetchHomeDetail().doOnSubscribe((Disposable disposable) -> ifViewAttached(view -> view.showLoading(force)))
                .subscribeWith(new ResponseSubscriber<HomeDetailBean>() {
                    @Override
                    protected void onSuccess(HomeDetailBean homeDetailBean) throws Exception {
                        ifViewAttached(view -> {
                            view.showContent();
                            // The counters are updated here, so a badge drawn after this includes
                            // the new lesson and evaluation counts.
                            homeDetail = homeDetailBean;
                            unReadLesCount = homeDetailBean.getUnReadLesCount();
                            unEvaluateCount = homeDetailBean.getUnEvaluateCount();
                            view.setData(homeDetailBean);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, force);
                        });
                    }
                }));
    }

    @Override
    public void enterClassroom(String realName, long birthDay, boolean isSpecial, LessonBean lesson) {
        if (lesson != null) {
            // The action loading is shown on subscribe. It stays visible through success, because
            // loadLessonStudents hides it when the second request ends.
            addDisposable(mInteractor.checkAttend(lesson.getLessonUID(), lesson.getClassType(), realName, birthDay, isSpecial,
                    lesson.getLessonType())
                    .doOnSubscribe((Disposable disposable) -> ifViewAttached(LoadingToastView::showActionLoading))
                    .subscribeWith(new ResponseSubscriber<LateClassBean>() {
                        @Override
                        protected void onSuccess(LateClassBean lateClassBean) throws Exception {
                            FullLinkHelper.trackSplitEvent("lesson_check_status");
                            // A successful attendance check leads straight to the student fetch
                            // for the same lesson.
                            loadLessonStudents(lesson.getLessonUID(), lesson);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            ifViewAttached(view -> {
                                FullLinkHelper.trackSplitEvent("lesson_check_status_-1");
                                view.hideActionLoading();
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    // Shows a popup with a fixed button label, and only when the
                                    // error has a message.
                                    view.showPopup("知道了", e.getMessage(), true, 1);
                                }
                            });
                        }

                        @Override
                        public void onFailureWithCode(int errorCode, String message) {
                            ifViewAttached(view -> {
                                view.hideActionLoading();
                                if (!TextUtils.isEmpty(message)) {
                                    view.showUpdate(message, lesson.getHeadTeacherPhone());
                                }
                            });
                        }
                    }));
        }
    }

    /**
     * Loads the lesson's students and then shows the lesson. On failure the lesson is still shown
     * with an empty student list, so a failed student fetch does not block entry.
     */
    private void loadLessonStudents(String lessonUid, LessonBean lesson) {
        addDisposable(mInteractor.fetchClassStudents(lessonUid)
                .doOnSubscribe((Disposable disposable) -> ifViewAttached(view -> view.showActionLoading()))
                .subscribeWith(new ResponseSubscriber<List<ClassStudent>>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            lesson.setStudents(new ArrayList<>());
                            view.showLesson(lesson);
                        });
                    }

                    @Override
                    protected void onSuccess(List<ClassStudent> classStudents) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            lesson.setStudents(classStudents);
                            view.showLesson(lesson);
                        });
                    }
                }));
    }

    @Override
    public void handleClassStudents(List<ClassStudent> students) {
        ifViewAttached(view -> {
            // Only the first recent course receives the students.
            if (homeDetail != null && homeDetail.getRecentlyCourses().size() > 0) {
                homeDetail.getRecentlyCourses().get(0).setStudents(students);
                view.showLesson(homeDetail.getRecentlyCourses().get(0));
            }
        });
    }

    @Override
    public void onBannerClick(int position) {
        ifViewAttached(view -> {
            // The position is range-checked against the subjects, but homeDetail must already be
            // loaded. The source tag is "home_lessonsystem".
            if (position >= 0 && position < homeDetail.getSubjects().size()) {
                view.showLessonInfo(position, homeDetail.getSubjects().get(position).getUrl(),
                        homeDetail.getSubjects().get(position).getSubjectLabel(),
                        homeDetail.getSubjects().get(position).getEventId(), "home_lessonsystem");
            }
        });

    }

    @Override
    public void onTabSelected(int index) {
        ifViewAttached(view -> {
            // Same flow as onBannerClick, but over the index banners and with the tag
            // "home_banner".
            if (index >= 0 && index < homeDetail.getIndexBanners().size()) {
                view.showLessonInfo(index, homeDetail.getIndexBanners().get(index).getLink(),
                        homeDetail.getIndexBanners().get(index).getTitle(),
                        homeDetail.getIndexBanners().get(index).getEventId(), "home_banner");
            }
        });
    }

    @Override
    public void onNewsClick(int index) {
        newsTabIndex = index;
    }

    @Override
    public void openPage(Context context, int index) {
        ifViewAttached(view -> {
            // Both the tab and the child index are range-checked. For example, with 3 tabs,
            // newsTabIndex 1 and 4 children in that tab, index 3 is used and index 4 is skipped.
            if (newsTabIndex >= 0 && newsList != null && newsTabIndex < newsList.size() && index >= 0 &&
                    newsList.get(newsTabIndex).getChildren() != null && index < newsList.get(newsTabIndex).getChildren().size()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tabid", String.valueOf(newsList.get(newsTabIndex).getId()));
                params.put("tabtitle", newsList.get(newsTabIndex).getName());
                params.put("id", String.valueOf(newsList.get(newsTabIndex).getChildren().get(index).getId()));
                params.put("title", newsList.get(newsTabIndex).getChildren().get(index).getTitle());

                // Reported as "0" also when no home detail is loaded yet.
                params.put("loginStatus", homeDetail != null && homeDetail.isLogined() ? "1" : "0");

                // The analytics event is sent before the item is shown.
                AnalyticsUtils.trackEventWithParams(context, "home_news", params);

                view.showNewsItem(newsList.get(newsTabIndex).getChildren().get(index), newsList.get(newsTabIndex).getId());
            }
        });
    }
}
