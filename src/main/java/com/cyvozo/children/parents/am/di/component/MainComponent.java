/*
 * Injects an AppConfigPresenter into MainActivity. In initialize, three DoubleCheck providers are
 * chained. The AppComponent's KidsApiService builds SettingsModelImpl, and GroupBindingFactory
 * uses the ReportItemModule to turn it into a SettingsContract.SettingsModel.
 * NotifyPresenterFactory then builds the presenter from that model. The builder creates a default
 * module when none is set, but requires an AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.GroupBindingFactory;
import com.cyvozo.children.parents.am.di.factory.ReportItemModule;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.mvp.contract.SettingsContract;
import com.cyvozo.children.parents.am.data.SettingsModelFactory;
import com.cyvozo.children.parents.am.data.SettingsModelImpl;
import com.cyvozo.children.parents.home.presenter.AppConfigPresenter;
import com.cyvozo.children.parents.home.presenter.NotifyPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MainComponent implements MainActivityComponent {
  private Provider<SettingsModelImpl> mainRepository;

  /**
   * Holds the cached SettingsContract.SettingsModel, which sits between the data model and the
   * presenter.
   */
  private Provider<SettingsContract.SettingsModel> mainViewModelFactory;

  private Provider<AppConfigPresenter> mainPresenter;

  private AppComponentProvider appComponentProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only the presenter is injected, and it is the same cached instance for every activity injected
   * by this component.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, mainPresenter.get());
        return instance;
  }

  private MainComponent(Builder builder) {
    initialize(builder);
  }

  private void initialize(final Builder builder) {
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    this.mainRepository =
        DoubleCheck.provider(SettingsModelFactory.create(appComponentProvider));
    // builder.module is non-null here because build replaces a missing module with a new
    // ReportItemModule.
    this.mainViewModelFactory = DoubleCheck.provider(GroupBindingFactory
        .create(builder.module, mainRepository));
    // Must come after mainViewModelFactory is assigned; otherwise the presenter factory would
    // receive a null provider.
    this.mainPresenter = DoubleCheck.provider(NotifyPresenterFactory
        .create(mainViewModelFactory));
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * Fetches apiService from AppComponent on each get. A null value throws NullPointerException.
   */
  private static class AppComponentProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  public static final class Builder {
    private ReportItemModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module check comes first and only fills in a default. The AppComponent check throws
     * IllegalStateException when it is unset.
     */
    public MainActivityComponent build() {
      if (module == null) {
        this.module = new ReportItemModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new MainComponent(this);
    }

    public Builder reportItemModule(ReportItemModule module) {
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
