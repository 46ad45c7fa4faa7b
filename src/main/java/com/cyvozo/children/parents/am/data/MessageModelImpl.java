/*
 * Loads paged message lists and marks messages read through KidsApiService, returning each request
 * composed with RxSchedulers.ioToMain(). The message type picks the list endpoint, while page
 * index and size pass through unchanged in a MessageType body.
 */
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

import io.reactivex.Observable;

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
    public Observable<BaseResponseBean<CommonList<MessageDetailBean>>> fetchMessageList(int messageType, int pageIndex, int pageSize) {
        // Only messageType 1 goes to getCourseMessageInfo; any other value, such as 2, 0 or a
        // negative number, goes to getEvaluateMessageInfo. The type is still sent inside the body
        // on both paths.
        if (messageType == 1) {
           return apiService.getCourseMessageInfo(new MessageType(messageType, pageIndex, pageSize)).compose(RxSchedulers.ioToMain());
        } else {
           return  apiService.getEvaluateMessageInfo(new MessageType(messageType, pageIndex, pageSize)).compose(RxSchedulers.ioToMain());
        }
    }

    @Override
    public Observable<BaseResponseBean<Object>> markMessagesRead(List<Long> ids) {
        // The delay is applied before composing. With RxJava's delay(long, TimeUnit), each
        // emission and the completion arrive 110 ms late, but an error is passed on without
        // waiting. All ids go together in one CheckMessage body.
        return apiService.readMultiCourseMessage(new CheckMessage(ids)).delay(110L,TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToMain());
    }


}
