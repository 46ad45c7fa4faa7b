/*
 * Supplies SocketIOManager for Dagger through SocketIoModule.createSocketIOManager, which makes a
 * new manager from a KidsApiService and the module's view. get() resolves the service from a
 * Provider, while provideInstance takes it from the caller. This factory stores no manager.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocketIoModuleFactory implements Factory<SocketIOManager> {
    private final SocketIoModule module;
    /**
     * Asked for a KidsApiService on every get().
     */
    private final Provider<KidsApiService> provider;

    public SocketIoModuleFactory(SocketIoModule socketIoModule, Provider<KidsApiService> provider2) {
        this.module = socketIoModule;
        this.provider = provider2;
    }

    public static SocketIoModuleFactory create(SocketIoModule socketIoModule, Provider<KidsApiService> provider2) {
        return new SocketIoModuleFactory(socketIoModule, provider2);
    }

    public static SocketIOManager provideInstance(SocketIoModule socketIoModule, KidsApiService kidsApiService) {
        return Preconditions.checkNotNull(socketIoModule.createSocketIOManager(kidsApiService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SocketIOManager get() {
        // Each call reaches the module, so with SocketIoModule as written two get() calls give two
        // managers.
        return Preconditions.checkNotNull(this.module.createSocketIOManager(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
