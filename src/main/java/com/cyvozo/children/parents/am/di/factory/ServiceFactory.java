/*
 * Dagger factory exposing the Gson that NetworkModule builds; get() passes the held module to the
 * static provideService.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the value of NetworkModule.provideGson(), typed Gson. The module is the only state
 * held.
 */
public final class ServiceFactory implements Factory<Gson> {
    private final NetworkModule module;

    public ServiceFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static ServiceFactory create(NetworkModule networkModule) {
        return new ServiceFactory(networkModule);
    }

    /**
     * The static form lets generated code obtain the Gson without a factory object; a null from
     * provideGson() raises a NullPointerException with the fixed message instead of being
     * returned.
     */
    public static Gson provideService(NetworkModule networkModule) {
        Gson provideGson = networkModule.provideGson();
        Preconditions.checkNotNull(provideGson, "Cannot return null from a non-@Nullable @Provides method");
        return provideGson;
    }

    @Override
    public Gson get() {
        return provideService(this.module);
    }
}
