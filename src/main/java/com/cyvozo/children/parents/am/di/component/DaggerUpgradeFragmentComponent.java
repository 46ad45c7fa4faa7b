/*
 * Fills UpgradeFragment's api-service field from an AppComponent, which the Builder requires
 * before build(). The component keeps only that AppComponent and caches nothing, so every inject
 * call asks apiService() again.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.video.classroom.fragment.UpgradeFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.UpgradeFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerUpgradeFragmentComponent implements UpgradeFragmentComponent {
  private AppComponent appComponent;

  private DaggerUpgradeFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(UpgradeFragment fragment) {
    injectFragment(fragment);
  }

  private UpgradeFragment injectFragment(UpgradeFragment instance) {
    // A null from apiService() throws NullPointerException before the fragment's field is written.
    UpgradeFragment_MembersInjector.injectMApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * There is no module to default, so the AppComponent is the only input. Leaving it unset fails
     * here rather than at the first inject.
     */
    public UpgradeFragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpgradeFragmentComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
