/*
 * Supplies the web page's data calls. Each method asks the injected KidsApiService for a response
 * and composes it with RxSchedulers.applySchedulers, so callers subscribe to an Observable whose
 * schedulers are already set. The service comes in through the constructor and is the only state,
 * so onDestroy has nothing to release.
 */
package com.cyvozo.children.parents.am.feature.webpage.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.TmallSignBen;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.lib_common.util.sign.ParamSigner;

import io.reactivex.Observable;

import java.util.HashMap;

import javax.inject.Inject;

@ActivityScope
public class UserInfoPresenter implements WebPageContract.Model {

    private KidsApiService apiService;

    @Inject
    public UserInfoPresenter(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<UserInfo>> getUserInfo(String userKey) {
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(timestamp));
        // ParamSigner.sign gets a map holding only the timestamp. The same timestamp is sent with
        // the request next to the sign, so both come from one clock reading.
        String sign = ParamSigner.sign(params);
        return apiService.getUserInfoBySign(timestamp, sign).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<TmallSignBen>> getTmallSignInfo() {
        return apiService.tmallSign().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void onDestroy() {
    }
}
