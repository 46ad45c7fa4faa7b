/*
 * Implements RetrievePwdFirstComponent for RetrievePwdFirstActivity. The API service builds a
 * BehaviorValidateInteractorImpl, RouterBindingModule (through ClassBindingFactoryC) exposes it as
 * the BehaviorValidateContract interactor, and that builds a VerifyCodePresenter; the same module
 * also turns the API service into a GeetestVerifier. inject sets the presenter and the verifier on
 * the activity. The Builder requires both the module and the AppComponent, and every provider is
 * memoized per component with DoubleCheck.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.account.contract.BehaviorValidateContract;
import com.cyvozo.children.parents.account.interactor.BehaviorValidateInteractorFactory;
import com.cyvozo.children.parents.account.interactor.BehaviorValidateInteractorImpl;
import com.cyvozo.children.parents.am.di.factory.ClassBindingFactoryC;
import com.cyvozo.children.parents.am.di.factory.RouterBindingFactory;
import com.cyvozo.children.parents.am.di.factory.RouterBindingModule;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdFirstActivity;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdFirstActivityMembersInjector;
import com.cyvozo.children.parents.am.presenter.account.VerifyCodePresenter;
import com.cyvozo.children.parents.am.presenter.account.VerifyCodePresenterFactory;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrievePwdFirstComponentImpl implements RetrievePwdFirstComponent {
    /**
     * Memoized concrete BehaviorValidateInteractorImpl built from the API service provider.
     */
    private Provider<BehaviorValidateInteractorImpl> presenterProvider;
    /**
     * Memoized interactor typed as its contract interface, produced by ClassBindingFactoryC from
     * the module and the concrete interactor.
     */
    private Provider<BehaviorValidateContract.BehaviorValidateInteractor> modelProvider;
    /**
     * Memoized VerifyCodePresenter built on the contract interactor.
     */
    private Provider<VerifyCodePresenter> viewModelProvider;
    /**
     * Memoized GeetestVerifier built by RouterBindingFactory from the module and the API service
     * provider.
     */
    private Provider<GeetestVerifier> repositoryProvider;
    private AppComponentProvider appComponentProvider;

    private RetrievePwdFirstComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The first four assignments form a chain and must stay in this order; the verifier line
     * depends only on the module and the API service provider, so it just has to follow the first
     * line.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.component);
        this.presenterProvider = DoubleCheck.provider(BehaviorValidateInteractorFactory.create(appComponentProvider));
        this.modelProvider = DoubleCheck.provider(ClassBindingFactoryC.create(builder.module, presenterProvider));
        this.viewModelProvider = DoubleCheck.provider(VerifyCodePresenterFactory.create(modelProvider));
        this.repositoryProvider = DoubleCheck.provider(RouterBindingFactory.create(builder.module, appComponentProvider));
    }

    @Override
    public void inject(RetrievePwdFirstActivity retrievePwdFirstActivity) {
        injectRetrievePwdFirst(retrievePwdFirstActivity);
    }

    private RetrievePwdFirstActivity injectRetrievePwdFirst(RetrievePwdFirstActivity instance) {
        // The presenter goes in first, then the verifier; both come from memoized providers, so a
        // repeated inject reuses the same instances.
        BaseMvpActivityMembersInjector.injectPresenter(instance, viewModelProvider.get());
        RetrievePwdFirstActivityMembersInjector.injectGeetestVerifier(instance, repositoryProvider.get());
        return instance;
    }

    public static final class Builder {
        private RouterBindingModule module;
        private AppComponent component;

        private Builder() {
        }

        public RetrievePwdFirstComponent build() {
            // No default module here: build() rejects a missing RouterBindingModule before it
            // checks AppComponent.
            if (module == null) {
                throw new IllegalStateException(RouterBindingModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RetrievePwdFirstComponentImpl(this);
        }

        public Builder module(RouterBindingModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }
    }

    private static class AppComponentProvider implements Provider<KidsApiService> {
        private final AppComponent component;

        AppComponentProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public KidsApiService get() {
            KidsApiService provided = component.apiService();
            // A null from apiService() throws NullPointerException at get() time, not in build().
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }
}
