/*
 * Practice-center module: it builds the list adapter and binds PracticeCenterModel as the Model
 * contract, both in activity scope.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.PracticeCenterAdapterImp;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.contract.PracticeCenterContract;
import com.cyvozo.children.parents.presenter.PracticeCenterModel;

import dagger.Module;
import dagger.Provides;

/**
 * The implicit no-argument constructor is what lets the component builder create a default
 * instance.
 */
@Module
public class PracticeCenterModule {

    @ActivityScope
    @Provides
    public PracticeCenterAdapterImp providePracticeAdapter() {
        // Each call makes a new adapter. Single-instance use comes from the DoubleCheck wrapper in
        // the component.
        return new PracticeCenterAdapterImp();
    }

    @ActivityScope
    @Provides
    public PracticeCenterContract.Model providePracticeCenter(PracticeCenterModel model){
        // Returns the injected model, so the contract and PracticeCenterModel are one object.
        return model;
    }
}
