/*
 * Implements MyFragmentComponent as a provider chain: AppComponent's KidsApiService builds a
 * cached UserInfoInteractor, RainbowButtonModule turns that into a cached ProfileModel, and that
 * feeds a cached MePresenter. The Builder falls back to a new RainbowButtonModule when none is
 * given, but requires an AppComponent, set through its initialize method. inject() places the
 * single presenter into MyFragment via the base MVP fragment injector.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.RainbowButtonModule;
import com.cyvozo.children.parents.am.di.factory.SubjectFactory;
import com.cyvozo.children.parents.am.modules.my.ui.MyFragment;
import com.cyvozo.children.parents.am.modules.my.model.UserInfoInteractor;
import com.cyvozo.children.parents.am.modules.my.contract.ProfileContracts.ProfileModel;
import com.cyvozo.children.parents.am.modules.my.model.UserInfoInteractorFactory;
import com.cyvozo.children.parents.am.modules.my.presenter.MePresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.MePresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyFragmentComponentImpl implements MyFragmentComponent {
  private Provider<UserInfoInteractor> repositoryProvider;

  private Provider<ProfileModel> interactorProvider;

  private Provider<MePresenter> presenterProvider;

  private ApiServiceProvider apiServiceProvider;

  private MyFragmentComponentImpl(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // repositoryProvider holds the UserInfoInteractor, and interactorProvider holds the
    // ProfileModel built by the module. Each line reads the provider assigned just before it, so
    // the order is fixed.
    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
    this.repositoryProvider = DoubleCheck.provider(UserInfoInteractorFactory.create(apiServiceProvider));
    // builder.module is never null here because build() substitutes a default RainbowButtonModule.
    this.interactorProvider = DoubleCheck.provider(SubjectFactory.create(builder.module, repositoryProvider));
    this.presenterProvider = DoubleCheck.provider(MePresenterFactory.create(interactorProvider));
  }

  @Override
  public void inject(MyFragment fragment) {
    injectFragment(fragment);
  }

  private MyFragment injectFragment(MyFragment instance) {
    // The presenter is memoized, so re-injecting a fragment with the same component reuses one
    // MePresenter.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private RainbowButtonModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public MyFragmentComponent build() {
      if (module == null) {
        // Only the module is optional; a caller that skips rainbowButtonModule gets a fresh
        // default one.
        this.module = new RainbowButtonModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MyFragmentComponentImpl(this);
    }

    public Builder rainbowButtonModule(RainbowButtonModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * This builder method shares its name with the component's private initialize, but it only
     * records the required AppComponent.
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class ApiServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ApiServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
