/*
 * Assembles the make-up course screen in a chain: the AppComponent's KidsApiService feeds a
 * CourseFilterRepository, ChapterBindingModule maps that repository to a
 * CourseFilterContract.Model through ExerciseBindingFactory, and the model feeds a
 * CourseFilterListPresenter. inject() places that presenter and a MakeUpCourseAdapter on
 * MakeUpCourseActivity. All providers are memoized, so one component creates each object once and
 * reuses it.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.MakeUpCourseAdapter;
import com.cyvozo.children.parents.am.adapter.MakeUpCourseAdapterFactory;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.ChapterBindingModule;
import com.cyvozo.children.parents.am.di.factory.ExerciseBindingFactory;
import com.cyvozo.children.parents.am.modules.coursetable.ui.MakeUpCourseActivity;
import com.cyvozo.children.parents.am.modules.coursetable.ui.MakeUpCourseActivity_MembersInjector;
import com.cyvozo.children.parents.am.schedule.contract.CourseFilterContract;
import com.cyvozo.children.parents.am.schedule.impl.CourseFilterRepository;
import com.cyvozo.children.parents.am.schedule.impl.CourseFilterRepositoryFactory;
import com.cyvozo.children.parents.coursetable.CourseFilterListPresenter;
import com.cyvozo.children.parents.coursetable.CourseFilterListPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class MakeUpCourseActivityComponent implements MakeUpCourseActivityComponent2 {
  /**
   * The presenter's model type, produced from the repository through ChapterBindingModule.
   */
  private Provider<CourseFilterContract.Model> modelProvider;

  private ComponentProvider componentProvider;

  private Provider<CourseFilterRepository> repositoryProvider;

  private Provider<CourseFilterListPresenter> presenterProvider;

  private Provider<MakeUpCourseAdapter> adapterProvider;

  private MakeUpCourseActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory call reads a provider field set on an earlier line, so the order from API service
   * to presenter must be kept.
   */
  private void initialize(final Builder builder) {
    this.componentProvider = new ComponentProvider(builder.appComponent);
    this.repositoryProvider =
        DoubleCheck.provider(CourseFilterRepositoryFactory.create(componentProvider));
    this.modelProvider =
        DoubleCheck.provider(
            ExerciseBindingFactory.create(builder.chapterBindingModule, repositoryProvider));
    this.presenterProvider =
        DoubleCheck.provider(CourseFilterListPresenterFactory.create(modelProvider));
    // The adapter has no dependencies, and the DoubleCheck wrapper keeps a single adapter per
    // component.
    this.adapterProvider = DoubleCheck.provider(MakeUpCourseAdapterFactory.getInstance());
  }

  @Override
  public void inject(MakeUpCourseActivity makeUpCourseActivity) {
    injectMakeUpCourseActivity(makeUpCourseActivity);
  }

  private MakeUpCourseActivity injectMakeUpCourseActivity(MakeUpCourseActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The adapter goes through the activity's own members injector, separate from the presenter
    // set by the LCE base injector on the line above.
    MakeUpCourseActivity_MembersInjector.injectMAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ChapterBindingModule chapterBindingModule;

    private AppComponent appComponent;

    private Builder() {}

    public MakeUpCourseActivityComponent2 build() {
      // ChapterBindingModule defaults to a new instance when unset, while AppComponent has no
      // default and its absence throws IllegalStateException.
      if (chapterBindingModule == null) {
        this.chapterBindingModule = new ChapterBindingModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MakeUpCourseActivityComponent(this);
    }

    /**
     * Overrides the default module; null throws NullPointerException.
     */
    public Builder chapterBindingModule(ChapterBindingModule chapterBindingModule) {
      this.chapterBindingModule = Preconditions.checkNotNull(chapterBindingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls AppComponent.apiService() on each get(), caching nothing and throwing
   * NullPointerException on a null result.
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
