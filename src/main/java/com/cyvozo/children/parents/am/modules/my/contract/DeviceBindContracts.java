package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import h.c.b0;

public interface DeviceBindContracts {
    interface DeviceBindModel extends Destroyable {

        /**
         * All three calls carry an untyped Object payload, and the view callbacks take Object too.
         */
        b0<BaseResponseBean<Object>> bindDevice();
        b0<BaseResponseBean<Object>> verifyCode(String code);
        b0<BaseResponseBean<Object>> sendCode();
    }

    interface DeviceBindView extends MvpLoadingView {

        void onBindSuccess(Object object);
        void onCodeSent(Object object);
    }

    interface DeviceBindPresenter extends MvpPresenter<DeviceBindView> {

        /**
         * The verifier is supplied on each click rather than held by the presenter.
         */
        void onSubmitClick(GeetestVerifier geetestVerifier);

        void onGetCodeClick();

        void requestSubmit(String code);

        void bind();
    }

}
