/*
 * Contract for the password reset flow. The presenter first requests a verification code through a
 * GeetestVerifier. submitReset then reads the code and both password fields straight from EditText
 * widgets, and the interactor sends the reset as an Observable.
 */
package com.cyvozo.children.parents.account.contract;

import android.widget.EditText;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

public interface ForgetPasswordContract {

  interface ForgetPasswordView extends MvpLoadingView {

    void showResetSuccess();

    void showResetFailed();
  }

  interface ForgetPasswordPresenter extends MvpPresenter<ForgetPasswordView> {

    void requestVerifyCode(String validateType, GeetestVerifier gt3GeetestUtils);

    void submitReset(String mobile, EditText etCheckCode, EditText etPwd, EditText etPwdAgain);
  }

  interface ForgetPasswordInteractor extends Destroyable {

    /**
     * The timestamp travels together with phone, equipment and password in a single request.
     */
    Observable<BaseResponseBean<Object>> resetPassword(String phone, String equipment, String password, long timestamp);
  }
}
