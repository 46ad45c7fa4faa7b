/*
 * Implements RetrievePwdSecondComponent for RetrievePwdSecondActivity. The API service builds a
 * ForgetPasswordInteractorImpl, ReportRouterModule (through ReportDelegateFactory) exposes it as
 * the ForgetPasswordContract interactor, and that builds a PasswordResetPresenter; SessionFactory
 * uses the same module and the API service to make a GeetestVerifier. inject sets the presenter
 * and the verifier on the activity. Both the module and the AppComponent must be given to the
 * Builder, and DoubleCheck memoizes each provider per component instance.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.account.contract.ForgetPasswordContract;
import com.cyvozo.children.parents.account.interactor.ForgetPasswordInteractorFactory;
import com.cyvozo.children.parents.account.interactor.ForgetPasswordInteractorImpl;
import com.cyvozo.children.parents.am.di.factory.ReportDelegateFactory;
import com.cyvozo.children.parents.am.di.factory.ReportRouterModule;
import com.cyvozo.children.parents.am.di.factory.SessionFactory;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdSecondActivity;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdSecondActivityMembersInjector;
import com.cyvozo.children.parents.am.presenter.account.PasswordResetPresenter;
import com.cyvozo.children.parents.am.presenter.account.PasswordResetPresenterFactory;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrievePwdSecondComponentImpl implements RetrievePwdSecondComponent {
    /**
     * Memoized concrete ForgetPasswordInteractorImpl built from the API service provider.
     */
    private Provider<ForgetPasswordInteractorImpl> presenterProvider;
    /**
     * Memoized interactor typed as its contract interface, produced by ReportDelegateFactory from
     * the module and the concrete interactor.
     */
    private Provider<ForgetPasswordContract.ForgetPasswordInteractor> modelProvider;
    /**
     * Memoized PasswordResetPresenter built on the contract interactor.
     */
    private Provider<PasswordResetPresenter> viewModelProvider;
    /**
     * Memoized GeetestVerifier built by SessionFactory from the module and the API service
     * provider.
     */
    private Provider<GeetestVerifier> repositoryProvider;
    private AppComponentProvider appComponentProvider;

    private RetrievePwdSecondComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The first four assignments form a chain and must stay in this order; the verifier line needs
     * only the module and the API service provider, so it just has to follow the first line.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.component);
        this.presenterProvider = DoubleCheck.provider(ForgetPasswordInteractorFactory.create(appComponentProvider));
        this.modelProvider = DoubleCheck.provider(ReportDelegateFactory.create(builder.module, presenterProvider));
        this.viewModelProvider = DoubleCheck.provider(PasswordResetPresenterFactory.create(modelProvider));
        this.repositoryProvider = DoubleCheck.provider(SessionFactory.create(builder.module, appComponentProvider));
    }

    @Override
    public void inject(RetrievePwdSecondActivity retrievePwdSecondActivity) {
        injectRetrievePwdSecond(retrievePwdSecondActivity);
    }

    private RetrievePwdSecondActivity injectRetrievePwdSecond(RetrievePwdSecondActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, viewModelProvider.get());
        // The verifier is set after the presenter; with one component, every inject gets the same
        // two instances.
        RetrievePwdSecondActivityMembersInjector.injectGeetestVerifier(instance, repositoryProvider.get());
        return instance;
    }

    public static final class Builder {
        private ReportRouterModule module;
        private AppComponent component;

        private Builder() {
        }

        public RetrievePwdSecondComponent build() {
            // No default module here: a missing ReportRouterModule fails build() before the
            // AppComponent check.
            if (module == null) {
                throw new IllegalStateException(ReportRouterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RetrievePwdSecondComponentImpl(this);
        }

        /**
         * Null is rejected at once by Preconditions.checkNotNull rather than later in build().
         */
        public Builder reportRouterModule(ReportRouterModule module) {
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
