/*
 * A Dagger factory that builds a ClassListPresenterImpl from a provided ClassListRepository.
 */
package com.cyvozo.children.parents.am.module.smallclass.presenter;

import com.cyvozo.children.parents.am.module.smallclass.model.ClassListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassListPresenterFactory implements Factory<ClassListPresenterImpl> {
    private final Provider<ClassListRepository> repositoryProvider;

    public ClassListPresenterFactory(Provider<ClassListRepository> provider) {
        this.repositoryProvider = provider;
    }

    public static ClassListPresenterFactory create(Provider<ClassListRepository> provider) {
        return new ClassListPresenterFactory(provider);
    }

    @Override
    public ClassListPresenterImpl get() {
        // Each call creates a new presenter with a freshly resolved repository. A shared instance
        // depends on the component's scope.
        return new ClassListPresenterImpl(this.repositoryProvider.get());
    }
}
