/*
 * Declares the home screen's view, presenter and model. HomeModel returns Observables of
 * BaseResponseBean for home detail, news, sign-in, class students, attend checks and messages.
 * HomePresenter, a Mosby MvpPresenter attached to a HomeView, exposes the loading, click and
 * classroom-entry points. HomeView receives the results, including lessons, videos, sign status,
 * news, messages, alerts, popups and update prompts. ContentLoadView<HomeDetailBean> ties the
 * view's main content to the home detail.
 */
package com.cyvozo.children.parents.am.mvp.contract;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.api.bean.NewsBean;
import com.cyvozo.children.parents.am.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.api.bean.SignBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LateClassBean;

import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface HomeContract {

    interface HomeView extends MvpLoadingView, ContentLoadView<HomeDetailBean> {
        /**
         * showNewsList requires an ArrayList plus a position, while showNews accepts any List.
         */
        void showNewsList(ArrayList<NewsBean> list, int position);
        void showNewsItem(NewsSingleBean newsDetail, int position);
        void showSign(SignBean sign);
        void showAlert(String title, String content);
        void showPopup(String title, String content, boolean showBtn, int type);
        void showErrorMessage(String msg);
        void showDialog(String title, String nickName);
        void showUnreadCount(int count);
        void showLesson(LessonBean course);
        void showVideos(HomeDetailBean.ShowVideosBean upcomingLessonsBean);
        /**
         * isCanEnter is an int rather than a boolean, and date, time, name and gradeNmae arrive as
         * separate strings.
         */
        void showLessonInfo(int isCanEnter,String date,String time, String name, String gradeNmae);
        /**
         * isSign, credit and serialSignNum are all ints.
         */
        void showSignStatus(int isSign, int credit, int serialSignNum);
        void showNews(List<NewsBean> newsBean);
        void showMessage(MessageDetailBean messageBean);
        void updateMessage(MessageDetailBean messageBean);
        void showUpdate(String version, String path);

    }

    interface HomePresenter extends MvpPresenter<HomeView> {
        void loadHomeDetail();
        void refreshHome(boolean needApi);
        void loadNews();
        void loadMessages();
        void onTabSelected(int position);
        void loadBanners();
        void loadSignStatus();
        void onMessageClick(int position);
        void onNewsClick(int position);
        /**
         * classroomId is a long here, while HomeModel.checkAttend takes a boxed Integer
         * classroomId.
         */
        void enterClassroom(String classroomType, long classroomId, boolean openAudio, LessonBean lesson);
        void loadLateClass();
        void loadCourseList();
        void loadUserInfo();
        void handleClassStudents(List<ClassStudent> data);
        void onBannerClick(int position);
        void openPage(Context context, int pageIndex);
    }

    interface HomeModel extends Destroyable {
        Observable<BaseResponseBean<HomeDetailBean>> fetchHomeDetail();
        Observable<BaseResponseBean<List<NewsBean>>> fetchNews();
        Observable<BaseResponseBean<SignBean>> fetchSign();
        Observable<BaseResponseBean<List<ClassStudent>>> fetchClassStudents(String lessonId);
        /**
         * HomeModelImpl puts these values into CheckAttendClassBody along with fixed client
         * strings and DeviceInfo fields. rtcId is a long and studentId an int.
         */
        Observable<BaseResponseBean<LateClassBean>> checkAttend(String classroomType, Integer classroomId, String sectionName, long rtcId, boolean linkMic, int studentId);
        /**
         * Returns a plain List rather than a paged CommonList like MessageContract.
         */
        Observable<BaseResponseBean<List<MessageDetailBean>>> fetchMessages();
    }
}
