/*
 * Implements ParentActivityComponent: AppComponent's KidsApiService feeds a cached
 * ParentInteractor, which feeds a cached ParentPresenter. build() requires an AppComponent, and
 * the constructor wires the chain once. inject() then puts the component's single presenter into
 * ParentActivity through the base MVP activity injector.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.modules.my.ui.ParentActivity;
import com.cyvozo.children.parents.am.modules.my.model.ParentInteractor;
import com.cyvozo.children.parents.am.modules.my.model.ParentInteractorFactory;
import com.cyvozo.children.parents.am.modules.my.presenter.ParentPresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.ParentPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParentActivityComponentImpl implements ParentActivityComponent {
  private Provider<ParentInteractor> repositoryProvider;

  private Provider<ParentPresenter> presenterProvider;

  private ApiServiceProvider apiServiceProvider;

  private ParentActivityComponentImpl(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Only the wrapper is created here; apiService() runs on each ApiServiceProvider.get().
    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
    // Order follows dependencies: repositoryProvider, which holds the ParentInteractor, must exist
    // before the presenter provider built on it. DoubleCheck memoizes both.
    this.repositoryProvider = DoubleCheck.provider(ParentInteractorFactory.create(apiServiceProvider));
    this.presenterProvider = DoubleCheck.provider(ParentPresenterFactory.create(repositoryProvider));
  }

  @Override
  public void inject(ParentActivity activity) {
    injectActivity(activity);
  }

  private ParentActivity injectActivity(ParentActivity instance) {
    // Re-injecting with the same component reuses the one cached presenter.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public ParentActivityComponent build() {
      // A missing AppComponent fails at build rather than as a null inside ApiServiceProvider.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ParentActivityComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class ApiServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ApiServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // A null service throws NullPointerException with this message before reaching
      // ParentInteractorFactory.
      return Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
