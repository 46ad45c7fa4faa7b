/*
 * Declares an empty MVP contract for an account screen. The model has only Destroyable's teardown,
 * the view has only MvpLoadingView's members, and the presenter is typed to that view.
 */
package com.cyvozo.children.parents.am.modules.my.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.contract.Destroyable;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

public interface AccountContracts {
    interface AccountModel extends Destroyable{
    }

    interface AccountView extends MvpLoadingView{
    }

    interface AccountPresenter extends MvpPresenter<AccountContracts.AccountView> {
    }
}
