/*
 * Injects CaptureActivity with the KidsApiService taken directly from a required AppComponent. No
 * providers are built here; the service is requested from the AppComponent each time inject()
 * runs, so whether two activities share one instance depends on that component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.qrcode.activity.CaptureActivity;
import com.cyvozo.children.parents.am.modules.qrcode.activity.CaptureActivityMembersInjector;

import dagger.internal.Preconditions;

public final class CaptureActivityComponent implements CaptureActivityComponent2 {
  private AppComponent appComponent;

  private CaptureActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(CaptureActivity captureActivity) {
    injectCaptureActivity(captureActivity);
  }

  private CaptureActivity injectCaptureActivity(CaptureActivity instance) {
    // A null apiService() result throws NullPointerException here, before the activity receives
    // anything.
    CaptureActivityMembersInjector.injectCoursewareService(instance,
                                                                                             Preconditions.checkNotNull(appComponent.apiService(),
                                           "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public CaptureActivityComponent2 build() {
      // The AppComponent has no default, so a Builder without appComponent(...) cannot produce a
      // component.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CaptureActivityComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
