package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.account.interactor.LoginRegisterInteractorFactory;
import com.cyvozo.children.parents.account.interactor.LoginRegisterInteractorImpl;
import com.cyvozo.children.parents.am.di.factory.SessionModule;
import com.cyvozo.children.parents.am.di.factory.SessionModuleFactory;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivityMembersInjector;
import com.cyvozo.children.parents.am.presenter.account.LoginPresenter;
import com.cyvozo.children.parents.am.presenter.account.LoginPresenterFactory;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.network.HeaderStore;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires LoginActivity: the presenter and its interactor from the API service, the GeetestVerifier
 * from SessionModule and the HeaderStore from AppComponent.
 */
public final class LoginComponentBuilder implements LoginActivityComponent {
    private Provider<LoginRegisterInteractorImpl> interactorProvider;
    private Provider<LoginPresenter> presenterProvider;
    private Provider<com.cyvozo.children.parents.am.util.GeetestVerifier> verifierProvider;
    private AppComponent component;

    private LoginComponentBuilder(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        Provider<KidsApiService> apiProvider = new AppComponentProvider(builder.component);
        this.interactorProvider = DoubleCheck.provider(LoginRegisterInteractorFactory.create(apiProvider));
        this.presenterProvider = DoubleCheck.provider(LoginPresenterFactory.create(interactorProvider));
        this.verifierProvider = DoubleCheck.provider(SessionModuleFactory.create(builder.module, apiProvider));
        this.component = builder.component;
    }

    @Override
    public void inject(LoginActivity activity) {
        LoginActivityMembersInjector.create(presenterProvider, verifierProvider, new Provider<HeaderStore>() {
            @Override
            public HeaderStore get() {
                return Preconditions.checkNotNull(component.headerStore(), "Cannot return null from a non-@Nullable component method");
            }
        }).injectMembers(activity);
    }

    public static final class Builder {
        private SessionModule module;
        private AppComponent component;

        private Builder() {
        }

        public LoginActivityComponent build() {
            if (module == null) {
                throw new IllegalStateException(SessionModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new LoginComponentBuilder(this);
        }

        public Builder sessionModule(SessionModule module) {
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
            return Preconditions.checkNotNull(component.apiService(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
