package com.cyvozo.children.parents.am.address.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

import java.util.List;

/**
 * 收货地址列表Contract
 */

public interface AddressListContract {
    /**
     * 收货地址列表的View接口
     */
    interface AddressListView extends ContentLoadView<List<AddressItemBean>> {}

    /**
     * 收货地址列表的Interactor接口
     */
    interface AddressListInteractor extends Destroyable {
        /**
         * 获取收货地址列表
         * @return Observable
         */
        Observable<BaseResponseBean<List<AddressItemBean>>> fetchAddressList();
    }

    /**
     * 收货地址列表的presenter接口
     */
    interface AddressListPresenter extends MvpPresenter<AddressListView> {
        /**
         * 获取收货地址列表
         * @param refresh 是否是下拉刷新
         */
        void loadAddressList(boolean refresh);
    }
}
