/*
 * Binds AccountModelImpl as AccountContracts.AccountModel in activity scope.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.AccountContracts;
import com.cyvozo.children.parents.am.modules.my.model.AccountModelImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class StudyModule {
    @ActivityScope
    @Provides
    public AccountContracts.AccountModel provideStudy(AccountModelImpl model){
            // Returns its argument, so the contract and the implementation are one object.
            return model;
    }
}
