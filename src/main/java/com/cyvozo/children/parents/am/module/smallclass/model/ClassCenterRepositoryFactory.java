/*
 * A Dagger factory that builds a ClassCenterRepository from a provided KidsApiService.
 */
package com.cyvozo.children.parents.am.module.smallclass.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassCenterRepositoryFactory implements Factory<ClassCenterRepository> {
    private final Provider<KidsApiService> apiServiceProvider;

    public ClassCenterRepositoryFactory(Provider<KidsApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static ClassCenterRepositoryFactory create(Provider<KidsApiService> apiServiceProvider) {
        return new ClassCenterRepositoryFactory(apiServiceProvider);
    }

    @Override
    public ClassCenterRepository get() {
        // Each call creates a new repository and resolves the service again. Any single-instance
        // scoping must come from the component that wraps this factory.
        return new ClassCenterRepository(this.apiServiceProvider.get());
    }
}
