package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.adapter.HomeTopButtonAdapter;
import com.cyvozo.children.parents.am.adapter.VideoShowAdapter;
import com.cyvozo.children.parents.am.data.HomeModelFactory;
import com.cyvozo.children.parents.am.data.HomeModelImpl;
import com.cyvozo.children.parents.am.di.factory.AdapterModule;
import com.cyvozo.children.parents.am.di.factory.HomeTopButtonAdapterFactory;
import com.cyvozo.children.parents.am.di.factory.VideoShowAdapterFactory;
import com.cyvozo.children.parents.am.modules.main.ui.HomeFragment;
import com.cyvozo.children.parents.am.modules.main.ui.HomeFragmentInjector;
import com.cyvozo.children.parents.am.mvp.contract.HomeContract;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.home.presenter.HomePresenter;
import com.cyvozo.children.parents.home.presenter.HomePresenterFactory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Object graph for HomeFragment (HomeFragmentComponent): the presenter from HomeModelImpl, and the
 * two adapters and the model binding of AdapterModule, each kept once per component.
 */
public final class DaggerHomeComponent implements HomeFragmentComponent {
  private Provider<HomeModelImpl> homeModelImplProvider;

  private Provider<HomeContract.HomeModel> provideBindingProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private Provider<VideoShowAdapter> provideVideoShowAdapterProvider;

  private Provider<HomeTopButtonAdapter> provideHomeTopButtonAdapterProvider;

  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final AdapterModule module = builder.adapterModule;
    Provider<KidsApiService> apiServiceProvider = () -> checkNotNull(appComponent.apiService(),
        "Cannot return null from a non-@Nullable component method");
    this.homeModelImplProvider = HomeModelFactory.create(apiServiceProvider);
    this.provideBindingProvider = DoubleCheck.provider(() -> checkNotNull(
        module.provideBinding(homeModelImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"));
    this.homePresenterProvider = HomePresenterFactory.of(provideBindingProvider);
    this.provideVideoShowAdapterProvider = DoubleCheck.provider(VideoShowAdapterFactory.create(module));
    this.provideHomeTopButtonAdapterProvider = DoubleCheck.provider(HomeTopButtonAdapterFactory.create(module));
  }

  @Override
  public void inject(HomeFragment v) {
    HomeFragmentInjector.create(homePresenterProvider, provideVideoShowAdapterProvider,
        provideHomeTopButtonAdapterProvider).injectMembers(v);
  }

  public static final class Builder {
    private AdapterModule adapterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder adapterModule(AdapterModule adapterModule) {
      this.adapterModule = checkNotNull(adapterModule);
      return this;
    }

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }

    public HomeFragmentComponent build() {
      if (adapterModule == null) {
        this.adapterModule = new AdapterModule();
      }
      checkNotNull(appComponent, AppComponent.class.getCanonicalName() + " must be set");
      return new DaggerHomeComponent(this);
    }
  }
}
