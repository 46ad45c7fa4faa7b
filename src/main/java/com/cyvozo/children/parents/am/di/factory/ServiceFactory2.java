package com.cyvozo.children.parents.am.di.factory;

/**
 * Supplies NetworkModule.provideLogInterceptor() under the type k.k0.a_2.
 */
public final class ServiceFactory2 implements f.l.e_2<k.k0.a_2> {
    private final NetworkModule module;

    public ServiceFactory2(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static ServiceFactory2 create(NetworkModule networkModule) {
        return new ServiceFactory2(networkModule);
    }

    public static k.k0.a_2 provideService2(NetworkModule networkModule) {
        k.k0.a_2 provideLogInterceptor = networkModule.provideLogInterceptor();
        // The message states that the interceptor method must not return null.
        f.l.m_2.a(provideLogInterceptor, "Cannot return null from a non-@Nullable @Provides method");
        return provideLogInterceptor;
    }

    @Override
    public k.k0.a_2 get() {
        // Nothing is cached here, so every get() calls the module.
        return provideService2(this.module);
    }
}
