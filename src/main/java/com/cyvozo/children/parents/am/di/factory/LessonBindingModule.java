/*
 * Dagger module exposing AddressInteractorImpl as AddressContract.AddressInteractor under
 * ActivityScope.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.address.contract.AddressContract;
import com.cyvozo.children.parents.am.address.impl.AddressInteractorImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class LessonBindingModule {

    @Provides
    @ActivityScope
    public AddressContract.AddressInteractor bindAddressInteractor(AddressInteractorImpl repository) {
        // Returned without wrapping, so both types name one object.
        return repository;
    }
}
