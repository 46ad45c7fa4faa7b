package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.model.AddressModelImpl;
import com.cyvozo.children.parents.am.modules.my.model.AddressModelImpl_Factory;
import com.cyvozo.children.parents.am.modules.my.presenter.ProfileEditPresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.ProvincePresenterFactory;
import com.cyvozo.children.parents.am.modules.my.ui.UserInfoActivity;
import com.cyvozo.children.parents.am.modules.my.ui.UserInfoActivityInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds UserInfoActivity's presenter on top of the app-level API service.
 */
public final class UserInfoComponent implements UserInfoActivityComponent {
  private final Provider<AddressModelImpl> modelProvider;

  private final Provider<ProfileEditPresenter> presenterProvider;

  private UserInfoComponent(Builder builder) {
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(
        builder.appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.modelProvider = DoubleCheck.provider(AddressModelImpl_Factory.create(apiServiceProvider));
    this.presenterProvider = DoubleCheck.provider(ProvincePresenterFactory.create(modelProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(UserInfoActivity activity) {
    UserInfoActivityInjector.create(presenterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public UserInfoActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserInfoComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
