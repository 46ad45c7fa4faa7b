/*
 * Dagger factory exposing NetworkModule's HTTP logging interceptor; get() passes the held module
 * to provideService2, which null-checks the result.
 */
package com.cyvozo.children.parents.am.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies NetworkModule.provideLogInterceptor() under the type HttpLoggingInterceptor.
 */
public final class ServiceFactory2 implements Factory<HttpLoggingInterceptor> {
    private final NetworkModule module;

    public ServiceFactory2(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static ServiceFactory2 create(NetworkModule networkModule) {
        return new ServiceFactory2(networkModule);
    }

    /**
     * Calls provideLogInterceptor() on every invocation with no caching here, and throws a
     * NullPointerException with the given message when the module returns null.
     */
    public static HttpLoggingInterceptor provideService2(NetworkModule networkModule) {
        HttpLoggingInterceptor provideLogInterceptor = networkModule.provideLogInterceptor();
        Preconditions.checkNotNull(provideLogInterceptor, "Cannot return null from a non-@Nullable @Provides method");
        return provideLogInterceptor;
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideService2(this.module);
    }
}
