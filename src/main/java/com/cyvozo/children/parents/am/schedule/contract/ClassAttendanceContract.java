/*
 * Groups the three MVP roles for the attendance screen under one interface. The presenter, a Mosby
 * MvpPresenter bound to View2, starts lesson loading and the attendance check. The model returns
 * each request as an RxJava Observable of BaseResponseBean. View2 takes the lesson list through
 * its ContentLoadView base and has one callback per further outcome.
 */
package com.cyvozo.children.parents.am.schedule.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LateClassBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

import java.util.List;

public interface ClassAttendanceContract {

    public interface View2 extends ContentLoadView<List<LessonBean>> {

        void onClassStudentsLoaded(String cws, String virtualClassId);

        void onCheckAttendResult(String cws, String virtualClassId, boolean isAttend, int signCode);

        void onLessonLoaded(LessonBean item);

        void showTipDialog(String buttonText, String message, boolean cancelable, int type);

        void showContactTeacherDialog(String message, String teacherPhone);
    }

    public interface Model extends Destroyable {

        Observable<BaseResponseBean<List<LessonBean>>> fetchLessons();

        Observable<BaseResponseBean<List<ClassStudent>>> fetchClassStudents(String virtualClassId);

        /**
         * ClassAttendanceRepository passes these values by position into CheckAttendClassBody, so
         * the order of the two Strings and of the trailing long, boolean and int must stay in step
         * with that body.
         */
        Observable<BaseResponseBean<LateClassBean>> checkAttendClass(String cws, Integer lessonId, String lessonName, long lessonDateTime,
                                                             boolean isAttended, int signCode);
    }

    public interface Presenter extends MvpPresenter<View2> {

        // 加载课程列表
        void loadLessons(boolean isRefresh);

        // 检查能否进入课堂
        void checkAttendClass(int index, String cws, long lessonId, boolean isAttended);
    }
}
