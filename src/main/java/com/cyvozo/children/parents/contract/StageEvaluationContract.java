/*
 * Declares the view, presenter and model roles for stage evaluations. The view is given either the
 * full StageEvaluationBean or one StageEvaluationBean.Item. The presenter asks for a whole stage
 * or for a single exam by id and grade.
 */
package com.cyvozo.children.parents.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.StageEvaluationBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.Map;

public interface StageEvaluationContract {

    interface StageEvaluationView extends ContentLoadView<StageEvaluationBean>, MvpLoadingView {

        /**
         * The grade from requestStageEvaluationItem comes back with the item, so the view can tell
         * which grade the result is for.
         */
        void showStageEvaluationItem(StageEvaluationBean.Item item, int grade);

    }

    interface Presenter extends MvpPresenter<StageEvaluationView> {

        void requestStageEvaluation(boolean isShowLoading, int stage);

        void requestStageEvaluationItem(long examId, int grade);

    }

    interface Model extends Destroyable {

        /**
         * Both model calls take a raw parameter map, so the caller chooses the keys;
         * StageEvaluationModel passes the map through unchanged.
         */
        Observable<BaseResponseBean<StageEvaluationBean>> fetchStageEvaluation(Map<String, Object> map);

        Observable<BaseResponseBean<StageEvaluationBean.Item>> fetchStageEvaluationItem(Map<String, Object> map);

    }

}
