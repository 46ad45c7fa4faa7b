/*
 * Implements ReserveCourseHistoryComponent for ReserveCourseHistoryActivity: AppComponent's API
 * service feeds a ReserveHistoryRepository, which feeds a ReserveHistoryPresenter, and inject sets
 * that presenter plus a new ReserveCourseHistoryAdapter on the activity. The Builder's only input
 * is the AppComponent, passed through a setter named initialize. The repository and the presenter
 * are memoized per component by DoubleCheck, while the adapter is created anew on each inject.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.ReserveCourseHistoryAdapter;
import com.cyvozo.children.parents.am.data.ReserveHistoryRepository;
import com.cyvozo.children.parents.am.data.ReserveHistoryRepositoryFactory;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseHistoryActivity;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseHistoryActivityInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.home.presenter.ReserveHistoryPresenter;
import com.cyvozo.children.parents.home.presenter.ReserveHistoryPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReserveCourseHistoryComponentImpl implements ReserveCourseHistoryComponent {
    /**
     * Memoized ReserveHistoryRepository built from the API service provider.
     */
    private Provider<ReserveHistoryRepository> presenterProvider;
    /**
     * Memoized ReserveHistoryPresenter built on the repository.
     */
    private Provider<ReserveHistoryPresenter> modelProvider;
    private AppComponentProvider appComponentProvider;

    private ReserveCourseHistoryComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order follows the dependencies; a provider read before it is assigned would still
     * be null.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.component);
        this.presenterProvider = DoubleCheck.provider(ReserveHistoryRepositoryFactory.create(appComponentProvider));
        this.modelProvider = DoubleCheck.provider(ReserveHistoryPresenterFactory.create(presenterProvider));
    }

    @Override
    public void inject(ReserveCourseHistoryActivity reserveCourseHistoryActivity) {
        injectReserveCourseHistory(reserveCourseHistoryActivity);
    }

    private ReserveCourseHistoryActivity injectReserveCourseHistory(ReserveCourseHistoryActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, modelProvider.get());
        // A new adapter on every call: injecting twice with one component gives two adapters that
        // share one presenter.
        ReserveCourseHistoryActivityInjector.injectAdapter(instance, new ReserveCourseHistoryAdapter());
        return instance;
    }

    public static final class Builder {
        private AppComponent component;

        private Builder() {
        }

        public ReserveCourseHistoryComponent build() {
            // With no AppComponent set, build() throws IllegalStateException naming AppComponent.
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ReserveCourseHistoryComponentImpl(this);
        }

        /**
         * Only stores the AppComponent; provider wiring runs in the component's own private
         * initialize.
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
            // A null from apiService() is rejected here, each time get() is called.
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }
}
