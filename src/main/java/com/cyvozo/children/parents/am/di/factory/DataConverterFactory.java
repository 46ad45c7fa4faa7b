/*
 * Builds a HeaderInterceptor in two steps. A HeaderStore is taken from its provider and then
 * passed to NetworkModule.provideHeaderInterceptor. ConfigFactory supplies that same HeaderStore
 * type, so the two chain together. Nothing is cached here, so whether several interceptors share
 * one store depends only on the provider given.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.lib_common.network.HeaderInterceptor;
import com.cyvozo.lib_common.network.HeaderStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies HeaderInterceptor from NetworkModule.provideHeaderInterceptor, built around a HeaderStore.
 */
public final class DataConverterFactory implements Factory<HeaderInterceptor> {

    private final NetworkModule module;

    /**
     * Queried on each get(). A caching provider yields one store shared by every interceptor
     * built.
     */
    private final Provider<HeaderStore> headerStoreProvider;

    /**
     * Keeps both arguments without checks, so a null provider fails only when get() runs.
     */
    public DataConverterFactory(NetworkModule module,
                                Provider<HeaderStore> headerStoreProvider) {
        this.module = module;
        this.headerStoreProvider = headerStoreProvider;
    }

    public static DataConverterFactory create(NetworkModule module,
                                              Provider<HeaderStore> headerStoreProvider) {
        return new DataConverterFactory(module, headerStoreProvider);
    }

    /**
     * A null from provideHeaderInterceptor throws NullPointerException with this message.
     */
    public static HeaderInterceptor provideDataConverter(NetworkModule instance,
                                                         HeaderStore headerStore) {
        return Preconditions.checkNotNull(instance.provideHeaderInterceptor(headerStore), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HeaderInterceptor get() {
        // The store is fetched first. If its provider throws, the module is never called and no
        // interceptor is built.
        return provideDataConverter(module, headerStoreProvider.get());
    }
}
