package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.extra.contract.ExtraContract;
import com.cyvozo.children.parents.am.mvp.extra.model.ExtraInteractor;

import dagger.Module;
import dagger.Provides;

@Module
public class ExtraBindingModule {

    @Provides
    @ActivityScope
    public ExtraContract.Interactor bindExtraBinding(ExtraInteractor repository){
        return repository;
    }
}
