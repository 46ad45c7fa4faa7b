/*
 * MVP contract for the supervise screen. The Presenter keeps a CourseInfo list with a selected
 * index and accompany info, and exposes loaders whose names match Interactor requests. The
 * Interactor returns each server request as an RxJava Observable, and the View, a ContentLoadView
 * of AccompanyInfo, has one show or open method per kind of result.
 */
package com.cyvozo.children.parents.am.mvp.supervise.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.AccompanyInfo;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CheckInformationBean;
import com.cyvozo.children.parents.am.api.bean.CourseInfo;
import com.cyvozo.children.parents.am.api.bean.PreviewCourseWareBean;
import com.cyvozo.children.parents.am.api.bean.SvRoomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public interface SuperviseContract2 {

    interface Presenter extends MvpPresenter<View>{

        AccompanyInfo getAccompanyInfo();

        void enterLesson(CourseInfo courseInfo);

        /**
         * Takes the same courseId, coursewareProgress and source as
         * Interactor.getPreviewCourseWare, whose result type matches View.showPreviewCourseWare.
         */
        void loadPreviewCourseWare(String courseId, int coursewareProgress , int source);

        /**
         * menuRandom is an int here, while enterRoom takes requestMonitorNo as a String.
         */
        void requestEnterRoom(String lessonId, String studentId, String classId, String ordinaryLessonId, int menuRandom);

        /**
         * Stores the course list that getCourseInfo(position) and getCourseInfos read back.
         */
        void setCourseInfos(ArrayList<CourseInfo> courseList);

        void loadAccompanyInfo(boolean isAutoText );

        void loadAddressList();

        CourseInfo getCourseInfo(int position);

        void checkBanner(int position);

        void setSelectedIndex(int position);

        ArrayList<CourseInfo> getCourseInfos();


    }

    /**
     * Each method returns the service result in a BaseResponseBean, except beforeStartMonitor,
     * which returns the raw ResponseBody.
     */
    interface Interactor extends Destroyable {

        Observable<BaseResponseBean<CourseInfo>> checkLessonStatus(String lessonId, int type);

        Observable<BaseResponseBean<List<AddressItemBean>>> getAddresses();

        Observable<BaseResponseBean<CheckInformationBean>> checkInformation();

        Observable<BaseResponseBean<AccompanyInfo>> fetchAccompanyInfo();

        Observable<BaseResponseBean<PreviewCourseWareBean>> getPreviewCourseWare(String courseId, int coursewareProgress , int source);

        Observable<BaseResponseBean<List<ClassStudent>>> getClassStudents(String classId);

        /**
         * The reply comes back unparsed as a ResponseBody, so the caller must read and decode the
         * body itself.
         */
        Observable<ResponseBody> enterRoom(String lessonId, String studentId, String classId, String ordinaryLessonId, String requestMonitorNo);
    }

    /**
     * Mosby view for this screen; ContentLoadView supplies the shared content-loading callbacks,
     * typed to AccompanyInfo.
     */
    interface View extends ContentLoadView<AccompanyInfo>{

        void showPreviewCourseWare(PreviewCourseWareBean previewCourseWareBean);

        void showCheckInformation(CheckInformationBean checkInformationBean);

        void showRoom(SvRoomBean svRoomBean);

        void showDialog(String lessonId , String classId , boolean isMyLesson , int type);

        void showAddresses(List<AddressItemBean> addressItemBeans);

        void showLessonUnavailable();

        void openLink(String courseId , AddressItemBean addressItemBean ,int pageType);

    }
}
