/*
 * Builds SettingsModelImpl for Dagger: each get() call asks the provider for a KidsApiService and
 * constructs a separate model around it, so this factory keeps no instance.
 */
package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import javax.inject.Provider;

public final class SettingsModelFactory implements dagger.internal.Factory<SettingsModelImpl> {
    private final Provider<KidsApiService> provider;

    public SettingsModelFactory(Provider<KidsApiService> provider) {
        this.provider = provider;
    }

    public static SettingsModelFactory create(Provider<KidsApiService> provider) {
        return new SettingsModelFactory(provider);
    }

    @Override
    public SettingsModelImpl get() {
        return new SettingsModelImpl(provider.get());
    }
}
