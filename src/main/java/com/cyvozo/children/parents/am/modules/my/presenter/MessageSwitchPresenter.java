/*
 * Presenter for a list of message switches with two operations. fetchSwitches reads the list from
 * the model and hands it to the view, and saveSwitches sends an edited list back. Both show the
 * action loading indicator on subscribe and hide it in both the success and failure callbacks, and
 * a failure is reported by toasting the throwable's message. Each subscription is registered with
 * addDisposable, and the presenter holds no state between calls.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.api.bean.MessageSwitchBean;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.MessageSwitchContracts;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.contract.LoadingToastView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class MessageSwitchPresenter extends BasePresenter<MessageSwitchContracts.MessageSwitchView,
        MessageSwitchContracts.MessageSwitchModel> implements MessageSwitchContracts.MessageSwitchPresenter {
    @Inject
    public MessageSwitchPresenter(MessageSwitchContracts.MessageSwitchModel interactor) {
        super(interactor);
    }


    @Override
    public void fetchSwitches() {
        addDisposable(mInteractor.fetchSwitches()
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    // The indicator is shown on subscribe, before any result, and every outcome
                    // below hides it again.
                    ifViewAttached(LoadingToastView::showActionLoading);
                })
                .subscribeWith(new ResponseSubscriber<List<MessageSwitchBean>>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        ifViewAttached((MessageSwitchContracts.MessageSwitchView view) -> {
                            view.hideActionLoading();
                            // The toast text is e.getMessage(), which can be null for a throwable
                            // created without a message.
                            view.toast(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(final List<MessageSwitchBean> list) {
                        ifViewAttached((MessageSwitchContracts.MessageSwitchView view) -> {
                            view.hideActionLoading();
                            // The list from the reply is passed through unchanged.
                            view.showSwitches(list);
                        });
                    }
                }));
    }

    @Override
    public void saveSwitches(List<MessageSwitchBean> dataList) {
        // The list is sent as given; this method neither copies nor checks it.
        addDisposable(mInteractor.saveSwitches(dataList)
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    ifViewAttached(LoadingToastView::showActionLoading);
                })
                .subscribeWith(new ResponseSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        ifViewAttached((MessageSwitchContracts.MessageSwitchView view) -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(final Object o) {
                        ifViewAttached((MessageSwitchContracts.MessageSwitchView view) -> {
                            view.hideActionLoading();
                            // The result object of the save is forwarded to the view as it is.
                            view.onSaveSuccess(o);
                        });
                    }
                }));
    }
}
