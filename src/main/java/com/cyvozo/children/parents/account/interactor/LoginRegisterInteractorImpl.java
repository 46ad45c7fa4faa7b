/*
 * Wraps the login and registration requests of KidsApiService. Each method builds its request body
 * from its arguments in order, applies the RxSchedulers.ioToMain transformer and hands back the
 * Observable unsubscribed. register yields a BaseResponseBean of Object, while login carries
 * UserInfo.
 */
package com.cyvozo.children.parents.account.interactor;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.api.body.LoginBody;
import com.cyvozo.children.parents.am.api.body.RegisterBody;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.account.contract.LoginRegisterContract.LoginRegisterInteractor;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class LoginRegisterInteractorImpl implements LoginRegisterInteractor {

  private KidsApiService apiService;

  @Inject
  public LoginRegisterInteractorImpl(KidsApiService apiService) {
    this.apiService = apiService;
  }

  @Override
  public Observable<BaseResponseBean<Object>> register(String mobile, String checkCode, String equipment, String password, long timestamp) {
    // RegisterBody is filled positionally; swapping mobile and checkCode here would compile but
    // send each in the other's field.
    return apiService.register(new RegisterBody(mobile, checkCode, equipment, password, timestamp))
        .compose(RxSchedulers.<BaseResponseBean<Object>>ioToMain());
  }

  @Override
  public Observable<BaseResponseBean<UserInfo>> login(String loginToken, String clientType, long timestamp, int tdemType) {
    return apiService.login(new LoginBody(loginToken, clientType, timestamp, tdemType))
        .compose(RxSchedulers.<BaseResponseBean<UserInfo>>ioToMain());
  }

  /**
   * Nothing is held that needs releasing.
   */
  @Override
  public void onDestroy() {

  }
}
