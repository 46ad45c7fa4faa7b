package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.model.CommitInfoFactory;
import com.cyvozo.children.parents.am.modules.my.presenter.ExpressDetailPresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.SettingPresenterFactory;
import com.cyvozo.children.parents.am.modules.my.ui.ExpressDetailActivity;
import com.cyvozo.children.parents.am.modules.my.ui.ExpressDetailActivityInjector;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ExpressDetailActivity's presenter on top of the app-level API service.
 */
public final class DaggerExpressDetailComponent implements ExpressDetailActivityComponent {
  private final Provider<ExpressDetailPresenter> presenterProvider;

  private DaggerExpressDetailComponent(Builder builder) {
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(
        builder.appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.presenterProvider = DoubleCheck.provider(SettingPresenterFactory.create(CommitInfoFactory.create(apiServiceProvider)));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ExpressDetailActivity activity) {
    ExpressDetailActivityInjector.create(presenterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public ExpressDetailActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerExpressDetailComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
