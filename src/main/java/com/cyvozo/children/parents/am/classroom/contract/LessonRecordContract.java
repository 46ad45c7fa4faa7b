/*
 * Declares the contract for a lesson record playback screen. The presenter loads a record by id
 * and runs a give-good flow of partner info, submit and scale selection. The interactor exposes
 * the record, play count, manifest, zml and partner requests, and the view receives their results.
 * showRecordInfo takes a RecordBaseInfo, the type fetchRecordBaseInfo emits, not the
 * RecordPathBean that fetchRecordPath returns.
 */
package com.cyvozo.children.parents.am.classroom.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.api.bean.RecordPathBean;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface LessonRecordContract {

    interface LessonRecordView extends MvpLoadingView {
        /**
         * 回放地址加载成功
         *
         * @param recordPath
         * @param sysType    系统分类 1  老系统 2 ai
         */
        void showRecordInfo(RecordBaseInfo recordPath, Integer sysType);

        /**
         * 拉取小游戏地址
         * @param gameCoursewareBean
         */
        void showGameCourseware(GameCoursewareBean gameCoursewareBean);

        /**
         * zml 文件处理
         *
         * @param bean
         */
        void showZmlLesson(ZmlBean bean);


        /**
         * code, like sysType in showRecordInfo, is a boxed Integer, so a null can be passed and
         * implementations should not unbox it unchecked.
         */
        void showGiveGoodResult(Integer code, PartnerInfo info, boolean needSaveInfo);

        /**
         * Failure counterpart of showZmlLesson; it carries no Throwable, so the view gets no
         * cause.
         */
        void onGetZmlLessonFail();
    }

    interface LessonRecordPresenter extends MvpPresenter<LessonRecordView> {
        /**
         * 加载回放地址
         *
         * @param recordId
         */
        void loadRecordPath(String recordId);

        /**
         * 获取赠送点赞套餐
         */
        void getPartnerInfo();

        /**
         * 赠送点赞
         */
        void giveGood();

        /**
         * 提交订单
         *
         * @param optionId
         * @param id
         */
        void submitGiveGood(String optionId, String id);

        /**
         * 获取赠送选择的数量
         */
        int getGiveGoodScaleNum();


        /**
         * Together with getGiveGoodScaleNum, which is the only presenter method here that returns
         * a value instead of reporting through view callbacks.
         */
        void updateGiveGoodScale(int select, String index);
    }

    /**
     * Five of the seven requests emit BaseResponseBean wrappers. getZmgDownloadInfo and
     * fetchRecordBaseInfo emit ManiFest and RecordBaseInfo directly, so they are not unwrapped
     * like the rest.
     */
    interface LessonRecordInteractor extends Destroyable {

        Observable<BaseResponseBean<RecordPathBean>> fetchRecordPath(String recordId);

        Observable<BaseResponseBean<Integer>> submitGiveGood(String optionId, String outTradeNo);

        Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo();

        /**
         * 获取动态
         * @param lessonId
         * @return
         */
        Observable<ManiFest> getZmgDownloadInfo(String lessonId);

        /**
         * Takes a URL string rather than a lesson or record id like the other requests.
         */
        Observable<BaseResponseBean<ZmlBean>> fetchZmlLesson(String zmlUrl);

        /**
         * 判断是否为第一次播放
         * @param recordId
         * @return
         */
        Observable<BaseResponseBean<Integer>> queryPlayCount(String recordId);

        /**
         * 获取本地数据库中的资料
         * @param recordId
         * @return
         */
        Observable<RecordBaseInfo> fetchRecordBaseInfo(String recordId);

    }
}
