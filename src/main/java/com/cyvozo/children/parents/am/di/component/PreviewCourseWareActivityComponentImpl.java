/*
 * Implements PreviewCourseWareActivityComponent: AppComponent's KidsApiService feeds a cached
 * CalculateEnergyInteractor, which ReviewModule exposes as a cached
 * CalculateEnergyContract.Interactor. The presenter is not cached; each injection builds a new
 * WebViewPresenter around the shared interactor. The Builder defaults ReviewModule when none is
 * given but requires an AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.ReviewFactory;
import com.cyvozo.children.parents.am.di.factory.ReviewModule;
import com.cyvozo.children.parents.am.modules.accompany.ui.PreviewCourseWareActivity;
import com.cyvozo.children.parents.am.mvp.supervise.contract.CalculateEnergyContract;
import com.cyvozo.children.parents.am.mvp.supervise.model.CalculateEnergyInteractor;
import com.cyvozo.children.parents.am.mvp.supervise.model.CalculateEnergyInteractorProvider;
import com.cyvozo.children.parents.am.lessonpreview.WebViewPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreviewCourseWareActivityComponentImpl implements PreviewCourseWareActivityComponent {
  private Provider<CalculateEnergyInteractor> interactorProvider;

  private Provider<CalculateEnergyContract.Interactor> contractInteractorProvider;

  private ApiServiceProvider apiServiceProvider;

  private PreviewCourseWareActivityComponentImpl(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // ApiServiceProvider only wraps AppComponent; apiService() is called on its get().
    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
    this.interactorProvider = DoubleCheck.provider(CalculateEnergyInteractorProvider.create(apiServiceProvider));
    // Needs interactorProvider from the line above, and builder.module, which build() guarantees
    // is non-null by creating a default ReviewModule.
    this.contractInteractorProvider = DoubleCheck.provider(ReviewFactory.create(builder.module, interactorProvider));
  }

  @Override
  public void injectActivity(PreviewCourseWareActivity activity) {
    injectPreviewCourseWareActivity(activity);
  }

  /**
   * Creates a new WebViewPresenter per call. Two activities injected by one component therefore
   * get separate presenters that share one memoized interactor.
   */
  private WebViewPresenter newPresenter() {
    return new WebViewPresenter(contractInteractorProvider.get());
  }

  private PreviewCourseWareActivity injectPreviewCourseWareActivity(PreviewCourseWareActivity instance) {
    // The presenter is created here, at injection time, not while the providers are wired.
    BaseMvpActivityMembersInjector.injectPresenter(instance, newPresenter());
    return instance;
  }

  public static final class Builder {
    private ReviewModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public PreviewCourseWareActivityComponent build() {
      if (module == null) {
        // ReviewModule is optional for callers; only AppComponent must be set.
        this.module = new ReviewModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new PreviewCourseWareActivityComponentImpl(this);
    }

    public Builder reviewModule(ReviewModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class ApiServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ApiServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // A null service throws NullPointerException with this message before reaching the
      // interactor provider.
      return Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
