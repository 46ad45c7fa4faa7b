/*
 * Dagger module for the address list that builds a fresh AddressListAdapter on each call and
 * exposes AddressListInteractorImpl under its contract interface, with both bindings marked
 * ActivityScope.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.AddressListAdapter;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.address.contract.AddressListContract;
import com.cyvozo.children.parents.am.address.impl.AddressListInteractorImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class AddressModule {

    @ActivityScope
    @Provides
    public AddressListAdapter createAddressListAdapter(){
        return new AddressListAdapter();
    }
    @Provides
    @ActivityScope
    public AddressListContract.AddressListInteractor bindAddressListInteractor(AddressListInteractorImpl repository){
        // No wrapping: the contract-typed value is the injected object itself.
        return repository;
    }
}
