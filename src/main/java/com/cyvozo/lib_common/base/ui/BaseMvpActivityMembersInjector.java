/*
 * Dagger members injector for BaseMvpActivity. injectMembers takes one presenter from the provider
 * and passes it to injectPresenter, which assigns it directly to the activity's mPresenter field.
 * Because this class sits in the activity's package, the static method can write that field
 * without reflection.
 */
package com.cyvozo.lib_common.base.ui;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpActivityMembersInjector<V extends MvpLoadingView, P extends MvpPresenter<V>> implements MembersInjector<BaseMvpActivity<V, P>> {
    private final Provider<P> provider;

    public BaseMvpActivityMembersInjector(Provider<P> argProvider) {
        provider = argProvider;
    }

    public static <V extends MvpLoadingView, P extends MvpPresenter<V>> MembersInjector<BaseMvpActivity<V, P>> create(Provider<P> argProvider) {
        return new BaseMvpActivityMembersInjector<>(argProvider);
    }

    public static <V extends MvpLoadingView, P extends MvpPresenter<V>> void injectPresenter(BaseMvpActivity<V, P> instance, P presenter) {
        instance.mPresenter = presenter;
    }

    @Override
    public void injectMembers(BaseMvpActivity<V, P> instance) {
        // The provider is asked once per injection, so whether two activities share a presenter
        // depends only on how the provider is scoped.
        injectPresenter(instance, provider.get());
    }
}
