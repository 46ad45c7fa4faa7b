package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.StageEvaluationAdapterImp;
import com.cyvozo.children.parents.am.di.factory.StageBindingFactory;
import com.cyvozo.children.parents.am.di.factory.StageEvaluationAdapterFactory;
import com.cyvozo.children.parents.am.di.factory.StageEvaluationModule;
import com.cyvozo.children.parents.am.modules.lesson.ui.StageEvaluationActivity;
import com.cyvozo.children.parents.am.modules.lesson.ui.StageEvaluationActivityMembersInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.contract.StageEvaluationContract;
import com.cyvozo.children.parents.presenter.StageEvaluationModel;
import com.cyvozo.children.parents.presenter.StageEvaluationModel_Factory;
import com.cyvozo.children.parents.presenter2.StageEvaluationPresenter;
import com.cyvozo.children.parents.presenter2.StageEvaluationPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires StageEvaluationActivity: model, its contract binding and adapter from
 * StageEvaluationModule, then the presenter, each single per component.
 */
public final class StageEvaluationActivityComponentImpl implements StageEvaluationActivityComponent {
  private Provider<StageEvaluationModel> modelProvider;

  private Provider<StageEvaluationContract.Model> bindingProvider;

  private Provider<StageEvaluationPresenter> presenterProvider;

  private Provider<StageEvaluationAdapterImp> adapterProvider;

  private StageEvaluationActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.modelProvider = DoubleCheck.provider(StageEvaluationModel_Factory.create(apiServiceProvider));
    this.bindingProvider = DoubleCheck.provider(StageBindingFactory.create(builder.stageEvaluationModule, modelProvider));
    this.presenterProvider = DoubleCheck.provider(StageEvaluationPresenter_Factory.create(bindingProvider));
    this.adapterProvider = DoubleCheck.provider(StageEvaluationAdapterFactory.create(builder.stageEvaluationModule));
  }

  @Override
  public void inject(StageEvaluationActivity activity) {
    StageEvaluationActivityMembersInjector.create(presenterProvider, adapterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private StageEvaluationModule stageEvaluationModule;

    private Builder() {
    }

    public StageEvaluationActivityComponent build() {
      if (stageEvaluationModule == null) {
        this.stageEvaluationModule = new StageEvaluationModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new StageEvaluationActivityComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder stageEvaluationModule(StageEvaluationModule stageEvaluationModule) {
      this.stageEvaluationModule = Preconditions.checkNotNull(stageEvaluationModule);
      return this;
    }
  }
}
