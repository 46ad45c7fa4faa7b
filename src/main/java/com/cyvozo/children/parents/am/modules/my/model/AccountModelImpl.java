/*
 * Implements the empty account model. It holds the injected KidsApiService though it declares no
 * requests, and its onDestroy does nothing. The @ActivityScope annotation ties one instance to
 * each component of that scope.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.AccountContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Inject;

@ActivityScope
public class AccountModelImpl implements AccountContracts.AccountModel {
    private KidsApiService apiService;

    @Inject
    public AccountModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }
}
