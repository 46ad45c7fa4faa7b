/*
 * Sends the password reset request. resetPassword packs phone, equipment, password and timestamp
 * into a ForgetPwdBody for KidsApiService.forgetPassword. It returns the Observable after the
 * RxSchedulers.ioToMain transformer and never subscribes itself.
 */
package com.cyvozo.children.parents.account.interactor;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.body.ForgetPwdBody;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.account.contract.ForgetPasswordContract.ForgetPasswordInteractor;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ForgetPasswordInteractorImpl implements ForgetPasswordInteractor {

  private KidsApiService apiService;

  @Inject
  public ForgetPasswordInteractorImpl(KidsApiService apiService) {
    this.apiService = apiService;
  }

  @Override
  public Observable<BaseResponseBean<Object>> resetPassword(String phone, String equipment, String password, long timestamp) {
    return apiService.forgetPassword(new ForgetPwdBody(phone, equipment, password, timestamp))
        .compose(RxSchedulers.<BaseResponseBean<Object>>ioToMain());
  }

  /**
   * Keeps no subscriptions of its own, so this stays empty; disposing the request is up to whoever
   * subscribed.
   */
  @Override
  public void onDestroy() {

  }
}
