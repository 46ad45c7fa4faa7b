/*
 * Declares the MVP contract for binding and unbinding an account. The model's unbindAccount and
 * rebindAccount return Observables of BaseResponseBean, the presenter has commands of the same
 * names, and the view gets onSuccess plus the loading display it inherits from MvpLoadingView.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface AccountBindContracts {
    interface AccountBindModel extends Destroyable {

        Observable<BaseResponseBean<Object>> unbindAccount();
        Observable<BaseResponseBean<Object>> rebindAccount();
    }

    interface AccountBindView extends MvpLoadingView {
        void onSuccess(Object object);
    }

    interface AccountBindPresenter extends MvpPresenter<AccountBindView> {
        void unbindAccount();
        void rebindAccount();
    }

}
