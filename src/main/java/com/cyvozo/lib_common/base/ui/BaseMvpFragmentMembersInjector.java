/*
 * Dagger members injector for BaseMvpFragment. injectMembers draws one presenter from the provider
 * and injectPresenter stores it in the fragment's presenter field. Being in the same package lets
 * the static method assign the protected field directly.
 */
package com.cyvozo.lib_common.base.ui;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpFragmentMembersInjector<V extends MvpLoadingView, P extends MvpPresenter<V>> implements MembersInjector<BaseMvpFragment<V,
        P>> {
    private final Provider<P> provider;

    public BaseMvpFragmentMembersInjector(Provider<P> argProvider) {
        provider = argProvider;
    }

    public static <V extends MvpLoadingView, P extends MvpPresenter<V>> MembersInjector<BaseMvpFragment<V, P>> create(Provider<P> argProvider) {
        return new BaseMvpFragmentMembersInjector<>(argProvider);
    }

    public static <V extends MvpLoadingView, P extends MvpPresenter<V>> void injectPresenter(BaseMvpFragment<V, P> instance, P presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(BaseMvpFragment<V, P> instance) {
        // One provider call per injected fragment; sharing of presenters depends only on the
        // provider's scope.
        injectPresenter(instance, provider.get());
    }
}
