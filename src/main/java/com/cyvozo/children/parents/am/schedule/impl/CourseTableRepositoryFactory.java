/*
 * Dagger Factory for CourseTableRepository. It stores a Provider of KidsApiService, and every
 * get() resolves it and returns a new repository, so any sharing of instances happens outside this
 * class.
 */
package com.cyvozo.children.parents.am.schedule.impl;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseTableRepositoryFactory implements Factory<CourseTableRepository> {

    private final Provider<KidsApiService> apiProvider;

    public CourseTableRepositoryFactory(Provider<KidsApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }
    public static CourseTableRepositoryFactory create(Provider<KidsApiService> apiProvider) {
        return new CourseTableRepositoryFactory(apiProvider);
    }
    @Override
    public CourseTableRepository get() {
        return new CourseTableRepository(apiProvider.get());
    }
}
