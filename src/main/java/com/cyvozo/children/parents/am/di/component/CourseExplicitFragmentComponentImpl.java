/*
 * Implements CourseExplicitComponent for CourseExplicitFragment: AppComponent's API service feeds
 * a CourseExplicitModelImpl, which feeds a CoursePresenter, and inject puts that presenter and an
 * adapter into the fragment. The Builder must be given an AppComponent before build(), and
 * initialize wires the providers in dependency order. The model and the presenter are memoized by
 * DoubleCheck per component instance, while the adapter is not.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.CourseExplicitAdapter;
import com.cyvozo.children.parents.am.modules.my.model.CourseExplicitModelImpl;
import com.cyvozo.children.parents.am.modules.my.model.CourseExplicitModelImpl_Factory;
import com.cyvozo.children.parents.am.modules.my.presenter.CoursePresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.CoursePresenterFactory;
import com.cyvozo.children.parents.am.modules.my.ui.CourseExplicitFragment;
import com.cyvozo.children.parents.am.modules.my.ui.CourseExplicitFragmentInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseExplicitFragmentComponentImpl implements CourseExplicitComponent {
    /**
     * Single CourseExplicitModelImpl for this component, built from the API service provider.
     */
    private Provider<CourseExplicitModelImpl> presenterProvider;
    /**
     * Single CoursePresenter, built on presenterProvider's model.
     */
    private Provider<CoursePresenter> modelProvider;
    private AppComponentProvider appComponentProvider;

    private CourseExplicitFragmentComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are assigned in dependency order; moving a line up would hand a still-null field
     * to a factory.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.component);
        this.presenterProvider = DoubleCheck.provider(CourseExplicitModelImpl_Factory.create(appComponentProvider));
        this.modelProvider = DoubleCheck.provider(CoursePresenterFactory.create(presenterProvider));
    }

    @Override
    public void inject(CourseExplicitFragment courseExplicitFragment) {
        injectCourseExplicitFragment(courseExplicitFragment);
    }

    private CourseExplicitFragment injectCourseExplicitFragment(CourseExplicitFragment instance) {
        // The presenter goes in first, through the shared LCE fragment injector, then the
        // fragment-specific adapter.
        BaseMvpLceFragmentMembersInjector.injectPresenter(instance, modelProvider.get());
        // A fresh CourseExplicitAdapter is created on each inject call, so two injections with one
        // component give two adapters but one shared presenter.
        CourseExplicitFragmentInjector.injectAdapter(instance, new CourseExplicitAdapter());
        return instance;
    }

    public static final class Builder {
        private AppComponent component;

        private Builder() {
        }

        public CourseExplicitComponent build() {
            // Throws IllegalStateException naming AppComponent if appComponent(...) was not
            // called.
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new CourseExplicitFragmentComponentImpl(this);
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
            // Checked at each get(); a null service throws here rather than in build().
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }
}
