package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.api.body.CheckMessage;
import com.cyvozo.children.parents.am.api.body.MessageType;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.MessageContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.util.RxSchedulers;

import h.c.b0;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@ActivityScope
public class MessageModelImpl implements MessageContract.MessageModel {

    private KidsApiService apiService;

    @Inject
    public MessageModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public b0<BaseResponseBean<CommonList<MessageDetailBean>>> fetchMessageList(int messageType, int pageIndex, int pageSize) {
        if (messageType == 1) {
           return apiService.getCourseMessageInfo(new MessageType(messageType, pageIndex, pageSize)).a(RxSchedulers.ioToMain());
        } else {
           return  apiService.getEvaluateMessageInfo(new MessageType(messageType, pageIndex, pageSize)).a(RxSchedulers.ioToMain());
        }
    }

    @Override
    public b0<BaseResponseBean<Object>> markMessagesRead(List<Long> ids) {
        return apiService.readMultiCourseMessage(new CheckMessage(ids)).c(110L,TimeUnit.MILLISECONDS).a(RxSchedulers.ioToMain());
    }


}
