/*
 * Binds CalculateEnergyInteractor as CalculateEnergyContract.Interactor in activity scope.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.supervise.contract.CalculateEnergyContract;
import com.cyvozo.children.parents.am.mvp.supervise.model.CalculateEnergyInteractor;

import dagger.Module;
import dagger.Provides;

@Module
public class ReviewModule {

    @ActivityScope
    @Provides
    public CalculateEnergyContract.Interactor provideReview(CalculateEnergyInteractor model){
        // Identity binding: consumers receive the interactor object itself, once per scope.
        return model;
    }
}
