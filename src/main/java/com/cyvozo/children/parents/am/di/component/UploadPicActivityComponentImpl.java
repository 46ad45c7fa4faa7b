package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity;
import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity_MembersInjector;
import com.cyvozo.children.parents.am.modules.video.uploadpic.adapter.UploadPicAdapter_Factory;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in Dagger's generated form for UploadPicActivityComponent.
 */
public final class UploadPicActivityComponentImpl implements UploadPicActivityComponent {
  private Provider<KidsApiService> apiServiceProvider;

  private UploadPicActivityComponentImpl(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    this.apiServiceProvider = () -> Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(UploadPicActivity activity) {
    UploadPicActivity_MembersInjector.create(UploadPicAdapter_Factory.create(), apiServiceProvider).injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public UploadPicActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UploadPicActivityComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
