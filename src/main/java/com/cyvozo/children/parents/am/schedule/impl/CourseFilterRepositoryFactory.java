package com.cyvozo.children.parents.am.schedule.impl;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new repository on every get() and pulls the api from the provider each time. Any
 * scoping is applied outside this factory.
 */
public final class CourseFilterRepositoryFactory implements Factory<CourseFilterRepository> {

    private final Provider<KidsApiService> apiProvider;

    public CourseFilterRepositoryFactory(Provider<KidsApiService> KidsApiService) {
        this.apiProvider = KidsApiService;
    }
    public static CourseFilterRepositoryFactory create(Provider<KidsApiService> KidsApiService) {
        return new CourseFilterRepositoryFactory(KidsApiService);
    }
    @Override
    public CourseFilterRepository get() {
        return new CourseFilterRepository(apiProvider.get());
    }
}
