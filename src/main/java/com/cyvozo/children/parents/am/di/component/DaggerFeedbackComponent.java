package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.FeedbackAdapter;
import com.cyvozo.children.parents.am.di.factory.FeedbackAdapterFactory;
import com.cyvozo.children.parents.am.di.factory.FeedbackModule;
import com.cyvozo.children.parents.am.modules.my.contract.FeedbackContracts;
import com.cyvozo.children.parents.am.modules.my.model.FeedbackModelImpl;
import com.cyvozo.children.parents.am.modules.my.model.FeedbackModelImpl_Factory;
import com.cyvozo.children.parents.am.modules.my.presenter.FeedbackPresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.FeedbackPresenterFactory;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivityInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds FeedbackActivity's presenter and question adapter on top of the app-level API service.
 */
public final class DaggerFeedbackComponent implements FeedbackActivityComponent {
  private Provider<FeedbackModelImpl> modelImplProvider;

  private Provider<FeedbackContracts.FeedbackModel> modelProvider;

  private Provider<FeedbackPresenter> presenterProvider;

  private Provider<FeedbackAdapter> adapterProvider;

  private DaggerFeedbackComponent(Builder builder) {
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(
        builder.appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.modelImplProvider = FeedbackModelImpl_Factory.create(apiServiceProvider);
    this.modelProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        builder.module.provideFeedbackModel(modelImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    this.presenterProvider = DoubleCheck.provider(FeedbackPresenterFactory.create(modelProvider));
    this.adapterProvider = DoubleCheck.provider(FeedbackAdapterFactory.create(builder.module));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(FeedbackActivity activity) {
    FeedbackActivityInjector.create(presenterProvider, adapterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private FeedbackModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public FeedbackActivityComponent build() {
      if (module == null) {
        this.module = new FeedbackModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedbackComponent(this);
    }

    public Builder feedbackModule(FeedbackModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
