/*
 * Groups the three roles of the classroom screen's MVP split. The view receives results such as
 * lesson, sign, upload and help outcomes. The presenter takes the screen's requests. The
 * interactor turns each request into an RxJava Observable of BaseResponseBean. Several presenter
 * methods, such as addFruit, getZmlLesson and getZmlLessonBefore, share their names with
 * interactor methods.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import androidx.fragment.app.FragmentActivity;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.AddFruitBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.TencentSingBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonCourseRequest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface ClassRoomContract {

    interface IView extends MvpLoadingView {
        void onLocalGameDownLoad(ManiFest maniFest,ZmlBean zmlBean);


        void onAddFruitSuccess(AddFruitBean Good, PartnerInfo data, boolean showPraise);

        void onEmptyLocalGame(ZmlBean zmlBean);




        void onGetZmlLessonFail();

        void onGetTencentSignError();

        void onGetTencentSignSuccess(TencentSingBean tencentSignBean);

        void sendScreenShotEnd(boolean success);

        void onOnlineHelpSuccess();

        void onOnlineHelpError(String message);
    }

    /**
     * Extends mosby's MvpPresenter, so attaching and detaching the IView follows that library.
     */
    interface IPresenter extends MvpPresenter<IView> {
        void setQuestionDescription(String questionDescription);

        void getPartnerInfo();

        void addFruit(String strategy);

        int getGiveGoodScaleNum();

        void giveGood();

        void getTencentSign(String url);

        void getZmlLesson(ZmlBody zmlBody);
        void getZmlLessonBefore(LessonCourseRequest params);
        void uploadFile(FragmentActivity activity, String path, String lessonUid, int type);

    }

    /**
     * Destroyable supplies onDestroy, which ClassRoomInteractor implements as an empty method.
     */
    interface Interactor extends Destroyable {
        Observable<BaseResponseBean<AddFruitBean>> addFruit(String from, String toId, String strategy);

        Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo();

        Observable<BaseResponseBean<TencentSingBean>> getTencentSign(String url);

        /**
         * getZmlLesson yields the server's ZmlBean, while getZmlLessonBefore yields a list already
         * converted to GameCoursewareBean.
         */
        Observable<BaseResponseBean<ZmlBean>> getZmlLesson(ZmlBody zmlBody);
        Observable<BaseResponseBean<List<GameCoursewareBean>>> getZmlLessonBefore(LessonCourseRequest params);

        Observable<BaseResponseBean<Integer>> giveGood();

        Observable<BaseResponseBean<Object>> uploadScreenShotUrl(String lessonUid, String imgUrl, int type);

        /**
         * 上传文本问题
         * @param lessonUid
         * @param questionDescription
         * @return
         */
        Observable<BaseResponseBean<Object>> onlinehelp(String lessonUid,String imageURL,String questionDescription);
    }
}
