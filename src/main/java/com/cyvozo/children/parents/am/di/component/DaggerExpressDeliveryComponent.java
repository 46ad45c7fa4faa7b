package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.ExpressDeliveryAdapter;
import com.cyvozo.children.parents.am.modules.my.model.DeviceBindFactory;
import com.cyvozo.children.parents.am.modules.my.presenter.ExpressDeliveryPresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.ScheduleePresenterFactory;
import com.cyvozo.children.parents.am.modules.my.ui.ExpressDeliveryFragment;
import com.cyvozo.children.parents.am.modules.my.ui.ExpressDeliveryFragmentInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ExpressDeliveryFragment's presenter and list adapter on top of the app-level API service.
 */
public final class DaggerExpressDeliveryComponent implements ExpressDeliveryFragmentComponent {
  private final Provider<ExpressDeliveryPresenter> presenterProvider;

  private DaggerExpressDeliveryComponent(Builder builder) {
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(
        builder.appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.presenterProvider = DoubleCheck.provider(ScheduleePresenterFactory.create(DeviceBindFactory.create(apiServiceProvider)));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ExpressDeliveryFragment fragment) {
    ExpressDeliveryFragmentInjector.create(presenterProvider, ExpressDeliveryAdapter::new).injectMembers(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public ExpressDeliveryFragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerExpressDeliveryComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
