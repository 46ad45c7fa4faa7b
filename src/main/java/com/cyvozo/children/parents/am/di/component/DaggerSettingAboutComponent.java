package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.StudyModule;
import com.cyvozo.children.parents.am.di.factory.StudyPartFactory;
import com.cyvozo.children.parents.am.modules.my.model.AccountModelImpl_Factory;
import com.cyvozo.children.parents.am.modules.my.presenter.ApiPresenterFactory;
import com.cyvozo.children.parents.am.modules.my.presenter.EmptyPresenter;
import com.cyvozo.children.parents.am.modules.my.ui.SettingAboutChildActivityInjector;
import com.cyvozo.children.parents.am.modules.my.ui.SettingAboutCyvozoChildActivity;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SettingAboutCyvozoChildActivity's presenter on top of the app-level API service.
 */
public final class DaggerSettingAboutComponent implements SettingAboutComponent {
  private final Provider<EmptyPresenter> presenterProvider;

  private DaggerSettingAboutComponent(Builder builder) {
    Provider<KidsApiService> apiServiceProvider = () -> Preconditions.checkNotNull(
        builder.appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.presenterProvider = DoubleCheck.provider(ApiPresenterFactory.create(DoubleCheck.provider(
        StudyPartFactory.create(builder.module, AccountModelImpl_Factory.create(apiServiceProvider)))));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SettingAboutCyvozoChildActivity activity) {
    SettingAboutChildActivityInjector.create(presenterProvider).injectMembers(activity);
  }

  public static final class Builder {
    private StudyModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public SettingAboutComponent build() {
      if (module == null) {
        this.module = new StudyModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingAboutComponent(this);
    }

    public Builder studyModule(StudyModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
