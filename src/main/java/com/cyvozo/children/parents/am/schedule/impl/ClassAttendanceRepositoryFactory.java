/*
 * Supplies ClassAttendanceRepository to Dagger. The factory keeps a Provider of KidsApiService,
 * and each get() asks it for an api and builds a new repository, so the factory itself never
 * reuses an instance.
 */
package com.cyvozo.children.parents.am.schedule.impl;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassAttendanceRepositoryFactory implements Factory<ClassAttendanceRepository> {

    private final Provider<KidsApiService> apiProvider;

    public ClassAttendanceRepositoryFactory(Provider<KidsApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }
    public static ClassAttendanceRepositoryFactory create(Provider<KidsApiService> apiProvider) {
        return new ClassAttendanceRepositoryFactory(apiProvider);
    }
    @Override
    public ClassAttendanceRepository get() {
        return new ClassAttendanceRepository(apiProvider.get());
    }
}
