/*
 * Presenter for the account contracts that adds nothing beyond its injected constructor, which
 * passes the account model to the base presenter.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.AccountContracts;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

/**
 * 空表页presenter
 */
@ActivityScope
public class EmptyPresenter extends BasePresenter<AccountContracts.AccountView, AccountContracts.AccountModel> implements AccountContracts.AccountPresenter {

    @Inject
    public EmptyPresenter(AccountContracts.AccountModel model) {
        super(model);
    }
}
