package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import h.c.b0;

public interface CommitInfoContracts {
    interface CommitInfoModel extends Destroyable {

        /**
         * Three strings in fixed order: expressNo, recipient, parentId. A swapped argument still
         * compiles.
         */
        b0<BaseResponseBean<Object>> submitInfo(String expressNo, String recipient, String parentId);
    }

    interface CommitInfoView extends MvpLoadingView {
        void onSubmitSuccess(Object object);
    }

    interface CommitInfoPresenter extends MvpPresenter<CommitInfoView> {
        void submitInfo(String expressNo, String recipient, String parentId);
    }

}
