/*
 * Declares the MVP contract for submitting an express number, a recipient and a parent id. The
 * presenter's submitInfo takes the same three strings as the model's, and the view receives the
 * result through onSubmitSuccess.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface CommitInfoContracts {
    interface CommitInfoModel extends Destroyable {

        Observable<BaseResponseBean<Object>> submitInfo(String expressNo, String recipient, String parentId);
    }

    interface CommitInfoView extends MvpLoadingView {
        void onSubmitSuccess(Object object);
    }

    interface CommitInfoPresenter extends MvpPresenter<CommitInfoView> {
        void submitInfo(String expressNo, String recipient, String parentId);
    }

}
