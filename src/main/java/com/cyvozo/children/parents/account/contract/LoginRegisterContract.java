/*
 * Contract for the combined login and registration screen. The presenter sends or resends
 * verification codes through a GeetestVerifier, reacts to validation errors and phone input, and
 * submits registrations. The interactor wraps the login and register requests as Observables. The
 * view is told of validation success and login success, and when to hide the keyboard.
 */
package com.cyvozo.children.parents.account.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface LoginRegisterContract {

  interface LoginRegisterView extends MvpLoadingView {

    void showValidateSuccess(BehaviorValidateSuccessInfo validateSuccessInfo);

    void showLoginSuccess(UserInfo loginUserInfo);

    void hideKeyboard();
  }

  interface LoginRegisterPresenter extends MvpPresenter<LoginRegisterView> {

    /**
     * Unlike sendVerifyCode, this takes the validation type as an int.
     */
    void resendVerifyCode(final int validateType, final GeetestVerifier builder);

    void handleValidateError(int code, String msg);

    void onPhoneInput(String phone);

    void sendVerifyCode(String validateType, GeetestVerifier gt3GeetestUtils);

    void submitRegister(String mobile, String password, String checkCode);
  }

  interface LoginRegisterInteractor extends Destroyable {

    Observable<BaseResponseBean<UserInfo>> login(String loginToken, String clientType, long timestamp, int tdemType);

    Observable<BaseResponseBean<Object>> register(String mobile, String checkCode, String equipment, String password,
        long timestamp);
  }
}
