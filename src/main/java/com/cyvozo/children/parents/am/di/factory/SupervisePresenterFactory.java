/*
 * Dagger factory that yields PlainContract.PlainModel: each get() fetches a PlainModelImpl from
 * its Provider, passes it to ImageBrowseModule.provideBinding and returns the result after a null
 * check.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.mvp.contract.PlainContract;
import com.cyvozo.children.parents.am.data.PlainModelImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SupervisePresenterFactory implements Factory<PlainContract.PlainModel> {
    private final ImageBrowseModule module;
    /**
     * Source of the implementation object; it is read at get() time, not at construction.
     */
    private final Provider<PlainModelImpl> provider;

    public SupervisePresenterFactory(ImageBrowseModule imageBrowseModule, Provider<PlainModelImpl> provider2) {
        this.module = imageBrowseModule;
        this.provider = provider2;
    }

    public static SupervisePresenterFactory create(ImageBrowseModule imageBrowseModule, Provider<PlainModelImpl> provider2) {
        return new SupervisePresenterFactory(imageBrowseModule, provider2);
    }

    /**
     * Returns the PlainModel that provideBinding produces from the given implementation; a null
     * result raises a NullPointerException with the fixed message.
     */
    public static PlainContract.PlainModel providePresenter(ImageBrowseModule imageBrowseModule, PlainModelImpl plainModelImpl) {
        PlainContract.PlainModel provideBinding = imageBrowseModule.provideBinding(plainModelImpl);
        Preconditions.checkNotNull(provideBinding, "Cannot return null from a non-@Nullable @Provides method");
        return provideBinding;
    }

    @Override
    public PlainContract.PlainModel get() {
        return providePresenter(this.module, this.provider.get());
    }
}
