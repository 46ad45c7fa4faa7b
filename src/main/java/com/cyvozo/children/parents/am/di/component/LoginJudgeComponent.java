/*
 * Supplies LoginJudgeFragment with a LoginJudgePresenter and a HeaderStore. In initialize, a
 * cached LoginModel is built from the AppComponent's API service, and a cached presenter is built
 * from that model. The AppComponent itself is also kept, so the header store can be read during
 * injection. The builder accepts only an AppComponent and throws IllegalStateException if none was
 * set.
 */
package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeFragment;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeFragment_MembersInjector;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgePresenter;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgePresenter_Factory;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginModel;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginModel_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LoginJudgeComponent implements LoginJudgeFragmentComponent {
  private Provider<LoginModel> loginJudgePresenterFactory;

  private Provider<LoginJudgePresenter> loginJudgeViewModelFactory;

  private AppComponent appComponent;

  private AppComponentProvider appComponentProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * headerStore is read at injection time, so a null value fails here with a
   * NullPointerException, not when the component is built.
   */
  private LoginJudgeFragment injectLoginJudgeFragment(LoginJudgeFragment instance) {
    // The presenter is cached, so every fragment injected by one component instance shares it. The
    // header store below is fetched from AppComponent again on every injection.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, loginJudgeViewModelFactory.get());
    LoginJudgeFragment_MembersInjector.injectHeaderStore(instance, checkNotNull(
    appComponent.headerStore(), "Cannot return null from a non-@Nullable component method"));
        return instance;
  }

  private LoginJudgeComponent(Builder builder) {
    initialize(builder);
  }

  private void initialize(final Builder builder) {
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    // Requires appComponentProvider from the line above. The presenter provider on the next step
    // in turn requires this one.
    this.loginJudgePresenterFactory = DoubleCheck.provider(LoginModel_Factory
        .create(appComponentProvider));
    this.loginJudgeViewModelFactory = DoubleCheck.provider(LoginJudgePresenter_Factory
        .create(loginJudgePresenterFactory));
    // Only injectLoginJudgeFragment reads this field, so storing it after the providers is enough.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(LoginJudgeFragment fragment) {
    injectLoginJudgeFragment(fragment);
  }

  /**
   * Calls apiService on each get. A null result throws NullPointerException when LoginModel is
   * first created.
   */
  private static class AppComponentProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException naming AppComponent when it was never set. A null argument
     * to appComponent already fails earlier with NullPointerException.
     */
    public LoginJudgeFragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new LoginJudgeComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
