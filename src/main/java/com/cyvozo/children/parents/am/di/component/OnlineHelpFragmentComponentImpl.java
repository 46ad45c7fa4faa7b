/*
 * Implements OnlineHelpFragmentComponent by wiring AppComponent's KidsApiService into a cached
 * OnlineHelpInteractor, made by OnlineHelpModel_Factory, and that into a cached
 * OnlineHelpPresenter. The Builder needs an AppComponent through setAppComponent; an
 * OnlineHelpModule passed to setModule is only null-checked. inject() sets the single presenter on
 * OnlineHelpFragment through the base MVP fragment injector.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.OnlineHelpModule;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpFragment;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpInteractor;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpModel_Factory;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpPresenter;
import com.cyvozo.children.parents.am.modules.autodetect.onlinehelp.OnlineHelpPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnlineHelpFragmentComponentImpl implements OnlineHelpFragmentComponent {
  private Provider<OnlineHelpPresenter> onlineHelpPresenterProvider;

  private Provider<OnlineHelpInteractor> onlineHelpRepositoryProvider;

  private ApiServiceProvider apiServiceProvider;

  private OnlineHelpFragmentComponentImpl(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // ApiServiceProvider defers apiService() to each get(), so nothing is fetched during wiring.
    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
    // onlineHelpRepositoryProvider holds the interactor and must be assigned before the presenter
    // provider that wraps it. DoubleCheck keeps the first instance of each.
    this.onlineHelpRepositoryProvider = DoubleCheck.provider(OnlineHelpModel_Factory.create(apiServiceProvider));
    this.onlineHelpPresenterProvider = DoubleCheck.provider(OnlineHelpPresenter_Factory.create(onlineHelpRepositoryProvider));
  }

  @Override
  public void inject(OnlineHelpFragment fragment) {
    injectFragment(fragment);
  }

  private OnlineHelpFragment injectFragment(OnlineHelpFragment instance) {
    // Every fragment injected by this component receives the same memoized presenter.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, onlineHelpPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public OnlineHelpFragmentComponent build() {
      // setAppComponent is the only required builder call; skipping it fails here.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new OnlineHelpFragmentComponentImpl(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder setModule(OnlineHelpModule onlineHelpModule) {
      // A null module still throws NullPointerException even though the module is never stored.
      Preconditions.checkNotNull(onlineHelpModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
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
      // A null from apiService() throws NullPointerException with this message before reaching
      // OnlineHelpModel_Factory.
      return Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
