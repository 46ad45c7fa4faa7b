package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.LessonDetailsAdapterImp;
import com.cyvozo.children.parents.am.di.module.LessonDetailsModule;
import com.cyvozo.children.parents.am.modules.lesson.presenter.LessonDetailsModel;
import com.cyvozo.children.parents.am.modules.lesson.presenter.LessonDetailsPresenter;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonDetailsActivity;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonDetailsActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds LessonDetailsActivity's presenter and picture adapter on top of the app-level API service.
 */
public final class LessonComponent {
  private final Provider<LessonDetailsPresenter> presenterProvider;

  private final Provider<LessonDetailsAdapterImp> adapterProvider;

  private LessonComponent(Builder builder) {
    LessonDetailsModule module = builder.module;
    AppComponent appComponent = builder.appComponent;
    this.presenterProvider = DoubleCheck.provider(() -> new LessonDetailsPresenter(module.provideModel(
        new LessonDetailsModel(Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method")))));
    this.adapterProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.provideLessonDetailsAdapter(), "Cannot return null from a non-@Nullable @Provides method"));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(LessonDetailsActivity activity) {
    LessonDetailsActivityMembersInjector.create(presenterProvider, adapterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private LessonDetailsModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public LessonComponent build() {
      if (module == null) {
        this.module = new LessonDetailsModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LessonComponent(this);
    }

    public Builder lessonDetailsModule(LessonDetailsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
