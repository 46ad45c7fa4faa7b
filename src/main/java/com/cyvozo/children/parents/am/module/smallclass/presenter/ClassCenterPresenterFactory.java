/*
 * A Dagger factory that builds a ClassCenterPresenterImpl from a provided ClassCenterRepository.
 */
package com.cyvozo.children.parents.am.module.smallclass.presenter;

import com.cyvozo.children.parents.am.module.smallclass.model.ClassCenterRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassCenterPresenterFactory implements Factory<ClassCenterPresenterImpl> {
    private final Provider<ClassCenterRepository> repositoryProvider;

    public ClassCenterPresenterFactory(Provider<ClassCenterRepository> provider) {
        this.repositoryProvider = provider;
    }

    public static ClassCenterPresenterFactory create(Provider<ClassCenterRepository> provider) {
        return new ClassCenterPresenterFactory(provider);
    }

    @Override
    public ClassCenterPresenterImpl get() {
        // Each call creates a new presenter with a freshly resolved repository. A shared instance
        // depends on the component applying its scope.
        return new ClassCenterPresenterImpl(this.repositoryProvider.get());
    }
}
