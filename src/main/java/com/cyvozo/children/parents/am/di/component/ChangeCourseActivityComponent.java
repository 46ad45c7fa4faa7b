/*
 * Assembles the course-swap screen in a chain: the AppComponent's KidsApiService feeds a
 * CourseSwapRepository, ExtraBindingModule turns that repository into a CourseSwapContract.Model,
 * and the model feeds a CourseFilterPresenter. inject() sets both that presenter and a
 * ChangeCourseAdapter on ChangeCourseActivity. Every provider is memoized, so each object is made
 * on first use and shared for the life of the component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.ChangeCourseAdapter;
import com.cyvozo.children.parents.am.adapter.ChangeCourseAdapterFactory;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.ExtraBindingFactory;
import com.cyvozo.children.parents.am.di.factory.ExtraBindingModule;
import com.cyvozo.children.parents.am.modules.coursetable.ui.ChangeCourseActivity;
import com.cyvozo.children.parents.am.modules.coursetable.ui.ChangeCourseActivity_MembersInjector;
import com.cyvozo.children.parents.am.schedule.contract.CourseSwapContract;
import com.cyvozo.children.parents.am.schedule.impl.CourseSwapRepository;
import com.cyvozo.children.parents.am.schedule.impl.CourseSwapRepositoryFactory;
import com.cyvozo.children.parents.coursetable.CourseFilterPresenter;
import com.cyvozo.children.parents.coursetable.CourseFilterPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ChangeCourseActivityComponent implements ChangeCourseActivityComponent2 {
  /**
   * The model as the presenter sees it, bound through ExtraBindingModule from the repository
   * below.
   */
  private Provider<CourseSwapContract.Model> modelProvider;

  private ComponentProvider componentProvider;

  private Provider<CourseSwapRepository> repositoryProvider;

  private Provider<CourseFilterPresenter> presenterProvider;

  private Provider<ChangeCourseAdapter> adapterProvider;

  private ChangeCourseActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Steps run from the API service outward; each create call reads a provider field set earlier,
   * so reordering the lines would pass null into a factory.
   */
  private void initialize(final Builder builder) {
    this.componentProvider = new ComponentProvider(builder.appComponent);
    this.repositoryProvider =
        DoubleCheck.provider(CourseSwapRepositoryFactory.create(componentProvider));
    this.modelProvider =
        DoubleCheck.provider(
            ExtraBindingFactory.create(builder.extraBindingModule, repositoryProvider));
    this.presenterProvider = DoubleCheck.provider(CourseFilterPresenterFactory.create(modelProvider));
    // The adapter needs no inputs, and the DoubleCheck wrapper pins one adapter per component.
    this.adapterProvider = DoubleCheck.provider(ChangeCourseAdapterFactory.getInstance());
  }

  @Override
  public void inject(ChangeCourseActivity changeCourseActivity) {
    injectChangeCourseActivity(changeCourseActivity);
  }

  private ChangeCourseActivity injectChangeCourseActivity(ChangeCourseActivity instance) {
    // Calling inject twice on one component reuses the same presenter and adapter instances.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    ChangeCourseActivity_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ExtraBindingModule extraBindingModule;

    private AppComponent appComponent;

    private Builder() {}

    public ChangeCourseActivityComponent2 build() {
      // ExtraBindingModule is optional and a fresh instance is made when none was set, whereas a
      // missing AppComponent is an error.
      if (extraBindingModule == null) {
        this.extraBindingModule = new ExtraBindingModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ChangeCourseActivityComponent(this);
    }

    /**
     * Supplies a specific ExtraBindingModule; null throws NullPointerException rather than falling
     * back to the default.
     */
    public Builder extraBindingModule(ExtraBindingModule extraBindingModule) {
      this.extraBindingModule = Preconditions.checkNotNull(extraBindingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Bridges AppComponent.apiService() to the Provider interface, asking again on each get() and
   * rejecting null.
   */
  private static class ComponentProvider implements Provider<KidsApiService> {
    private final AppComponent component;

    ComponentProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(component.apiService(),
                                           "Cannot return null from a non-@Nullable component method");
    }
  }
}
