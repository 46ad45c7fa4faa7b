/*
 * Dagger members injector for BaseMvpLceActivity. injectMembers takes one presenter from the
 * provider and injectPresenter assigns it to the activity's protected presenter field, which this
 * class can reach because it shares the package. The activity's createPresenter later returns that
 * same instance to Mosby.
 */
package com.cyvozo.lib_common.base.ui;

import android.view.View;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.contract.ContentLoadView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpLceActivityMembersInjector<CV extends View, M, V extends ContentLoadView<M>, P extends MvpPresenter<V>> implements
        MembersInjector<BaseMvpLceActivity<CV, M, V, P>> {
    private final Provider<P> provider;

    public BaseMvpLceActivityMembersInjector(Provider<P> argProvider) {
        provider = argProvider;
    }

    public static <CV extends View, M, V extends ContentLoadView<M>, P extends MvpPresenter<V>> MembersInjector<BaseMvpLceActivity<CV, M, V, P>> create
            (Provider<P> argProvider) {
        return new BaseMvpLceActivityMembersInjector<>(argProvider);
    }

    public static <CV extends View, M, V extends ContentLoadView<M>, P extends MvpPresenter<V>> void injectPresenter
            (BaseMvpLceActivity<CV, M, V, P> instance, P presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(BaseMvpLceActivity<CV, M, V, P> instance) {
        // Each call asks the provider once, so a fresh or shared presenter depends on the
        // provider's scope.
        injectPresenter(instance, provider.get());
    }
}
