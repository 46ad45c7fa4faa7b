/*
 * Declares the contract for opening a lesson as a student. The presenter's single entry point,
 * openLesson, takes a LessonBean, and the view's own callback, showLesson, receives one. The
 * interactor offers three requests: class students by class id, a late-class record id by lesson
 * id and status, and a lesson code string by type and entry number.
 */
package com.cyvozo.children.parents.am.classroom.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiLateClassRecordIdBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface LessonStudentContract {

  interface LessonStudentView extends MvpLoadingView {
    void showLesson(LessonBean lessonBean);
  }

  interface LessonStudentPresenter extends MvpPresenter<LessonStudentView> {
    void openLesson(final LessonBean lesson);
  }

  interface LessonStudentInteractor extends Destroyable {
    Observable<BaseResponseBean<List<ClassStudent>>> fetchClassStudents(final String classId);

    Observable<BaseResponseBean<AiLateClassRecordIdBean>> fetchLateClassRecordId(String lessonId, int status);

    Observable<BaseResponseBean<String>> queryLessonCode(int type, int entryNum);
  }
}
