package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.LessonIdAdapterImp;
import com.cyvozo.children.parents.am.adapter.LessonIdGridTimeAdapter;
import com.cyvozo.children.parents.am.di.factory.ClassBindingFactoryB;
import com.cyvozo.children.parents.am.di.factory.LessonAdapterFactory;
import com.cyvozo.children.parents.am.di.factory.LessonAdapterModule;
import com.cyvozo.children.parents.am.di.factory.LessonGridAdapterFactory;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragmentId;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragmentIdMembersInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.contract.FinishCourseContract;
import com.cyvozo.children.parents.presenter.FinishCourseModel;
import com.cyvozo.children.parents.presenter.FinishCourseModel_Factory;
import com.cyvozo.children.parents.presenter2.FinishCoursePresenter;
import com.cyvozo.children.parents.presenter2.FinishCoursePresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires LessonFragmentId: the finished-course model and presenter and the two adapters of
 * LessonAdapterModule, each single per component.
 */
public final class LessonFragmentIdComponentImpl implements LessonFragmentIdComponent {
  private Provider<KidsApiService> apiServiceProvider;

  private Provider<FinishCourseModel> modelProvider;

  private Provider<FinishCourseContract.Model> bindingProvider;

  private Provider<FinishCoursePresenter> presenterProvider;

  private Provider<LessonIdGridTimeAdapter> gridAdapterProvider;

  private Provider<LessonIdAdapterImp> listAdapterProvider;

  private LessonFragmentIdComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    this.apiServiceProvider = () -> Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.modelProvider = DoubleCheck.provider(FinishCourseModel_Factory.create(apiServiceProvider));
    this.bindingProvider = DoubleCheck.provider(ClassBindingFactoryB.create(builder.lessonAdapterModule, modelProvider));
    this.presenterProvider = DoubleCheck.provider(FinishCoursePresenter_Factory.create(bindingProvider));
    this.gridAdapterProvider = DoubleCheck.provider(LessonGridAdapterFactory.create(builder.lessonAdapterModule));
    this.listAdapterProvider = DoubleCheck.provider(LessonAdapterFactory.create(builder.lessonAdapterModule));
  }

  @Override
  public void inject(LessonFragmentId fragment) {
    LessonFragmentIdMembersInjector.create(presenterProvider, gridAdapterProvider, listAdapterProvider, apiServiceProvider).injectMembers(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private LessonAdapterModule lessonAdapterModule;

    private Builder() {
    }

    public LessonFragmentIdComponent build() {
      if (lessonAdapterModule == null) {
        this.lessonAdapterModule = new LessonAdapterModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LessonFragmentIdComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder lessonAdapterModule(LessonAdapterModule lessonAdapterModule) {
      this.lessonAdapterModule = Preconditions.checkNotNull(lessonAdapterModule);
      return this;
    }
  }
}
