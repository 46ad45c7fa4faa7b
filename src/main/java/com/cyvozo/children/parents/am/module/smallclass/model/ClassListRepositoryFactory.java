/*
 * A Dagger factory that builds a ClassListRepository from a provided KidsApiService.
 */
package com.cyvozo.children.parents.am.module.smallclass.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassListRepositoryFactory implements Factory<ClassListRepository> {
    private final Provider<KidsApiService> apiServiceProvider;

    public ClassListRepositoryFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static ClassListRepositoryFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new ClassListRepositoryFactory(apiServiceProvider);
    }

    @Override
    public ClassListRepository get() {
        // Each call creates a new repository and resolves the service again. Scoping, if any, must
        // come from the wrapping component.
        return new ClassListRepository(this.apiServiceProvider.get());
    }
}
