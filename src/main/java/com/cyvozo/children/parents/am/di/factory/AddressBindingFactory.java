/*
 * Binds the AddressListContract interactor for Dagger by asking a Provider for an
 * AddressListInteractorImpl and passing it through AddressModule. create() and the constructor
 * only store the two dependencies, and the work happens in get() or in the static provideInstance.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.address.contract.AddressListContract;
import com.cyvozo.children.parents.am.address.impl.AddressListInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AddressListContract.AddressListInteractor through AddressModule. The module returns the provider's
 * AddressListInteractor unchanged, and this class caches nothing.
 */
public final class AddressBindingFactory implements Factory<AddressListContract.AddressListInteractor> {
    private final AddressModule module;
    /**
     * Asked once per get(), so the result is exactly as shared or as fresh as this provider makes
     * it.
     */
    private final Provider<AddressListInteractorImpl> provider;

    public AddressBindingFactory(AddressModule addressModule, Provider<AddressListInteractorImpl> provider2) {
        this.module = addressModule;
        this.provider = provider2;
    }

    public static AddressBindingFactory create(AddressModule addressModule, Provider<AddressListInteractorImpl> provider2) {
        return new AddressBindingFactory(addressModule, provider2);
    }

    public static AddressListContract.AddressListInteractor provideInstance(AddressModule addressModule, AddressListInteractorImpl addressListInteractor) {
        // Lets a caller that already holds an AddressListInteractorImpl skip the provider; a null
        // from the module throws NullPointerException with the message given.
        return Preconditions.checkNotNull(addressModule.bindAddressListInteractor(addressListInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AddressListContract.AddressListInteractor get() {
        return Preconditions.checkNotNull(this.module.bindAddressListInteractor(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
