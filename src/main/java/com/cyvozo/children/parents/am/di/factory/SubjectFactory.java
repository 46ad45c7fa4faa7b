/*
 * Yields ProfileContracts.ProfileModel. Each get() takes a UserInfoInteractor from its provider
 * and passes it to RainbowButtonModule.provideProfileModel, returning the result after a null
 * check. Nothing is cached here.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.my.contract.ProfileContracts;
import com.cyvozo.children.parents.am.modules.my.model.UserInfoInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubjectFactory implements Factory<ProfileContracts.ProfileModel> {

    /**
     * The module whose provideProfileModel maps the interactor to the ProfileModel.
     */
    private final RainbowButtonModule module;

    /**
     * Queried on every get(). Any reuse comes from this provider.
     */
    private final Provider<UserInfoInteractor> repositoryProvider;

    public SubjectFactory(RainbowButtonModule module,
                          Provider<UserInfoInteractor> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static SubjectFactory create(RainbowButtonModule module,
                                        Provider<UserInfoInteractor> repositoryProvider) {
        return new SubjectFactory(module, repositoryProvider);
    }

    /**
     * A null from provideProfileModel throws NullPointerException with this message.
     */
    public static ProfileContracts.ProfileModel provideSubject(RainbowButtonModule instance, UserInfoInteractor model) {
        return Preconditions.checkNotNull(instance.provideProfileModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProfileContracts.ProfileModel get() {
        // The interactor is fetched first, then the module runs.
        return provideSubject(module, repositoryProvider.get());
    }
}
