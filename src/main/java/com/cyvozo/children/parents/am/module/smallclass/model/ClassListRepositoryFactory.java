package com.cyvozo.children.parents.am.module.smallclass.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import f.l.e_2;

import javax.inject.Provider;

/**
 * Creates a new ClassListRepository per get(), using the api service the provider returns at that
 * moment.
 */
public final class ClassListRepositoryFactory implements e_2<ClassListRepository> {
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
