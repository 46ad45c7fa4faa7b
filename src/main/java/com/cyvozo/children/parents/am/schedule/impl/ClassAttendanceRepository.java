/*
 * Implements the attendance model by turning each call into one KidsApiService request composed
 * with RxSchedulers.applySchedulers(). The lesson list needs no arguments. Classroom students are
 * requested with a ClassStudentBody built from the class id. The attendance check builds a
 * CheckAttendClassBody from the caller's values plus fixed strings and device details from
 * DeviceInfo. The injected api is the only state, and all three methods share it.
 */
package com.cyvozo.children.parents.am.schedule.impl;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.api.body.CheckAttendClassBody;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudentBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LateClassBean;
import com.cyvozo.children.parents.am.schedule.contract.ClassAttendanceContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.DeviceInfo;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ClassAttendanceRepository implements ClassAttendanceContract.Model {

    private KidsApiService api;

    @Inject
    public ClassAttendanceRepository(KidsApiService api) {
        this.api = api;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<List<LessonBean>>> fetchLessons() {
        return api.getRecentCourses().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<LateClassBean>> checkAttendClass(String lessonId, Integer lessonCodeId, String remark,
                                                                long lessonDateTime, boolean isAttended, int signCode) {
        // The body is filled by position in this order: lessonId and lessonCodeId, the literal
        // "KidsApp", remark, brand and model from DeviceInfo, isAttended, the literal "AM",
        // lessonDateTime, the OS version, and signCode last. Swapping two values of the same type
        // here would still compile.
        CheckAttendClassBody body = new CheckAttendClassBody(lessonId, lessonCodeId, "KidsApp", remark,
                DeviceInfo.getBrand(), DeviceInfo.getModel(),
                isAttended, "AM", lessonDateTime, DeviceInfo.getOsVersion(), signCode);
        return api.checkAttendClassPermission(body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<List<ClassStudent>>> fetchClassStudents(String virtualClassId) {
        return api.getClassroomStudents(new ClassStudentBody(virtualClassId)).compose(RxSchedulers.applySchedulers());
    }
}
