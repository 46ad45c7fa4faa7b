/*
 * Declares the MVP contract for the course timetable. The presenter covers the calendar month, the
 * day's course card, and leave, reschedule and make-up actions with their cancellations, and the
 * model maps each of these to one RxJava Observable of a BaseResponseBean. View2 loads a
 * String-keyed map of calendar-library Calendar entries for the month and has a separate callback
 * for each action result. Most model methods return CourseTableActionBean, so one result type
 * serves leave, leave counts and the cancellations.
 */
package com.cyvozo.children.parents.am.schedule.contract;

import com.haibin.calendarview.Calendar;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableCalendarBean;
import com.cyvozo.children.parents.am.api.bean.CourseTableItemBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 课表 MVP 契约
 */

public interface CourseTableContract {

    public interface Presenter extends MvpPresenter<View2> {
        // 获取日历中的课程状态
        void loadMonthSchemes(boolean isRefresh, long startTime, long endTime);

        // 获取课表卡片
        void loadCourseList(long time, long currentDayTime);

        // 取消小课请假
        void cancelLesson(int lessonId);

        // 获取小课请假次数
        void loadLeaveInfo(int lessonId);

        // 取消小课调
        void rescheduleLesson(int lessonId, int oldLessonId);

        // 取消小课补
        void changeLesson(int lessonId, int oldLessonId);

        // 小课请假
        void loadLesson(int lessonId);

        // 小课请假调课规则说明
        void loadRule();
    }

    public interface Model extends Destroyable {

        // 取消小课调
        Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallExchange(int lessonId, int oldLessonId);

        // 日历中的课程状态
        Observable<BaseResponseBean<List<CourseTableCalendarBean>>> getCourseStates(long startTime, long endTime);

        // 课表卡片
        Observable<BaseResponseBean<CourseTableItemBean>> getCourseScheduleCard(long currentDayTime);

        // 小课请假调课规则说明
        Observable<BaseResponseBean<String>> getSmallVacateExchangeRule();

        // 取消小课补
        Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallCourseMakeUp(int lessonId, int oldLessonId);

        // 小课请假
        Observable<BaseResponseBean<CourseTableActionBean>> vacateSmallCourse(int lessonId);

        // 取消小课请假
        Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallVacate(int lessonId);

        // 小课请假次数
        Observable<BaseResponseBean<CourseTableActionBean>> getSmallVacateNum(int lessonId);

    }

    public interface View2 extends ContentLoadView<Map<String, Calendar>> {

        // 显示课表卡片
        void showCourseItem(long time, CourseTableItemBean data);

        // 显示小课请假次数
        void showLesson(int lessonId, CourseTableActionBean data);

        void showServerTime(String text);

        void showCancelResult(CourseTableActionBean data);

        void showCancelMakeUpResult(CourseTableActionBean data);

        void showLessonAction(CourseTableActionBean data);

        void showChangeResult(CourseTableActionBean data);

    }
}
