/*
 * Sends the one-tap login token to the server inside a LoginJpushBody and returns the user-info
 * response. RxSchedulers.ioToMain sets the threads the request runs and delivers on.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.api.body.LoginJpushBody;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import javax.inject.Inject;

@AppScope
public class LoginModel implements LoginJudgeContract.Model {

    private KidsApiService api;

    @Inject
    public LoginModel(KidsApiService kidsApiService) {
        this.api = kidsApiService;
    }

    @Override
    public Observable<BaseResponseBean<UserInfo>> loginWithJpush(String content) {
        return api.oauthLogin(new LoginJpushBody(content))
                .compose(RxSchedulers.ioToMain());
    }

    /**
     * Holds no subscriptions or resources, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
