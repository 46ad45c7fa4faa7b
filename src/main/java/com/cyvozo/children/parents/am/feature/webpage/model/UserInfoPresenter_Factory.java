/*
 * Builds a new UserInfoPresenter on each get(), taking a KidsApiService from the held provider at
 * that moment. The static create() method wraps a provider in a factory.
 */
package com.cyvozo.children.parents.am.feature.webpage.model;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
    private final Provider<KidsApiService> provider;

    public UserInfoPresenter_Factory(Provider<KidsApiService> provider) {
        this.provider = provider;
    }

    @Override
    public UserInfoPresenter get() {
        return new UserInfoPresenter(provider.get());
    }

    public static UserInfoPresenter_Factory create(Provider<KidsApiService> provider) {
        return new UserInfoPresenter_Factory(provider);
    }

}
