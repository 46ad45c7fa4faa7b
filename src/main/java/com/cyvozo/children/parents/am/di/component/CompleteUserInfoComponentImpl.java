/*
 * Implements CompleteUserInfoActivityComponent by chaining providers: AppComponent's API service
 * feeds a CompleteInfoInteractorImpl, which feeds a GradeSubjectPresenter, and inject hands that
 * presenter to the activity. A Builder must receive an AppComponent before build(), and initialize
 * then wires the providers once per component. The interactor and the presenter are both wrapped
 * in DoubleCheck, so every inject on one component instance gets the same presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.account.interactor.CompleteInfoInteractorFactory;
import com.cyvozo.children.parents.account.interactor.CompleteInfoInteractorImpl;
import com.cyvozo.children.parents.am.modules.user.ui.CompleteUserInfoActivity;
import com.cyvozo.children.parents.am.presenter.account.GradeSubjectPresenter;
import com.cyvozo.children.parents.am.presenter.account.GradeSubjectPresenterFactory;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompleteUserInfoComponentImpl implements CompleteUserInfoActivityComponent {
    /**
     * Holds the single CompleteInfoInteractorImpl for this component, built from the API service
     * provider.
     */
    private Provider<CompleteInfoInteractorImpl> presenterProvider;
    /**
     * Holds the single GradeSubjectPresenter, built on presenterProvider's interactor.
     */
    private Provider<GradeSubjectPresenter> modelProvider;
    private AppComponentProvider appComponentProvider;

    private CompleteUserInfoComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is created from the one assigned just before it, so reordering
     * these lines would pass a still-null provider into a factory.
     */
    private void initialize(final Builder builder) {
        this.appComponentProvider = new AppComponentProvider(builder.component);
        this.presenterProvider = DoubleCheck.provider(CompleteInfoInteractorFactory.create(appComponentProvider));
        this.modelProvider = DoubleCheck.provider(GradeSubjectPresenterFactory.create(presenterProvider));
    }

    @Override
    public void inject(CompleteUserInfoActivity completeUserInfoActivity) {
        injectCompleteUserInfo(completeUserInfoActivity);
    }

    private CompleteUserInfoActivity injectCompleteUserInfo(CompleteUserInfoActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, modelProvider.get());
        return instance;
    }

    public static final class Builder {
        private AppComponent component;

        private Builder() {
        }

        public CompleteUserInfoActivityComponent build() {
            // build() fails fast with IllegalStateException when appComponent(...) was never
            // called.
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new CompleteUserInfoComponentImpl(this);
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
            // The null check runs on each get(), not in build(); nothing is cached in this class.
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
        }
    }
}
