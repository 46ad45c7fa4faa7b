/*
 * Model for the region display screen that keeps the injected KidsApiService but issues no
 * requests; the only method it overrides, onDestroy, is empty.
 */
package com.cyvozo.children.parents.am.modules.my.model;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.RegionDisplayContracts;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Inject;

@ActivityScope
public class ReservedInteractor implements RegionDisplayContracts.RegionDisplayModel {

    private KidsApiService api;

    @Inject
    public ReservedInteractor(KidsApiService api) {
        this.api = api;
    }

    @Override
    public void onDestroy() {

    }
}
