/*
 * Implements CourseTableListComponent for CourseTableListActivity with a chain of providers: the
 * API service builds a CourseTableRepository, CourseTableModule turns that into a
 * CourseTableContract.Model, the model builds a CourseTablePresenter, and the module separately
 * supplies a CourseTableListAdapterImp. inject sets the presenter and the adapter on the activity.
 * The Builder requires an AppComponent but creates a default CourseTableModule when none is given.
 * Every provider is wrapped in DoubleCheck, so one component instance yields a single presenter
 * and a single adapter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.CourseTableListAdapterImp;
import com.cyvozo.children.parents.am.di.factory.CourseTableAdapterFactory;
import com.cyvozo.children.parents.am.di.factory.CourseTableModule;
import com.cyvozo.children.parents.am.di.factory.ItemViewFactory;
import com.cyvozo.children.parents.am.modules.coursetable.ui.CourseTableListActivity;
import com.cyvozo.children.parents.am.modules.coursetable.ui.CourseTableListActivity_MembersInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.coursetable.CourseTablePresenter;
import com.cyvozo.children.parents.coursetable.CourseTablePresenterFactory;
import com.cyvozo.children.parents.am.schedule.contract.CourseTableContract;
import com.cyvozo.children.parents.am.schedule.impl.CourseTableRepository;
import com.cyvozo.children.parents.am.schedule.impl.CourseTableRepositoryFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseTableListComponentImpl implements CourseTableListComponent {
    /**
     * Memoized CourseTableRepository built from the API service provider.
     */
    private Provider<CourseTableRepository> presenterProvider;
    /**
     * Memoized contract model, built by ItemViewFactory from the module and the repository.
     */
    private Provider<CourseTableContract.Model> modelProvider;
    /**
     * Memoized CourseTablePresenter built on the contract model.
     */
    private Provider<CourseTablePresenter> viewModelProvider;
    /**
     * Memoized adapter made from the module alone; it does not depend on the API service.
     */
    private Provider<CourseTableListAdapterImp> adapterProvider;
    private AppComponentProvider appComponentProvider;

    private CourseTableListComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The repository, model and presenter depend on each other in this order; the adapter depends
     * only on builder.module, which build() has already made non-null.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.component);
        this.presenterProvider = DoubleCheck.provider(CourseTableRepositoryFactory.create(appComponentProvider));
        this.modelProvider = DoubleCheck.provider(ItemViewFactory.create(builder.module, presenterProvider));
        this.viewModelProvider = DoubleCheck.provider(CourseTablePresenterFactory.create(modelProvider));
        this.adapterProvider = DoubleCheck.provider(CourseTableAdapterFactory.create(builder.module));
    }

    @Override
    public void inject(CourseTableListActivity courseTableListActivity) {
        injectCourseTableList(courseTableListActivity);
    }

    private CourseTableListActivity injectCourseTableList(CourseTableListActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, viewModelProvider.get());
        // The adapter comes from a DoubleCheck provider, so repeated inject calls on one component
        // set the same adapter instance.
        CourseTableListActivity_MembersInjector.injectAdapter(instance, adapterProvider.get());
        return instance;
    }

    public static final class Builder {
        private CourseTableModule module;
        private AppComponent component;

        private Builder() {
        }

        public CourseTableListComponent build() {
            // An unset module is replaced by a new CourseTableModule, so only AppComponent is
            // mandatory; this default is applied before the AppComponent check.
            if (module == null) {
                this.module = new CourseTableModule();
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new CourseTableListComponentImpl(this);
        }

        public Builder courseTableModule(CourseTableModule module) {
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
            // Throws NullPointerException when apiService() returns null, at get() rather than at
            // build().
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }
}
