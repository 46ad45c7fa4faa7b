/*
 * Declares the MVP contract for a device-binding flow that uses a verification code. The model
 * sends a code, verifies a code string and binds. The presenter mirrors these three calls and adds
 * submitBinding, which takes a GeetestVerifier, and the view hears back through onCodeSent and
 * onBindSuccess.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface DeviceBindContracts {
    interface DeviceBindModel extends Destroyable {

        Observable<BaseResponseBean<Object>> bindDevice();
        Observable<BaseResponseBean<Object>> verifyCode(String code);
        Observable<BaseResponseBean<Object>> sendCode();
    }

    interface DeviceBindView extends MvpLoadingView {

        void onBindSuccess(Object object);
        void onCodeSent(Object object);
    }

    interface DeviceBindPresenter extends MvpPresenter<DeviceBindView> {

        void submitBinding(GeetestVerifier geetestVerifier);

        void sendCode();

        void verifyCode(String code);

        void bindDevice();
    }

}
