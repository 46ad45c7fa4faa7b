package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ItemViewFactory2;
import com.cyvozo.children.parents.am.di.factory.ItemViewModule;
import com.cyvozo.children.parents.am.modules.my.model.DeviceTokenInteractorFactory;
import com.cyvozo.children.parents.am.modules.my.presenter.LogoutPresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.LogoutPresenterFactory;
import com.cyvozo.children.parents.am.modules.my.ui.SettingActivity;
import com.cyvozo.children.parents.am.modules.my.ui.SettingActivityInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SettingActivity's presenter on top of the app-level API service.
 */
public final class DaggerSettingComponent implements SettingActivityComponent {
  private final Provider<LogoutPresenter> presenterProvider;

  private final AppComponent appComponent;

  private DaggerSettingComponent(Builder builder) {
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(
        builder.appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.appComponent = builder.appComponent;
    this.presenterProvider = DoubleCheck.provider(LogoutPresenterFactory.create(DoubleCheck.provider(
        ItemViewFactory2.create(builder.module, DeviceTokenInteractorFactory.create(apiServiceProvider)))));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SettingActivity activity) {
    SettingActivityInjector.create(presenterProvider, () -> Preconditions.checkNotNull(appComponent.headerStore(), "Cannot return null from a non-@Nullable component method")).injectMembers(activity);
  }

  public static final class Builder {
    private ItemViewModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public SettingActivityComponent build() {
      if (module == null) {
        this.module = new ItemViewModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingComponent(this);
    }

    public Builder itemViewModule(ItemViewModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
