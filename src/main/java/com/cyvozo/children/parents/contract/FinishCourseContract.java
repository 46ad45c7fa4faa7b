/*
 * Declares the contract for a screen of finished lessons: a view that receives results, a
 * presenter that starts requests, and a model that returns Observables of BaseResponseBean-wrapped
 * data. Most presenter request methods take the same arguments, in the same order, as a model
 * fetch method. Examples are requestFinishCourseIds against fetchFinishCourseIds, and
 * requestCourseBackPlay against fetchCourseBackPlay, each adding only a loading flag. The bottom
 * card goes into requestBottomCard and requestClassCheck and comes back unchanged in
 * showAddressList or showClassCheck, so the view knows which card a result belongs to.
 */
package com.cyvozo.children.parents.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.api.bean.FinishCourseIdBean;
import com.cyvozo.children.parents.am.api.bean.FinishCourseTime;
import com.cyvozo.children.parents.am.api.bean.LessonFinishedBottomCard;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

import java.util.List;

public interface FinishCourseContract {


    /**
     * Content loading is typed on FinishCourseIdBean, the same bean that fetchFinishCourseIds
     * wraps.
     */
    interface LessonViewCallback extends ContentLoadView<FinishCourseIdBean> {

        void showFinishCourseIds(FinishCourseIdBean finishCourseIdBean);

        /**
         * The card is passed back alongside the address list because fetchAddressList takes no
         * arguments and cannot carry it.
         */
        void showAddressList(LessonFinishedBottomCard bottomCard, List<AddressItemBean> addressItemBeans);

        void showFinishCourseTimes(List<FinishCourseTime> finishCourseTimes);

        void showClassCheck(ClassCheckBean data, LessonFinishedBottomCard bottomCard);

        void showCourseBackPlay(CourseBackPlayBean courseBackPlayBean);

    }

    interface Presenter extends MvpPresenter<LessonViewCallback> {
        /**
         * The argument order is pageNo, subject, pageSize, the same as the model call that
         * receives these values.
         */
        void requestFinishCourseIds(boolean loading, int pageNo, String subject, int pageSize);

        void requestBottomCard(LessonFinishedBottomCard bottomCard);

        void requestFinishCourseTimes(String classGrade);

        void requestCourseBackPlay(boolean loading, int lessonId, int lessonMode, int lessonType, String lessonUid);

        /**
         * The model's checkClass takes only the id; the card is not sent to the server.
         */
        void requestClassCheck(String groupId, LessonFinishedBottomCard bottomCard);
    }

    /**
     * Every fetch returns an Observable, so callers subscribe to receive the response; onDestroy
     * comes from Destroyable.
     */
    interface Model extends Destroyable {
        Observable<BaseResponseBean<FinishCourseIdBean>> fetchFinishCourseIds(int pageNo, String subjectType, int pageSize);

        Observable<BaseResponseBean<CourseBackPlayBean>> fetchCourseBackPlay(int lessonId, int lessonMode, int lessonType, String lessonUid);

        Observable<BaseResponseBean<List<AddressItemBean>>> fetchAddressList();

        /**
         * FinishCourseModel sends this value under the key subjectType, not stage.
         */
        Observable<BaseResponseBean<List<FinishCourseTime>>> fetchFinishCourseTimes(String stage);

        Observable<BaseResponseBean<ClassCheckBean>> checkClass(String classId);
    }

}
