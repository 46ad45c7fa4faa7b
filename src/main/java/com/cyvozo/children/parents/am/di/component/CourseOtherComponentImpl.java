/*
 * Implements CourseOtherComponent for CourseOtherActivity: AppComponent's API service feeds a
 * CourseOtherModelImpl, which feeds an OtherCoursePresenter, and inject sets that presenter on the
 * activity. The Builder needs an AppComponent before build(), and initialize wires the providers
 * in that order. DoubleCheck keeps one model and one presenter per component instance, so repeated
 * inject calls share them.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.model.CourseOtherModelImpl;
import com.cyvozo.children.parents.am.modules.my.model.CourseOtherModelImpl_Factory;
import com.cyvozo.children.parents.am.modules.my.presenter.OtherCoursePresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.OtherCoursePresenterFactory;
import com.cyvozo.children.parents.am.modules.my.ui.CourseOtherActivity;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseOtherComponentImpl implements CourseOtherComponent {
    /**
     * Memoized CourseOtherModelImpl, built from the API service provider.
     */
    private Provider<CourseOtherModelImpl> presenterProvider;
    /**
     * Memoized OtherCoursePresenter, built on the model above.
     */
    private Provider<OtherCoursePresenter> modelProvider;
    private AppComponentProvider appComponentProvider;

    private CourseOtherComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider takes the one assigned on the line before it, so the order of these
     * assignments has to be kept.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.component);
        this.presenterProvider = DoubleCheck.provider(CourseOtherModelImpl_Factory.create(appComponentProvider));
        this.modelProvider = DoubleCheck.provider(OtherCoursePresenterFactory.create(presenterProvider));
    }

    @Override
    public void inject(CourseOtherActivity courseOtherActivity) {
        injectCourseOther(courseOtherActivity);
    }

    private CourseOtherActivity injectCourseOther(CourseOtherActivity instance) {
        // Only the presenter is injected here; no adapter or other member is set.
        BaseMvpActivityMembersInjector.injectPresenter(instance, modelProvider.get());
        return instance;
    }

    public static final class Builder {
        private AppComponent component;

        private Builder() {
        }

        public CourseOtherComponent build() {
            // A missing AppComponent stops build() with IllegalStateException.
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new CourseOtherComponentImpl(this);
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
