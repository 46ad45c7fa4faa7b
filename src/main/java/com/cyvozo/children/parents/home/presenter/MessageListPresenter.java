/*
 * Drives a paged message list. loadData resets paging and requests the first page, and loadMore
 * asks for the next page only while fewer than total items have been loaded. Each successful
 * response is appended to one shared list, and that list is pushed to the view. Tapping an item
 * marks it read on the server, then flags it checked locally and posts a MessageChangeEvent.
 * setType picks the value sent as the first request argument; if it is never called, 1 is sent.
 */
package com.cyvozo.children.parents.home.presenter;

import com.cyvozo.children.parents.am.api.bean.CommonList;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.event.MessageChangeEvent;
import com.cyvozo.children.parents.am.mvp.contract.MessageContract;
import com.cyvozo.children.parents.am.data.MessageModelImpl;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class MessageListPresenter extends BasePresenter<MessageContract.MessageView, MessageContract.MessageModel> implements MessageContract.MessagePresenter {
    /**
     * Reused buffer for the read request. onPositionChecked clears it and then adds one id, so
     * each call sends exactly one id.
     */
    List<Long> messageIds = new ArrayList<>();

    /**
     * Set only by setType and sent as the first argument of every fetchMessageList call.
     */
    private int page = 1;
    /**
     * Next page number to request, starting at 1. It is bumped only after a successful response,
     * so after a failure the next loadMore asks for the same page again.
     */
    private int nextPage = 1;
    /**
     * Sent with every request, and used by loadMore to work out how many items have already been
     * loaded.
     */
    private int pageSize = 10;
    /**
     * All loaded items in display order. The positions passed to onPositionChecked and loadPage
     * index into this list.
     */
    private List<MessageDetailBean> messages = new ArrayList<>();
    /**
     * Item count reported by the latest successful response. It is 0 until the first success.
     */
    private int total = 0;

    @Inject
    public MessageListPresenter(MessageModelImpl messageModelImpl) {
        super(messageModelImpl);
    }

    /**
     * Sends one request built from page, nextPage and pageSize as they stand at call time. refresh
     * is used only when a failure is reported through showError.
     */
    private void loadMessages(final boolean refresh) {
        addDisposable(mInteractor.fetchMessageList(page, nextPage, pageSize).subscribeWith(new ResponseSubscriber<CommonList<MessageDetailBean>>() {
            @Override
            protected void onSuccess(final CommonList<MessageDetailBean> list) throws Exception {
                ifViewAttached(new ViewAction<MessageContract.MessageView>() {
                    @Override
                    public void run(MessageContract.MessageView view) {
                        nextPage++;
                        // Overwritten with each response, so a count that changes on the server
                        // between pages takes effect at once in loadMore's check.
                        total = list.getTotal();
                        // Pages are appended; only loadData empties the list.
                        messages.addAll(list.getList());
                        view.setData(messages);
                        view.showContent();
                    }
                });
            }

            @Override
            protected void onFailure(final Throwable throwable, boolean isNetworkError) throws Exception {
                ifViewAttached(new ViewAction<MessageContract.MessageView>() {
                    @Override
                    public void run(MessageContract.MessageView view) {
                        // A failure leaves nextPage and messages as they were.
                        view.showError(throwable, refresh);
                    }
                });
            }
        }));
    }

    @Override
    public void setType(int position) {
        // position is zero-based: position 0 gives page 1 and position 1 gives page 2, which is
        // the split the read event in onPositionChecked relies on.
        this.page = position + 1;
    }

    @Override
    public void onPositionChecked(final int position) {
        // position must be a valid index into messages, or get throws before any request is made.
        messageIds.clear();
        messageIds.add(messages.get(position).getId());
        addDisposable(mInteractor.markMessagesRead(messageIds).subscribeWith(new ResponseSubscriber<Object>() {
            @Override
            protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {

                // A failed read mark changes nothing locally, so the item stays unchecked.
                ifViewAttached(new ViewAction<MessageContract.MessageView>() {
                    @Override
                    public void run(MessageContract.MessageView view) {
                    }
                });

            }

            @Override
            protected void onSuccess(Object o) throws Exception {
                ifViewAttached(new ViewAction<MessageContract.MessageView>() {
                    @Override
                    public void run(MessageContract.MessageView view) {
                        // The checked flag is set only after the server accepts the mark, and then
                        // the whole list is sent to the view again.
                        messages.get(position).setChecked(true);
                        view.setData(messages);

                        // page is whatever setType last set, or 1 by default. Page 1 selects
                        // event type 0, and any other page selects type 1.
                        if (page == 1) {
                            EventBusUtils.post(new MessageChangeEvent(0, true));
                        } else {
                            EventBusUtils.post(new MessageChangeEvent(1, true));
                        }
                    }
                });
            }
        }));
    }

    @Override
    public void loadPage(final int position) {
        ifViewAttached(new ViewAction<MessageContract.MessageView>() {
            @Override
            public void run(MessageContract.MessageView view) {
                // position must be within messages, or get throws.
                view.showMessage(messages.get(position));
            }
        });
    }

    @Override
    public void loadMore(final boolean refresh) {
        // Example: with pageSize 10 and total 25, after three successful loads nextPage is 4 and
        // 30 >= 25, so no request is made. Before any load, 0 >= 0, so loadData must run
        // first.
        ifViewAttached(new ViewAction<MessageContract.MessageView>() {
            @Override
            public void run(MessageContract.MessageView view) {
                // 已加载的条数达到总数时不再请求
                if ((nextPage - 1) * pageSize >= total) {
                    view.toast("没有更多数据！");
                    view.showEmpty();
                } else {
                    loadMessages(refresh);
                }
            }
        });
    }

    @Override
    public void loadData(boolean refresh) {
        // Paging restarts at 1 and old items are dropped before the request, so the first response
        // fills an empty list.
        nextPage = 1;
        messages.clear();
        ifViewAttached(new ViewAction<MessageContract.MessageView>() {
            @Override
            public void run(MessageContract.MessageView view) {
                view.showLoading(refresh);
            }
        });
        // This request is sent whatever total holds, unlike loadMore, which checks total first.
        loadMessages(refresh);
    }
}
