/*
 * Declares the course-booking roles. ReserveModel fetches grade and subject dictionaries, user
 * info for a chosen grade and subject, booking submission and the reserve course page.
 * ReservePresenter, bound to ReserveView, handles grade, time and teacher selection and submits
 * bookings with a GeetestVerifier. ReserveView shows subjects, user info, booking outcomes, the
 * reserve page, errors and an empty state.
 */
package com.cyvozo.children.parents.am.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.bean.ReserveCoursePage;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.util.GeetestVerifier;

import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 预约课
 */
public interface ReserveContract {

    interface ReserveView extends MvpLoadingView {
        /**
         * subjects is a list of lists of strings, given next to a flat list of grades.
         */
        void showSubjects(List<String> grades, List<List<String>> subjects);
        void showUserInfo(UserInfo userInfo);
        /**
         * The booking outcome arrives as three strings: title, content and button text.
         */
        void showBookingResult(String title, String content, String button);
        void showBookingSuccess();
        void showReserveInfo(ReserveCoursePage data);
        void showError(String res);

        void showEmptyState();
    }

    interface ReservePresenter extends MvpPresenter<ReserveView> {
        void loadSubjectFilter();
        void selectGrade(String grade, String subjcet);
        void reserveCourse(String content, int type, GeetestVerifier verifier);
        void submitReserve();
        void selectTime(int day, int pos);
        void selectTeacher(String teacherName, String phone);
        void loadGradeSubjects();
        void loadReserveInfo();
    }

    interface ReserveModel extends Destroyable {
        Observable<BaseResponseBean<List<GradeSubjectDict>>> fetchGradeSubjects();
        /**
         * Grade and subject are sent both as names and as ids: gradeId is a long and subjectId an
         * int.
         */
        Observable<BaseResponseBean<UserInfo>> fetchUserInfo(String grade, String subject, long gradeId, int subjectId);
        /**
         * geeTest and sessionId are strings submitted together with the chosen grade and subject.
         */
        Observable<BaseResponseBean<Object>> submitBooking(String grade, String subject, String geeTest, String sessionId);
        Observable<BaseResponseBean<ReserveCoursePage>> fetchReserveInfo();
    }

}
