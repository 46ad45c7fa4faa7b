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

import h.c.b0;

import java.util.ArrayList;
import java.util.List;

import k.f0;

/**
 * Groups the view, interactor and presenter types for the supervise screen in the mvp package.
 */
public interface SuperviseContract2 {

    interface View2 extends MvpPresenter<Presenter>{

        AccompanyInfo getAccompanyInfo();

        void showCourseInfo(CourseInfo courseInfo);

        /**
         * Takes the same three values, in the same order, as Interactor.getPreviewCourseWare.
         */
        void showPreviewCourseWare(String courseId, int coursewareProgress , int source);

        /**
         * menuRandom is an int here, while beforeStartMonitor takes requestMonitorNo as a String.
         */
        void showMonitorStart(String lessonId, String studentId, String classId, String ordinaryLessonId, int menuRandom);

        void showCourseList(ArrayList<CourseInfo> courseList);

        void showStatus(boolean isAutoText );

        void showEmptyView();

        /**
         * Methods that take a position get an index from the caller. Nothing in this contract
         * limits its range.
         */
        CourseInfo getCourseInfo(int position);

        void removeCourse(int position);

        void updateCourse(int position);

        ArrayList<CourseInfo> getCourseList();


    }

    /**
     * Each method returns the service result in a BaseResponseBean, except beforeStartMonitor,
     * which returns k.f0.
     */
    interface Interactor extends Destroyable {

        /**
         * The second argument is called type here, and implementations may name it differently.
         */
        b0<BaseResponseBean<CourseInfo>> getCourseInfo(String lessonId, int type);

        b0<BaseResponseBean<List<AddressItemBean>>> getAddressList();

        b0<BaseResponseBean<CheckInformationBean>> getCheckInformation();

        b0<BaseResponseBean<AccompanyInfo>> getAccompanyInfo();

        b0<BaseResponseBean<PreviewCourseWareBean>> getPreviewCourseWare(String courseId, int coursewareProgress , int source);

        b0<BaseResponseBean<List<ClassStudent>>> getClassStudents(String classId);

        b0<f0> beforeStartMonitor(String lessonId, String studentId, String classId, String ordinaryLessonId, String requestMonitorNo);
    }

    /**
     * Receives loaded data for display. Its ContentLoadView is typed to AccompanyInfo, which
     * matches getAccompanyInfo.
     */
    interface Presenter extends ContentLoadView<AccompanyInfo>{

        void showPreviewCourseWare(PreviewCourseWareBean previewCourseWareBean);

        void showCheckInformation(CheckInformationBean checkInformationBean);

        void showSvRoom(SvRoomBean svRoomBean);

        void showResult(String lessonId , String classId , boolean isMyLesson , int type);

        void showAddressList(List<AddressItemBean> addressItemBeans);

        void showError();

        void showAddress(String courseId , AddressItemBean addressItemBean ,int pageType);

    }
}
