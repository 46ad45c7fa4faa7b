package com.cyvozo.children.parents.am.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;

import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import h.c.b0;

import java.util.List;

public interface MessageContract {

    interface MessagePresenter extends MvpPresenter<MessageView> {
        void loadPage(int pageIndex);

        void refreshMessages(boolean refresh);

        void setLoadingMore(boolean loadingMore);

        void readMessage(int positon);

        void deleteMessage(int positon);
    }

    interface MessageView extends MvpLoadingView, ContentLoadView<List<MessageDetailBean>> {
        void showMessage(MessageDetailBean messageBean);
        void showEmpty();
        }

    interface MessageModel extends Destroyable{
        b0<BaseResponseBean<CommonList<MessageDetailBean>>> fetchMessageList(int messageType, int pageIndex, int pageSize);
        b0<BaseResponseBean<Object>> markMessagesRead(List<Long> ids);
    }

}
