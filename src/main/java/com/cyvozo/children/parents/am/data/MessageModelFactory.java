/*
 * Lets Dagger build MessageModelImpl: every get() call fetches a KidsApiService from the stored
 * provider and constructs a new model with it, with no caching here.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class MessageModelFactory implements dagger.internal.Factory<MessageModelImpl> {
    private final Provider<KidsApiService> provider;

    public MessageModelFactory(Provider<KidsApiService> provider) {
        this.provider = provider;
    }

    public static MessageModelFactory create(Provider<KidsApiService> provider) {
        return new MessageModelFactory(provider);
    }

    @Override
    public MessageModelImpl get() {
        return new MessageModelImpl(provider.get());
    }
}
