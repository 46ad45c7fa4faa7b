/*
 * Dagger factory that obtains a SocketIOManager from ChatModule.createChatSocketIOManager. It
 * passes in the KidsApiService taken from its provider and rejects a null result with
 * NullPointerException.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocketIOManagerAltFactory implements Factory<SocketIOManager> {
    private final ChatModule module;
    private final Provider<KidsApiService> provider;

    public SocketIOManagerAltFactory(ChatModule module, Provider<KidsApiService> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static SocketIOManagerAltFactory create(ChatModule module, Provider<KidsApiService> provider) {
        return new SocketIOManagerAltFactory(module, provider);
    }

    /**
     * Static form for a caller that already holds the service; the module call and the null check
     * match get().
     */
    public static SocketIOManager provideSocketIOManager(ChatModule module, KidsApiService kidsApiService) {
        return Preconditions.checkNotNull(module.createChatSocketIOManager(kidsApiService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SocketIOManager get() {
        // Calls the module again on every get(), so any single shared manager has to come from
        // scoping outside this class.
        return Preconditions.checkNotNull(module.createChatSocketIOManager(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
