/*
 * Declares the MVP contract for a feedback page whose content is a single FeedbackBean. The model
 * fetches it and the view is only a ContentLoadView of it. The presenter loads it with or without
 * animation and also hands out a FeedbackInfo through getFeedbackInfo.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.FeedbackBean;
import com.cyvozo.children.parents.am.api.bean.FeedbackInfo;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

public interface FeedbackContracts {
    interface FeedbackModel extends Destroyable {

        Observable<BaseResponseBean<FeedbackBean>> fetchFeedback();
    }

    interface FeedbackView extends ContentLoadView<FeedbackBean> {
    }

    interface FeedbackPresenter extends MvpPresenter<FeedbackView> {
        FeedbackInfo getFeedbackInfo();

        void loadData(boolean isAnimate);
    }

}
