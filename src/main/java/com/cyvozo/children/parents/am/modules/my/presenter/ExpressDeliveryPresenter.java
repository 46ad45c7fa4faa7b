package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.am.api.bean.ExpressDeliveryBean;
import com.cyvozo.children.parents.am.modules.my.contract.ExpressDeliveryContract;
import com.cyvozo.children.parents.am.modules.my.model.ExpressDeliveryInteractor;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the express deliveries of one type (-1 for all) and opens the one whose row is tapped.
 */
public class ExpressDeliveryPresenter extends BasePresenter<ExpressDeliveryContract.IView, ExpressDeliveryContract.Interactor>
        implements ExpressDeliveryContract.IPresenter {
    private int type = -1;
    private final List<ExpressDeliveryBean> deliveries = new ArrayList<>();

    @Inject
    public ExpressDeliveryPresenter(ExpressDeliveryInteractor interactor) {
        super(interactor);
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void loadData(boolean isRefresh) {
        ifViewAttached(view -> view.showLoading(isRefresh));
        loadExpressList(type);
    }

    @Override
    public void loadExpressList(int type) {
        addDisposable(mInteractor.getExpressList(type)
                .subscribeWith(new ResponseSubscriber<List<ExpressDeliveryBean>>() {
                    @Override
                    protected void onSuccess(List<ExpressDeliveryBean> list) {
                        ifViewAttached(view -> {
                            deliveries.clear();
                            if (list != null) {
                                deliveries.addAll(list);
                            }
                            view.setData(deliveries);
                            view.showContent();
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        ifViewAttached(view -> view.showError(e, false));
                    }
                }));
    }

    public void onItemChildClick(int position) {
        if (position >= 0 && position < deliveries.size()) {
            ifViewAttached(view -> view.showExpress(deliveries.get(position)));
        }
    }
}
