package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.LatelyCourseAdapter;
import com.cyvozo.children.parents.am.adapter.LatelyCourseAdapterFactory;
import com.cyvozo.children.parents.am.di.factory.LessonModule;
import com.cyvozo.children.parents.am.di.factory.LessonPartFactory;
import com.cyvozo.children.parents.am.modules.coursetable.ui.LatelyCourseActivity;
import com.cyvozo.children.parents.am.modules.coursetable.ui.LatelyCourseActivity_MembersInjector;
import com.cyvozo.children.parents.am.schedule.contract.ClassAttendanceContract;
import com.cyvozo.children.parents.am.schedule.impl.ClassAttendanceRepository;
import com.cyvozo.children.parents.am.schedule.impl.ClassAttendanceRepositoryFactory;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.coursetable.LessonListPresenter;
import com.cyvozo.children.parents.coursetable.LessonListPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires LatelyCourseActivity: repository, its contract binding through LessonModule, presenter and
 * adapter, each single per component.
 */
public final class LatelyCourseActivityComponentImpl implements LatelyCourseActivityComponent {
  private Provider<ClassAttendanceRepository> repositoryProvider;

  private Provider<ClassAttendanceContract.Model> modelProvider;

  private Provider<LessonListPresenter> presenterProvider;

  private Provider<LatelyCourseAdapter> adapterProvider;

  private LatelyCourseActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.repositoryProvider = DoubleCheck.provider(ClassAttendanceRepositoryFactory.create(apiServiceProvider));
    this.modelProvider = DoubleCheck.provider(LessonPartFactory.create(builder.lessonModule, repositoryProvider));
    this.presenterProvider = DoubleCheck.provider(LessonListPresenterFactory.create(modelProvider));
    this.adapterProvider = DoubleCheck.provider(LatelyCourseAdapterFactory.getInstance());
  }

  @Override
  public void inject(LatelyCourseActivity activity) {
    LatelyCourseActivity_MembersInjector.create(presenterProvider, adapterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private LessonModule lessonModule;

    private Builder() {
    }

    public LatelyCourseActivityComponent build() {
      if (lessonModule == null) {
        this.lessonModule = new LessonModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LatelyCourseActivityComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder lessonModule(LessonModule lessonModule) {
      this.lessonModule = Preconditions.checkNotNull(lessonModule);
      return this;
    }
  }
}
