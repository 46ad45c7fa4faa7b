/*
 * Declares the three layers of the class screen. IView receives results as callbacks; IPresenter
 * takes requests and returns nothing except getGiveGoodNum; Interactor returns each server call as
 * an Observable of BaseResponseBean. The signatures do not match one to one, so a presenter method
 * may combine several Interactor calls or fill in values from its own state.
 */
package com.cyvozo.children.parents.am.modules.video.course;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.AddFruitBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.TencentSingBean;
import com.cyvozo.children.parents.am.api.bean.UploadFileBean;
import com.cyvozo.children.parents.am.modules.video.course.bean.StarCountBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface AttendClassContract {

    interface IView extends MvpLoadingView { //IView 即赋于上课界面更新视图UI与功能的方法

        void onGetZmlLessonSuccess(ZmlBean zmlBean);

        void onGetZmlLessonFail();

        /**
         * Success is reported with the partner info and a paid flag alongside the fruit result, so
         * whoever reports it needs both the addFruit response and a PartnerInfo.
         */
        void onAddFruitSuccess(AddFruitBean fruitBean, PartnerInfo partnerInfo, boolean paid);

        void onGetTencentSignError();

        void onGetTencentSignSuccess(TencentSingBean bean);

        void sendScreenShotEnd(boolean end);

        void onOnlineHelpError(String msg);

        void onOnlineHelpSuccess();

        void onGetStarsError(String msg);

        void onGetStarsSuccess();
    }

    interface IPresenter extends MvpPresenter<IView> { //Presenter 是上课功能获取数据的方法的实现集合

        void getTencentSign(String lessonUid);

        void getZmlLesson(ZmlBody zmlBody);

        void getPartnerInfo();

        /**
         * Takes only the lesson uid, while Interactor.addFruit also needs a partner id and a
         * strategy, so those must come from somewhere other than this method's arguments.
         */
        void addFruit(String lessonUid);

        void setQuestionDescription(String str);

        /**
         * By signature this spans two Interactor calls: filePath matches uploadFile, while
         * lessonUid and fileType match uploadScreenShotUrl together with a file URL.
         */
        void uploadFile(String filePath, String lessonUid, int fileType);

        void getStars(String lessonUid);

        void giveGood();

        int getGiveGoodNum();
    }

    interface Interactor extends Destroyable { //Interactor逻辑层即写界面获取数据方法声明的地方

        Observable<BaseResponseBean<TencentSingBean>> getTencentSign(String lessonUid);

        Observable<BaseResponseBean<ZmlBean>> getZmlLesson(ZmlBody zmlBody);

        Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo();

        Observable<BaseResponseBean<AddFruitBean>> addFruit(String lessonUid, String partnerId, String strategy);

        Observable<BaseResponseBean<UploadFileBean>> uploadFile(String filePath);

        Observable<BaseResponseBean<Object>> uploadScreenShotUrl(String lessonUid, String fileUrl, int fileType);

        /**
         * AttendClassInteractor sends these three arguments under the keys lessonUid, imageURL and
         * questionDesc.
         */
        Observable<BaseResponseBean<Object>>  onlinehelp(String lessonUid, String filePath, String descr);

        Observable<BaseResponseBean<List<StarCountBean>>> getStars(String lessonUid);

        Observable<BaseResponseBean<Integer>>  giveGood();
    }

}
