/*
 * A model with no requests of its own: it keeps the injected KidsApiService and an empty onDestroy
 * to satisfy PlainContract.PlainModel.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.contract.PlainContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Inject;

@ActivityScope
public class PlainModelImpl implements PlainContract.PlainModel {

    private KidsApiService apiService;

    @Inject
    public PlainModelImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }
}
