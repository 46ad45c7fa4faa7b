/*
 * Dagger members injector for BaseMvpLceFragment. injectMembers gets one presenter from the
 * provider and injectPresenter stores it in the fragment's protected presenter field, which is
 * reachable because both classes share the package. The fragment then gives that instance to Mosby
 * from createPresenter.
 */
package com.cyvozo.lib_common.base.ui;

import android.view.View;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.contract.ContentLoadView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpLceFragmentMembersInjector<CV extends View, M, V extends ContentLoadView<M>, P extends MvpPresenter<V>>
        implements MembersInjector<BaseMvpLceFragment<CV, M, V, P>> {
    private final Provider<P> provider;

    public BaseMvpLceFragmentMembersInjector(Provider<P> argProvider) {
        provider = argProvider;
    }

    public static <CV extends View, M, V extends ContentLoadView<M>, P extends MvpPresenter<V>>
    MembersInjector<BaseMvpLceFragment<CV, M, V, P>> create(Provider<P> argProvider) {
        return new BaseMvpLceFragmentMembersInjector<>(argProvider);
    }

    public static <CV extends View, M, V extends ContentLoadView<M>, P extends MvpPresenter<V>> void injectPresenter(
            BaseMvpLceFragment<CV, M, V, P> instance, P presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(BaseMvpLceFragment<CV, M, V, P> instance) {
        // Exactly one provider call per injection, so whether fragments share a presenter is
        // decided by the provider's scope.
        injectPresenter(instance, provider.get());
    }
}
