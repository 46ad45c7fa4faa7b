/*
 * Declares paged message handling. MessagePresenter drives page loads, refresh, load-more and type
 * selection. MessageModel fetches one CommonList page per message type and marks messages read by
 * id. MessageView shows the list, one message or an empty state.
 */
package com.cyvozo.children.parents.am.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;

import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface MessageContract {

    interface MessagePresenter extends MvpPresenter<MessageView> {
        void loadPage(int pageIndex);

        void loadData(boolean refresh);

        void loadMore(boolean loadingMore);

        void setType(int positon);

        void onPositionChecked(int positon);
    }

    interface MessageView extends MvpLoadingView, ContentLoadView<List<MessageDetailBean>> {
        void showMessage(MessageDetailBean messageBean);
        void showEmpty();
        }

    interface MessageModel extends Destroyable{
        /**
         * In MessageModelImpl, messageType 1 selects course messages and any other value selects
         * evaluate messages.
         */
        Observable<BaseResponseBean<CommonList<MessageDetailBean>>> fetchMessageList(int messageType, int pageIndex, int pageSize);
        /**
         * The ids are Long values sent together in a single request.
         */
        Observable<BaseResponseBean<Object>> markMessagesRead(List<Long> ids);
    }

}
