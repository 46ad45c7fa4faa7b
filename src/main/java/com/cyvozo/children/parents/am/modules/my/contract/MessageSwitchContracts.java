/*
 * Declares the MVP contract for message switches. The model fetches the List of MessageSwitchBean
 * and saves a whole list back in one call rather than one switch at a time. The presenter has the
 * same two operations, and the view either shows the fetched list or reports a finished save.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.MessageSwitchBean;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import io.reactivex.Observable;

import java.util.List;

public interface MessageSwitchContracts {
    interface MessageSwitchModel extends Destroyable {

        Observable<BaseResponseBean<Object>> saveSwitches(List<MessageSwitchBean> data);
        Observable<BaseResponseBean<List<MessageSwitchBean>>> fetchSwitches();
    }

    interface MessageSwitchView extends MvpLoadingView {
        void onSaveSuccess(Object object);
        void showSwitches(List<MessageSwitchBean> switches);
    }

    interface MessageSwitchPresenter extends MvpPresenter<MessageSwitchView> {
        void saveSwitches(List<MessageSwitchBean> data);
        void fetchSwitches();
    }

}
