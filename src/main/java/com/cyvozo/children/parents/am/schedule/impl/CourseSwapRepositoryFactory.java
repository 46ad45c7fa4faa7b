/*
 * Dagger Factory for CourseSwapRepository. Each get() pulls a KidsApiService from the stored
 * provider and wraps it in a newly constructed repository. create is a static shorthand for the
 * constructor.
 */
package com.cyvozo.children.parents.am.schedule.impl;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseSwapRepositoryFactory implements Factory<CourseSwapRepository> {

    private final Provider<KidsApiService> apiProvider;

    public CourseSwapRepositoryFactory(Provider<KidsApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }
    public static CourseSwapRepositoryFactory create(Provider<KidsApiService> apiProvider) {
        return new CourseSwapRepositoryFactory(apiProvider);
    }
    @Override
    public CourseSwapRepository get() {
        return new CourseSwapRepository(apiProvider.get());
    }
}
