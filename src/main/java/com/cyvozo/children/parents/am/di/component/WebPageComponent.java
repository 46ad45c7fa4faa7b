/*
 * Injects WebPageActivity with a WebPagePresenter plus the API service and the HeaderStore taken
 * directly from AppComponent. In initialize, KidsApiService feeds UserInfoPresenter, and
 * LearningFactory uses the LearningModule to produce a WebPageContract.Model.
 * GuideAnimationPresenter_Factory combines that model with a HeaderStore provider to build the
 * presenter. The two AppComponent values set on the activity are fetched on each inject without
 * caching, while the cached presenter is shared by every activity injected through one component.
 * The builder creates a default LearningModule when none is set, but requires an AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.LearningFactory;
import com.cyvozo.children.parents.am.di.factory.LearningModule;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity_MembersInjector;
import com.cyvozo.children.parents.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.feature.webpage.model.UserInfoPresenter;
import com.cyvozo.children.parents.am.feature.webpage.model.UserInfoPresenter_Factory;
import com.cyvozo.children.parents.webpage.GuideAnimationPresenter_Factory;
import com.cyvozo.children.parents.webpage.WebPagePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.network.HeaderStore;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class WebPageComponent implements WebPageActivityComponent {
  /**
   * Caches the UserInfoPresenter built from the API service, the first link in the presenter
   * chain.
   */
  private Provider<UserInfoPresenter> webRepository;

  private Provider<WebPageContract.Model> webViewModelFactory;

  private Provider<WebPagePresenter> webPresenter;

  private AppComponent appComponent;

  private AppComponentProvider appComponentProvider;

  /**
   * Not wrapped in DoubleCheck, so the presenter factory receives a HeaderStore read freshly from
   * AppComponent whenever it asks.
   */
  private LibProvider libProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets the presenter first, then the API service and header store. If either AppComponent method
   * returns null, NullPointerException is thrown after the presenter has already been set.
   */
  private WebPageActivity injectWebPageActivity(WebPageActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, webPresenter.get());
    WebPageActivity_MembersInjector.injectApiService(instance, checkNotNull(
    appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    WebPageActivity_MembersInjector.injectHeaderStore(instance, checkNotNull(
    appComponent.headerStore(), "Cannot return null from a non-@Nullable component method"));
        return instance;
  }

  private WebPageComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * webViewModelFactory and libProvider must both exist before
   * GuideAnimationPresenter_Factory takes them. appComponent is only read during inject, so
   * storing it last is enough.
   */
  private void initialize(final Builder builder) {
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    this.webRepository = DoubleCheck.provider(UserInfoPresenter_Factory
        .create(appComponentProvider));
    // Needs webRepository from the line above. builder.module is non-null because build creates a
    // default when none is set.
    this.webViewModelFactory = DoubleCheck.provider(LearningFactory
        .create(builder.module, webRepository));
    this.libProvider = new LibProvider(builder.appComponent);
    this.webPresenter = DoubleCheck.provider(GuideAnimationPresenter_Factory
        .create(webViewModelFactory, libProvider));
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(WebPageActivity activity) {
    injectWebPageActivity(activity);
  }

  /**
   * Supplies HeaderStore by calling headerStore on every get. A null result throws
   * NullPointerException.
   */
  private static class LibProvider implements Provider<HeaderStore> {
    private final AppComponent appComponent;

    LibProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HeaderStore get() {
      return checkNotNull(appComponent.headerStore(), "Cannot return null from a non-@Nullable "
          + "component method");
    }
  }

  /**
   * Calls apiService on each get without caching. A null result throws NullPointerException when
   * UserInfoPresenter is first built.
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
    private LearningModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing LearningModule is replaced with a new instance, but a missing AppComponent throws
     * IllegalStateException.
     */
    public WebPageActivityComponent build() {
      if (module == null) {
        this.module = new LearningModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new WebPageComponent(this);
    }

    /**
     * A null module throws NullPointerException immediately instead of being replaced with the
     * default in build.
     */
    public Builder learningModule(LearningModule module) {
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
