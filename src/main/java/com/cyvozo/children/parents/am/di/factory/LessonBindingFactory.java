/*
 * Dagger factory for the AddressContract.AddressInteractor binding that LessonBindingModule
 * declares ActivityScope; it stores only that module and a Provider of AddressInteractorImpl and
 * builds nothing itself.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.address.contract.AddressContract;
import com.cyvozo.children.parents.am.address.impl.AddressInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AddressContract.AddressInteractor. The module returns its argument unchanged, so the result is
 * whatever the AddressInteractor provider hands out on that call.
 */
public final class LessonBindingFactory implements Factory<AddressContract.AddressInteractor> {
    private final LessonBindingModule module;
    /**
     * Asked for an AddressInteractorImpl on every get(); the factory keeps no copy, so any reuse
     * comes from the provider.
     */
    private final Provider<AddressInteractorImpl> provider;

    public LessonBindingFactory(LessonBindingModule lessonBindingModule, Provider<AddressInteractorImpl> provider2) {
        this.module = lessonBindingModule;
        this.provider = provider2;
    }

    public static LessonBindingFactory create(LessonBindingModule lessonBindingModule, Provider<AddressInteractorImpl> provider2) {
        // Stores the arguments only; no provider call happens until get().
        return new LessonBindingFactory(lessonBindingModule, provider2);
    }

    public static AddressContract.AddressInteractor provideInstance(LessonBindingModule lessonBindingModule, AddressInteractorImpl addressInteractor) {
        // Path for callers that already hold an AddressInteractorImpl; a null from the module
        // throws NullPointerException with the message shown.
        return Preconditions.checkNotNull(lessonBindingModule.bindAddressInteractor(addressInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AddressContract.AddressInteractor get() {
        return Preconditions.checkNotNull(this.module.bindAddressInteractor(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
