package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ProgressBindingFactory;
import com.cyvozo.children.parents.am.di.factory.VideoBindingModule;
import com.cyvozo.children.parents.am.modules.my.model.ReservedInteractorFactory;
import com.cyvozo.children.parents.am.modules.my.presenter.AnswerPresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.AnswerPresenterFactory;
import com.cyvozo.children.parents.am.modules.my.ui.SolutionActivity;
import com.cyvozo.children.parents.am.modules.my.ui.SolutionActivityInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SolutionActivity's presenter on top of the app-level API service.
 */
public final class DaggerSolutionComponent implements SolutionActivityComponent {
  private final Provider<AnswerPresenter> presenterProvider;

  private DaggerSolutionComponent(Builder builder) {
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(
        builder.appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.presenterProvider = DoubleCheck.provider(AnswerPresenterFactory.create(DoubleCheck.provider(
        ProgressBindingFactory.create(builder.module, ReservedInteractorFactory.create(apiServiceProvider)))));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SolutionActivity activity) {
    SolutionActivityInjector.create(presenterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private VideoBindingModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public SolutionActivityComponent build() {
      if (module == null) {
        this.module = new VideoBindingModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSolutionComponent(this);
    }

    public Builder videoBindingModule(VideoBindingModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
