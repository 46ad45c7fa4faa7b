package com.cyvozo.children.parents.am.address.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.AddressDictBean;
import com.cyvozo.children.parents.am.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.lib_common.base.contract.ContentLoadView;
import com.cyvozo.lib_common.base.contract.Destroyable;

import io.reactivex.Observable;

import java.util.List;

/**
 * 收货地址的Contract，包括收货地址主页和编辑收货页面
 */

public interface AddressContract {
    /**
     * 主页的View接口
     */
    interface AddressView extends ContentLoadView<AddressItemBean> {
        /**
         * 数据字典获取成功
         * @param dictBean 数据字典的Bean
         */
        void showDicts(List<AddressDictBean> dictBean);

        /**
         * 添加或编辑地址成功
         */
        void onAddSuccess();

        /**
         * 删除地址成功
         */
        void onDeleteSuccess();
    }

    /**
     * 主页的Interactor接口
     */
    interface AddressInteractor extends Destroyable {
        /**
         * 删除地址
         * @param id 地址id
         * @return Observable
         */
        Observable<BaseResponseBean<Object>> deleteAddress(long id);

        /**
         * 编辑地址
         * @param itemBean 组造好的地址item
         * @return Observable
         */
        Observable<BaseResponseBean<AddressItemBean>> addAddress(AddressItemBean itemBean);

        /**
         * 更新默认地址
         * @param itemBean 要更新到默认地址的bean
         * @return Observable
         */
        Observable<BaseResponseBean<Object>> updateAddress(AddressItemBean itemBean);

        /**
         * 获取数据字典
         * @return Observable
         */
        Observable<BaseResponseBean<List<AddressDictBean>>> fetchDicts();
    }

    /**
     * 主页的presenter接口
     */
    interface AddressPresenter extends MvpPresenter<AddressView> {
        /**
         * 删除地址
         * @param id 地址id
         */
        void deleteAddress(long id);

        /**
         * 添加地址
         * @param item 组造好的地址item
         */
        void editAddress(AddressItemBean item);

        /**
         * 更新默认地址
         * @param isEdit 是否是编辑地址切换的
         * @param itemBean 要更新到默认地址的bean
         */
        void addAddress(boolean isEdit, AddressItemBean itemBean);

        /**
         * 获取数据字典
         */
        void loadDicts();
    }
}
