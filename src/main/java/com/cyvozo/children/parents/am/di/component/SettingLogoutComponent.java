/*
 * Wires SettingLogoutActivity with an AccountCancelPresenter and a GeetestVerifier. The builder
 * requires both a ContextModule and an AppComponent and creates a default for neither. In
 * initialize, DeviceBindModelImpl is built from the API service, the ContextModule turns it into a
 * DeviceBindContracts.DeviceBindModel, and that model feeds the presenter factory. The same module
 * also builds the verifier directly from the API service provider. All four providers are
 * DoubleCheck-cached per component instance.
 */
package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.ItemPresenterFactory;
import com.cyvozo.children.parents.am.di.factory.SessionProviderFactory;
import com.cyvozo.children.parents.am.util.GeetestVerifier;
import com.cyvozo.children.parents.am.modules.my.ui.SettingLogoutActivity;
import com.cyvozo.children.parents.am.modules.my.ui.SettingLogoutActivityInjector;
import com.cyvozo.children.parents.am.modules.my.contract.DeviceBindContracts;
import com.cyvozo.children.parents.am.modules.my.model.DeviceBindModelImpl;
import com.cyvozo.children.parents.am.modules.my.model.DeviceBindModelImpl_Factory;
import com.cyvozo.children.parents.am.modules.my.presenter.AccountCancelPresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.AccountCancelPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SettingLogoutComponent implements SettingLogoutActivityComponent {
  private Provider<DeviceBindModelImpl> userRepository;

  private Provider<AccountCancelPresenter> settingViewModelFactory;

  /**
   * Caches the DeviceBindModel that the ContextModule builds from userRepository. The presenter is
   * created from it.
   */
  private Provider<DeviceBindContracts.DeviceBindModel> settingPresenterFactory;

  /**
   * Holds the cached GeetestVerifier, built by SessionProviderFactory from the module and the API
   * service provider.
   */
  private Provider<GeetestVerifier> userInfoHolder;

  private AppComponentProvider appComponentProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets the presenter first, then the verifier. Both come from cached providers, so repeat
   * injections share them.
   */
  private SettingLogoutActivity injectSettingLogoutActivity(SettingLogoutActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, settingViewModelFactory.get());
    SettingLogoutActivityInjector.injectGeetestVerifier(instance, userInfoHolder.get());
        return instance;
  }

  private SettingLogoutComponent(Builder builder) {
    initialize(builder);
  }

  private void initialize(final Builder builder) {
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    this.userRepository = DoubleCheck.provider(DeviceBindModelImpl_Factory
        .create(appComponentProvider));
    // Reads builder.module, which build has already checked for null, and needs userRepository to
    // be assigned above.
    this.settingPresenterFactory = DoubleCheck.provider(ItemPresenterFactory
        .create(builder.module, userRepository));
    // Must follow settingPresenterFactory, because the presenter factory takes it as its only
    // input.
    this.settingViewModelFactory = DoubleCheck.provider(AccountCancelPresenterFactory
        .create(settingPresenterFactory));
    // Independent of the presenter chain. It uses the module and the raw API service provider, so
    // its position only has to follow appComponentProvider.
    this.userInfoHolder = DoubleCheck.provider(SessionProviderFactory.create(builder.module, appComponentProvider));
  }

  @Override
  public void inject(SettingLogoutActivity activity) {
    injectSettingLogoutActivity(activity);
  }

  /**
   * Calls apiService on each get. A null result throws NullPointerException when the data model or
   * verifier is first built.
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
    private com.cyvozo.children.parents.am.di.factory.ContextModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing ContextModule is not defaulted: build throws IllegalStateException naming the
     * class. The module is checked before the AppComponent.
     */
    public SettingLogoutActivityComponent build() {
      if (module == null) {
        throw new IllegalStateException(com.cyvozo.children.parents.am.di.factory.ContextModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new SettingLogoutComponent(this);
    }

    /**
     * Required before build; a null argument throws NullPointerException right away.
     */
    public Builder contextModule(com.cyvozo.children.parents.am.di.factory.ContextModule module) {
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
