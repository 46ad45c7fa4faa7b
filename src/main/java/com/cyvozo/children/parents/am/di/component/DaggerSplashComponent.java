package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Component for SplashActivity; its only binding, the KidsApiService, comes from AppComponent.
 */
public final class DaggerSplashComponent implements SplashActivityComponent {
  private final AppComponent appComponent;

  private DaggerSplashComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SplashActivity v) {
    injectSplashActivity(v);
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectApiService(instance, Preconditions.checkNotNull(
        appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SplashActivityComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSplashComponent(appComponent);
    }
  }
}
