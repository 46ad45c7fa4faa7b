/*
 * Dagger module that binds CommitInfoContracts.CommitInfoModel to PasswordInteractor in
 * ActivityScope by returning the injected interactor unchanged.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.CommitInfoContracts;
import com.cyvozo.children.parents.am.modules.my.model.PasswordInteractor;

import dagger.Module;
import dagger.Provides;

@Module
public class QuestionBindingModule {

    @Provides
    @ActivityScope
    public CommitInfoContracts.CommitInfoModel provideBinding(PasswordInteractor model){
        return model;
    }
}
