/*
 * Builds and injects the dependencies of AiHasBoughtListActivity. The builder requires an
 * AppComponent; if no AiHasBoughtVModule is given, build creates a new one. In initialize, the
 * KidsApiService from AppComponent feeds FakeCourseListDataSource, which the module turns into an
 * AiCourseListInteractor. AiCourseListPresenter wraps that interactor, and the module separately
 * supplies AiHasBoughtVAdapter. Each provider is DoubleCheck-cached, so one component instance
 * hands out a single presenter and a single adapter.
 */
package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtVAdapter;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.AiHasBoughtAdapterFactory2;
import com.cyvozo.children.parents.am.di.factory.AiHasBoughtVModule;
import com.cyvozo.children.parents.am.di.factory.CourseBindingFactory;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiHasBoughtListActivity;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiHasBoughtListActivityMembersInjector;
import com.cyvozo.children.parents.am.classroom.contract.AiCourseListContract;
import com.cyvozo.children.parents.am.classroom.presenter.FakeCourseListDataSource;
import com.cyvozo.children.parents.am.classroom.presenter.FakeCourseListDataSourceFactory;
import com.cyvozo.children.parents.am.classroom.presenter2.AiCourseListPresenter;
import com.cyvozo.children.parents.am.classroom.presenter2.AiCourseListPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AiHasBoughtListComponent implements AiHasBoughtListActivityComponent {
  /**
   * Caches the FakeCourseListDataSource built from the API service. The interactor provider below
   * is created from it.
   */
  private Provider<FakeCourseListDataSource> aiHasBoughtPresenterFactory;

  private Provider<AiCourseListContract.AiCourseListInteractor> aiHasBoughtRepositoryFactory;

  private Provider<AiCourseListPresenter> aiHasBoughtViewModelFactory;

  private Provider<AiHasBoughtVAdapter> aiHasBoughtVAdapter;

  private AppComponentProvider appComponentProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets the presenter through the base MVP LCE injector, then the AiHasBoughtVAdapter. Repeated
   * calls reuse the same cached objects.
   */
  private AiHasBoughtListActivity injectAiHasBoughtListActivity(
      AiHasBoughtListActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, aiHasBoughtViewModelFactory.get());
    AiHasBoughtListActivityMembersInjector.injectHasBoughtAdapter(instance,
            aiHasBoughtVAdapter.get());
        return instance;
  }

  private AiHasBoughtListComponent(Builder builder) {
    initialize(builder);
  }

  private void initialize(final Builder builder) {
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    this.aiHasBoughtPresenterFactory =
        DoubleCheck.provider(FakeCourseListDataSourceFactory.create(appComponentProvider));
    // Needs aiHasBoughtPresenterFactory to be assigned first. If these lines were swapped,
    // CourseBindingFactory would receive a null provider.
    this.aiHasBoughtRepositoryFactory = DoubleCheck.provider(CourseBindingFactory
        .create(builder.repositoryModule, aiHasBoughtPresenterFactory));
    this.aiHasBoughtViewModelFactory = DoubleCheck.provider(AiCourseListPresenter_Factory
        .create(aiHasBoughtRepositoryFactory));
    // The adapter depends only on the module, so it does not touch the API service.
    this.aiHasBoughtVAdapter =
        DoubleCheck.provider(AiHasBoughtAdapterFactory2.create(builder.repositoryModule));
  }

  @Override
  public void inject(AiHasBoughtListActivity activity) {
    injectAiHasBoughtListActivity(activity);
  }

  /**
   * Calls AppComponent.apiService on every get without caching. A null result throws
   * NullPointerException.
   */
  private static class AppComponentProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  public static final class Builder {
    private AiHasBoughtVModule repositoryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Defaults the module when it is unset, but throws IllegalStateException when no AppComponent
     * was given.
     */
    public AiHasBoughtListActivityComponent build() {
      if (repositoryModule == null) {
        this.repositoryModule = new AiHasBoughtVModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new AiHasBoughtListComponent(this);
    }

    /**
     * A null module throws NullPointerException immediately, so it is not replaced by the default
     * in build.
     */
    public Builder aiHasBoughtVModule(AiHasBoughtVModule repositoryModule) {
      this.repositoryModule = checkNotNull(repositoryModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
