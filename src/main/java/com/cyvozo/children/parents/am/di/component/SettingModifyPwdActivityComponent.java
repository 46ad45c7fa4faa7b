/*
 * Wires the password change screen in a chain: the AppComponent's KidsApiService feeds a
 * PasswordInteractor, QuestionBindingModule exposes it as a CommitInfoModel through
 * QuestionBindingFactory, and that model feeds the SubmitPresenter injected into
 * SettingModifyPwdActivity. Each provider is memoized, so objects are created on the first inject
 * and shared for this component's lifetime. Builder.build() needs an AppComponent and defaults the
 * module.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.QuestionBindingFactory;
import com.cyvozo.children.parents.am.di.factory.QuestionBindingModule;
import com.cyvozo.children.parents.am.modules.my.ui.SettingModifyPwdActivity;
import com.cyvozo.children.parents.am.modules.my.contract.CommitInfoContracts.CommitInfoModel;
import com.cyvozo.children.parents.am.modules.my.model.PasswordInteractor;
import com.cyvozo.children.parents.am.modules.my.model.PasswordInteractorFactory;
import com.cyvozo.children.parents.am.modules.my.presenter.SubmitPresenter;
import com.cyvozo.children.parents.am.modules.my.presenter.SubmitPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class SettingModifyPwdActivityComponent implements SettingModifyPwdActivityComponentBuilder {
  private Provider<PasswordInteractor> interactorProvider;

  /**
   * The CommitInfoModel view of the interactor, and the only input of the presenter.
   */
  private Provider<CommitInfoModel> modelProvider;

  private ComponentProvider componentProvider;

  private Provider<SubmitPresenter> presenterProvider;

  private SettingModifyPwdActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is interactor, then model, then presenter: each create call reads the field set just
   * before it, so the lines cannot be reordered.
   */
  private void initialize(final Builder builder) {
    this.componentProvider = new ComponentProvider(builder.appComponent);
    this.interactorProvider =
        DoubleCheck.provider(PasswordInteractorFactory.create(componentProvider));
    this.modelProvider =
        DoubleCheck.provider(
            QuestionBindingFactory.create(builder.questionBindingModule, interactorProvider));
    this.presenterProvider = DoubleCheck.provider(SubmitPresenterFactory.create(modelProvider));
  }

  @Override
  public void inject(SettingModifyPwdActivity settingModifyPwdActivity) {
    injectSettingModifyPwdActivity(settingModifyPwdActivity);
  }

  private SettingModifyPwdActivity injectSettingModifyPwdActivity(SettingModifyPwdActivity instance) {
    // Uses the plain MVP base injector rather than the LCE variant used by some other components
    // here; the presenter is shared across inject calls.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private QuestionBindingModule questionBindingModule;

    private AppComponent appComponent;

    private Builder() {}

    public SettingModifyPwdActivityComponentBuilder build() {
      // Example: builder().appComponent(app).build() works with a new QuestionBindingModule, while
      // builder().build() throws IllegalStateException.
      if (questionBindingModule == null) {
        this.questionBindingModule = new QuestionBindingModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SettingModifyPwdActivityComponent(this);
    }

    /**
     * Replaces the default module; null throws NullPointerException.
     */
    public Builder questionBindingModule(QuestionBindingModule questionBindingModule) {
      this.questionBindingModule = Preconditions.checkNotNull(questionBindingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Reads apiService() again on each get(), throwing NullPointerException when it returns null.
   */
  private static class ComponentProvider implements Provider<KidsApiService> {
    private final AppComponent component;

    ComponentProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(component.apiService(),
                                           "Cannot return null from a non-@Nullable component method");
    }
  }
}
