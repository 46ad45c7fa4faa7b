/*
 * Gives UserNameActivity the API service straight from AppComponent, with no cached providers. The
 * builder requires an AppComponent, and initialize only stores it. Each inject call asks
 * AppComponent for apiService again and throws NullPointerException if it returns null.
 */
package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.modules.my.ui.UserNameActivity;
import com.cyvozo.children.parents.am.modules.my.ui.UserNameActivityInjector;

public final class UserNameComponent implements UserNameActivityComponent {
  private AppComponent appComponent;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The API service is the only member set; no presenter is injected for this activity.
   */
  private UserNameActivity injectUserNameActivity(UserNameActivity instance) {
    UserNameActivityInjector.injectApi(instance, checkNotNull(
    appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
  }

  private UserNameComponent(Builder builder) {
    initialize(builder);
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(UserNameActivity activity) {
    injectUserNameActivity(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when appComponent was never set, because injectUserNameActivity
     * dereferences it on every call.
     */
    public UserNameActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new UserNameComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
