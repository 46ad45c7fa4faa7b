/*
 * Wraps ReportRouterModule.bindForgetPasswordInteractor in a Factory, with the
 * ForgetPasswordInteractorImpl supplied by a Provider. get() pulls the implementation, hands it to
 * the module and enforces a non-null result. create() and the constructor only store the module
 * and provider.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.account.contract.ForgetPasswordContract;
import com.cyvozo.children.parents.account.interactor.ForgetPasswordInteractorImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes ForgetPasswordInteractorImpl as ForgetPasswordContract.ForgetPasswordInteractor through
 * ReportRouterModule.bindForgetPasswordInteractor. The same module type also backs SessionFactory.
 */
public final class ReportDelegateFactory implements Factory<ForgetPasswordContract.ForgetPasswordInteractor> {
    private final ReportRouterModule module;
    /**
     * Queried once per get(). The factory keeps no interactor, so reuse depends on the provider
     * passed in.
     */
    private final Provider<ForgetPasswordInteractorImpl> provider;

    public ReportDelegateFactory(ReportRouterModule module, Provider<ForgetPasswordInteractorImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ReportDelegateFactory create(ReportRouterModule module, Provider<ForgetPasswordInteractorImpl> provider) {
        return new ReportDelegateFactory(module, provider);
    }

    /**
     * Static form for a caller that already holds the implementation. A null return from
     * bindForgetPasswordInteractor throws NullPointerException instead of being injected.
     */
    public static ForgetPasswordContract.ForgetPasswordInteractor provideReportDelegate(ReportRouterModule module, ForgetPasswordInteractorImpl forgetPasswordInteractor) {
        return Preconditions.checkNotNull(module.bindForgetPasswordInteractor(forgetPasswordInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ForgetPasswordContract.ForgetPasswordInteractor get() {
        // A null from the provider reaches the module; if the module returns it, this line throws
        // NullPointerException with the @Provides message.
        return Preconditions.checkNotNull(module.bindForgetPasswordInteractor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
