/*
 * Gives UserSchoolActivity the API service straight from AppComponent, with no cached providers.
 * The builder requires an AppComponent, and initialize only stores it. Every inject call reads
 * apiService again and throws NullPointerException if it returns null.
 */
package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.modules.my.ui.UserSchoolActivity;
import com.cyvozo.children.parents.am.modules.my.ui.UserSchoolActivityInjector;

public final class UserSchoolComponent implements UserSchoolActivityComponent {
  private AppComponent appComponent;

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Sets only the API service; this activity receives no presenter from the component.
   */
  private UserSchoolActivity injectUserSchoolActivity(UserSchoolActivity instance) {
    UserSchoolActivityInjector.injectApi(instance, checkNotNull(
    appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
  }

  private UserSchoolComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Only stores the AppComponent; there are no providers to build, so injection reads it directly.
   */
  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(UserSchoolActivity activity) {
    injectUserSchoolActivity(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when no AppComponent was supplied, because injection would
     * otherwise dereference a null field.
     */
    public UserSchoolActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new UserSchoolComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
