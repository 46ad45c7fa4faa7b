/*
 * Dagger factory that gets a SocketIOManager from ClassRoomModule.createSocketIOManager. It
 * supplies the KidsApiService read from its provider and turns a null result into
 * NullPointerException.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocketIOManagerFactory implements Factory<SocketIOManager> {
    private final ClassRoomModule module;
    private final Provider<KidsApiService> provider;

    public SocketIOManagerFactory(ClassRoomModule module, Provider<KidsApiService> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static SocketIOManagerFactory create(ClassRoomModule module, Provider<KidsApiService> provider) {
        return new SocketIOManagerFactory(module, provider);
    }

    /**
     * Static path for a caller that already has the service. It runs the same module method and
     * the same null check as get().
     */
    public static SocketIOManager provideSocketIOManager(ClassRoomModule module, KidsApiService kidsApiService) {
        return Preconditions.checkNotNull(module.createSocketIOManager(kidsApiService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SocketIOManager get() {
        // Nothing is stored between calls: each get() reads the provider and asks the module
        // again.
        return Preconditions.checkNotNull(module.createSocketIOManager(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
