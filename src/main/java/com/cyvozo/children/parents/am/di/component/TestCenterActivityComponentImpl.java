package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.TestCenterAdapter;
import com.cyvozo.children.parents.am.di.factory.TestCenterAdapterFactory;
import com.cyvozo.children.parents.am.di.factory.TestCenterModule;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestCenterActivity;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestCenterActivityMembersInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.testcenter.contract.TestCenterContract;
import com.cyvozo.children.parents.testcenter.interactor.TestCenterInteractorFactory;
import com.cyvozo.children.parents.testcenter.interactor.TestCenterInteractorImpl;
import com.cyvozo.children.parents.testcenter.presenter.TestCenterPresenterFactory;
import com.cyvozo.children.parents.testcenter.presenter.TestCenterPresenterImpl;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires TestCenterActivity: interactor bound through TestCenterModule, presenter and adapter,
 * each single per component.
 */
public final class TestCenterActivityComponentImpl implements TestCenterActivityComponent {
  private Provider<TestCenterInteractorImpl> interactorImplProvider;

  private Provider<TestCenterContract.TestCenterInteractor> interactorProvider;

  private Provider<TestCenterPresenterImpl> presenterProvider;

  private Provider<TestCenterAdapter> adapterProvider;

  private TestCenterActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final TestCenterModule module = builder.testCenterModule;
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.interactorImplProvider = DoubleCheck.provider(TestCenterInteractorFactory.create(apiServiceProvider));
    this.interactorProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.provideTestCenterInteractor(interactorImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    this.presenterProvider = DoubleCheck.provider(TestCenterPresenterFactory.create(interactorProvider));
    this.adapterProvider = DoubleCheck.provider(TestCenterAdapterFactory.create(module));
  }

  @Override
  public void inject(TestCenterActivity activity) {
    TestCenterActivityMembersInjector.create(presenterProvider, adapterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private TestCenterModule testCenterModule;

    private Builder() {
    }

    public TestCenterActivityComponent build() {
      if (testCenterModule == null) {
        this.testCenterModule = new TestCenterModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new TestCenterActivityComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder testCenterModule(TestCenterModule testCenterModule) {
      this.testCenterModule = Preconditions.checkNotNull(testCenterModule);
      return this;
    }
  }
}
