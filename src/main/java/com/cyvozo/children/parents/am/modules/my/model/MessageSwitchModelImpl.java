/*
 * Implements the message switch model as two pass-through calls on KidsApiService. getMsgSwitch
 * reads the List of MessageSwitchBean and setMsgSwitch writes a list back, and each call is
 * composed with RxSchedulers.ioToMain(). Nothing is cached here, so every fetch goes to the
 * service again.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.MessageSwitchBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.MessageSwitchContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class MessageSwitchModelImpl implements MessageSwitchContracts.MessageSwitchModel {
    private KidsApiService apiService;

    @Inject
    public MessageSwitchModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<Object>> saveSwitches(List<MessageSwitchBean> data) {
        // The caller's list is passed straight to setMsgSwitch, so what gets saved is whatever
        // that list holds, including switches that were left unchanged.
        return apiService.setMsgSwitch(data).compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<MessageSwitchBean>>> fetchSwitches() {
        return apiService.getMsgSwitch().compose(RxSchedulers.ioToMain());
    }
}
