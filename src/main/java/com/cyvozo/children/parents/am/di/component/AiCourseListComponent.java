/*
 * Builds and injects the dependencies of AiCourseListActivity as a chain of Dagger providers. The
 * builder needs an AppComponent and can take an AiCourseModule; if no module is given, build
 * creates a new one. In initialize, the AppComponent's KidsApiService feeds
 * FakeAiCourseDataSource. The module turns that data source into an AiHasCourseInteractor, and
 * AiHasCoursePresenter is built from the interactor. The module alone yields the two adapters.
 * Every provider is wrapped in DoubleCheck, so each object is created once per component instance
 * and reused on later injections.
 */
package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtHAdapter;
import com.cyvozo.children.parents.am.adapter.AiMoreCourseAdapter;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.AiCourseModule;
import com.cyvozo.children.parents.am.di.factory.AiCourseViewFactory;
import com.cyvozo.children.parents.am.di.factory.AiHasBoughtAdapterFactory;
import com.cyvozo.children.parents.am.di.factory.AiMoreCourseAdapterFactory;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiCourseListActivity;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiCourseListActivityMembersInjector;
import com.cyvozo.children.parents.am.classroom.contract.AiHasCourseContract;
import com.cyvozo.children.parents.am.classroom.presenter.FakeAiCourseDataSource;
import com.cyvozo.children.parents.am.classroom.presenter.FakeAiCourseDataSourceFactory;
import com.cyvozo.children.parents.am.classroom.presenter2.AiHasCoursePresenter;
import com.cyvozo.children.parents.am.classroom.presenter2.AiHasCoursePresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AiCourseListComponent implements AiCourseListActivityComponent {
  private Provider<FakeAiCourseDataSource> aiCourseRepository;

  private Provider<AiHasCoursePresenter> aiCourseViewModelFactory;

  private Provider<AiHasBoughtHAdapter> aiHasBoughtAdapter;
  private Provider<AiMoreCourseAdapter> aiMoreCourseAdapter;
  private Provider<AiHasCourseContract.AiHasCourseInteractor> aiCoursePresenterFactory;

  private AppComponentProvider appComponentProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets the presenter through the shared MVP LCE injector, then the two adapters. Because the
   * providers are cached, repeat injections receive the same instances.
   */
  private AiCourseListActivity injectAiCourseListActivity(AiCourseListActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, aiCourseViewModelFactory.get());
    AiCourseListActivityMembersInjector.injectHasBoughtAdapter(instance,
        aiHasBoughtAdapter.get());
    AiCourseListActivityMembersInjector.injectMoreCourseAdapter(instance,
        aiMoreCourseAdapter.get());
        return instance;
  }

  private AiCourseListComponent(Builder builder) {
    initialize(builder);
  }

  private void initialize(final Builder builder) {
    // The API service is not fetched here. AppComponentProvider asks AppComponent for it on each
    // get, so a null service only surfaces when a provider first needs it.
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    // The providers are assigned bottom-up, and each create call takes providers assigned on
    // earlier lines. If a line moved above its input, the factory would receive a null provider.
    this.aiCourseRepository =
        DoubleCheck.provider(FakeAiCourseDataSourceFactory.create(appComponentProvider));
    this.aiCoursePresenterFactory = DoubleCheck.provider(AiCourseViewFactory
        .create(builder.repositoryModule, aiCourseRepository));
    this.aiCourseViewModelFactory = DoubleCheck.provider(AiHasCoursePresenter_Factory
        .create(aiCoursePresenterFactory));
    // Both adapters depend only on the module, not on the API service chain.
    this.aiHasBoughtAdapter =
        DoubleCheck.provider(AiHasBoughtAdapterFactory.create(builder.repositoryModule));
    this.aiMoreCourseAdapter =
        DoubleCheck.provider(AiMoreCourseAdapterFactory.create(builder.repositoryModule));
  }

  @Override
  public void inject(AiCourseListActivity activity) {
    injectAiCourseListActivity(activity);
  }

  /**
   * Adapts AppComponent.apiService to a Provider that factories can take. The value is not cached,
   * and a null service throws NullPointerException with the message below.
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
    private AiCourseModule repositoryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing AiCourseModule is replaced with a default instance, but a missing AppComponent
     * throws IllegalStateException. The result is returned as the AiCourseListActivityComponent
     * interface.
     */
    public AiCourseListActivityComponent build() {
      if (repositoryModule == null) {
        this.repositoryModule = new AiCourseModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new AiCourseListComponent(this);
    }

    /**
     * A null argument throws NullPointerException here instead of falling back to the default
     * module in build.
     */
    public Builder module(AiCourseModule repositoryModule) {
      this.repositoryModule = checkNotNull(repositoryModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
