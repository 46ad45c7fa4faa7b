package com.cyvozo.children.parents.am.di.factory;

/**
 * Supplies the value of NetworkModule.provideGson(), typed e.e.a.f_2. The module is the only state
 * held.
 */
public final class ServiceFactory implements f.l.e_2<e.e.a.f_2> {
    private final NetworkModule module;

    public ServiceFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static ServiceFactory create(NetworkModule networkModule) {
        return new ServiceFactory(networkModule);
    }

    public static e.e.a.f_2 provideService(NetworkModule networkModule) {
        e.e.a.f_2 provideGson = networkModule.provideGson();
        // The message states that provideGson() must not return null.
        f.l.m_2.a(provideGson, "Cannot return null from a non-@Nullable @Provides method");
        return provideGson;
    }

    @Override
    public e.e.a.f_2 get() {
        return provideService(this.module);
    }
}
