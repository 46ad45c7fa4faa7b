/*
 * Defines the MVP contract for the small-class center screen. The view renders the center data and
 * the result of a per-subject check. The presenter turns user actions into model requests. The
 * model returns Rx observables of wrapped responses for the center data and for a single subject's
 * check.
 */
package com.cyvozo.children.parents.am.module.smallclass.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.api.bean.ClassCheckBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface ClassCenterContract {
    interface ClassCenterView extends MvpLoadingView, ContentLoadView<ClassCenterBean> {

        /**
         * A no-argument variant. ClassCenterPresenterImpl calls it after a load that showed
         * progress has finished or failed.
         */
        void showLoading();

        void showClassCenter(ClassCenterBean bean);

        // 通用数据回调按专区数据展示
        @Override
        default void setData(ClassCenterBean data) {
            showClassCenter((ClassCenterBean) data);
        }

        void showCheckResult(ClassCheckBean bean);

        void showSelectedSubject(ClassCenterBean.UnSelectedBannersBean banner);

        /**
         * The presenter passes the URL stored by its last subject check, which is null if no
         * pre-test prompt has occurred yet.
         */
        void showPreTestUrl(String preTestUrl);

        /**
         * The presenter calls this when the subject is untested and a pre-test URL exists;
         * openPreTest later delivers that URL.
         */
        void showPreTestPrompt();
    }

    interface ClassCenterPresenter extends MvpPresenter<ClassCenterView> {
        /**
         * 测数
         */
        void openPreTest();

        /**
         * 检查是否已经选班
         */
        void checkSubject(String subjectCode);

        /**
         * 重新选择之前点击的科目
         */
        void reselectBanner();

        /**
         * 加载专区页面
         */
        void loadClassCenter(boolean showProgress);

        /**
         * 点击学科跳转选班页面
         */
        void showSelectedSubject(ClassCenterBean.UnSelectedBannersBean banner);
    }

    /**
     * Both fetches return observables that callers subscribe to; the presenter keeps the resulting
     * subscriptions.
     */
    interface ClassCenterModel extends Destroyable {
        Observable<BaseResponseBean<ClassCenterBean>> fetchClassCenter();

        Observable<BaseResponseBean<ClassCheckBean>> fetchSubjectCheck(String subjectCode);
    }
}
