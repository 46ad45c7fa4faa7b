/*
 * Implements ReserveCourseComponent for ReserveCourseActivity, which receives three things: a
 * ReserveFormPresenter built on a UserRepository, a GeetestVerifier produced from
 * ContextRouterModule, and the header store read straight from AppComponent. Unlike the other two,
 * the header store is not wrapped in a provider. The Builder demands both the module and the
 * AppComponent, the latter through a setter named initialize.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ContextRouterFactory;
import com.cyvozo.children.parents.am.di.factory.ContextRouterModule;
import com.cyvozo.children.parents.am.data.UserRepository;
import com.cyvozo.children.parents.am.data.UserRepositoryFactory;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseActivityInjector;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.children.parents.home.presenter.ReserveFormPresenter;
import com.cyvozo.children.parents.home.presenter.ReserveFormPresenterFactory;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReserveCourseComponentImpl implements ReserveCourseComponent {
    /**
     * Memoized UserRepository built from the API service provider.
     */
    private Provider<UserRepository> presenterProvider;
    /**
     * Memoized ReserveFormPresenter built on the repository.
     */
    private Provider<ReserveFormPresenter> viewModelProvider;
    /**
     * Memoized GeetestVerifier built by ContextRouterFactory from the module and the API service
     * provider.
     */
    private Provider<GeetestVerifier> repositoryProvider;
    /**
     * Taken from the builder; never null once build() has succeeded, since build() rejects a
     * missing AppComponent.
     */
    private AppComponent component;
    private AppComponentProvider appComponentProvider;

    private ReserveCourseComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The API-service provider comes first, then the repository that uses it, then the presenter
     * that uses the repository. The GeetestVerifier needs the module and the API service. The
     * component is kept for headerStore(), which is read directly during injection.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.component);
        this.presenterProvider = DoubleCheck.provider(UserRepositoryFactory.create(appComponentProvider));
        this.viewModelProvider = DoubleCheck.provider(ReserveFormPresenterFactory.create(presenterProvider));
        this.repositoryProvider = DoubleCheck.provider(ContextRouterFactory.create(builder.module, appComponentProvider));
        // Without this assignment, injection would hit a NullPointerException on
        // this.component.headerStore().
        this.component = builder.component;
    }

    @Override
    public void inject(ReserveCourseActivity reserveCourseActivity) {
        injectReserveCourse(reserveCourseActivity);
    }

    private ReserveCourseActivity injectReserveCourse(ReserveCourseActivity instance) {
        // The presenter and helper are memoized per component. headerStore() is fetched from
        // AppComponent again on every inject call.
        BaseMvpActivityMembersInjector.injectPresenter(instance, viewModelProvider.get());
        ReserveCourseActivityInjector.injectGeetestVerifier(instance, repositoryProvider.get());
        // A null headerStore() throws NullPointerException with this message instead of
        // injecting null.
        ReserveCourseActivityInjector.injectHeaderStore(instance, Preconditions.checkNotNull(
                this.component.headerStore(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private ContextRouterModule module;
        private AppComponent component;

        private Builder() {
        }

        public ReserveCourseComponent build() {
            // This module has no default: a missing ContextRouterModule fails build() before the
            // AppComponent check, so with both unset the message names the module.
            if (module == null) {
                throw new IllegalStateException(ContextRouterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ReserveCourseComponentImpl(this);
        }

        public Builder contextRouterModule(ContextRouterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Only stores the AppComponent; the provider wiring happens later, in the private
         * initialize(Builder) run by the constructor.
         */
        public Builder initialize(AppComponent component) {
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
            // Each get() asks AppComponent anew and rejects null with NullPointerException.
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }
}
