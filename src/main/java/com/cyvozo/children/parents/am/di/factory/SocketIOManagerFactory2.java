/*
 * Dagger factory that builds a SocketIOManager from SuperviseModule, resolving its KidsApiService
 * dependency through a Provider at each get() call and null-checking the module's result.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class SocketIOManagerFactory2 implements dagger.internal.Factory<SocketIOManager> {
    private final SuperviseModule module;
    /**
     * Read only inside get(), so the service is looked up when a manager is requested, not when
     * this factory is built.
     */
    private final Provider<KidsApiService> provider;

    public SocketIOManagerFactory2(SuperviseModule superviseModule, Provider<KidsApiService> provider2) {
        this.module = superviseModule;
        this.provider = provider2;
    }

    public static SocketIOManagerFactory2 create(SuperviseModule superviseModule, Provider<KidsApiService> provider2) {
        return new SocketIOManagerFactory2(superviseModule, provider2);
    }

    /**
     * Takes an already resolved service, so callers holding their own instance can skip the
     * Provider; a null from the module raises a NullPointerException.
     */
    public static SocketIOManager provideSocketIOManager(SuperviseModule superviseModule, KidsApiService kidsApiService) {
        SocketIOManager provideSocketIOManager = superviseModule.provideSocketIOManager(kidsApiService);
        dagger.internal.Preconditions.checkNotNull(provideSocketIOManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideSocketIOManager;
    }

    @Override
    public SocketIOManager get() {
        return provideSocketIOManager(this.module, this.provider.get());
    }
}
