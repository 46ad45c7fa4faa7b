/*
 * Dagger Factory for CourseFilterRepository. It holds a Provider of KidsApiService, and every
 * get() resolves that provider and constructs a fresh repository, never returning a cached one.
 */
package com.cyvozo.children.parents.am.schedule.impl;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseFilterRepositoryFactory implements Factory<CourseFilterRepository> {

    private final Provider<KidsApiService> apiProvider;

    public CourseFilterRepositoryFactory(Provider<KidsApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }
    public static CourseFilterRepositoryFactory create(Provider<KidsApiService> apiProvider) {
        return new CourseFilterRepositoryFactory(apiProvider);
    }
    @Override
    public CourseFilterRepository get() {
        return new CourseFilterRepository(apiProvider.get());
    }
}
