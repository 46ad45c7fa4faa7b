package com.cyvozo.children.parents.am.module.smallclass.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new ClassListRepository per get(), using the api service the provider returns at that
 * moment.
 */
public final class ClassListRepositoryFactory implements Factory<ClassListRepository> {
    private final Provider<KidsApiService> repositoryProvider;

    public ClassListRepositoryFactory(Provider<KidsApiService> provider) {
        this.repositoryProvider = provider;
    }

    public static ClassListRepositoryFactory create(Provider<KidsApiService> provider) {
        return new ClassListRepositoryFactory(provider);
    }

    @Override
    public ClassListRepository get() {
        return new ClassListRepository(this.repositoryProvider.get());
    }
}
