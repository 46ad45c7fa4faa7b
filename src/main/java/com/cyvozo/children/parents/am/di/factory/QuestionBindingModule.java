package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.mvp.user.contract.CommitInfoContract;
import com.cyvozo.children.parents.am.modules.my.model.PasswordInteractor;

import dagger.Module;
import dagger.Provides;

/**
 * Exposes PasswordInteractor as CommitInfoModel, kept once per ActivityScope component.
 */
@Module
public class QuestionBindingModule {

    @Provides
    @ActivityScope
    public CommitInfoContract.CommitInfoModel provideBinding(PasswordInteractor model){
        return model;
    }
}
