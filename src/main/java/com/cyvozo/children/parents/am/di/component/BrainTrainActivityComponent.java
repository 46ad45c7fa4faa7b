/*
 * Builds the poetry-list presenter for BrainTrainActivity in a chain: the AppComponent's
 * KidsApiService feeds a BrainPoetryModelImpl, and that model feeds a PoetryListPresenter, which
 * is injected through the LCE activity base injector. Each provider is memoized, so one component
 * hands out a single model and a single presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.modules.main.ui.BrainTrainActivity;
import com.cyvozo.children.parents.am.data.BrainPoetryModelFactory;
import com.cyvozo.children.parents.am.data.BrainPoetryModelImpl;
import com.cyvozo.children.parents.home.presenter.PoetryListPresenter;
import com.cyvozo.children.parents.home.presenter.PoetryListPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class BrainTrainActivityComponent implements BrainTrainActivityComponent2 {
  private Provider<PoetryListPresenter> presenterProvider;

  private ComponentProvider componentProvider;

  private Provider<BrainPoetryModelImpl> modelImplProvider;

  private BrainTrainActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * componentProvider must exist before modelImplProvider, and modelImplProvider before
   * presenterProvider, because each factory captures the current value of the earlier field.
   */
  private void initialize(final Builder builder) {
    this.componentProvider = new ComponentProvider(builder.appComponent);
    this.modelImplProvider = DoubleCheck.provider(BrainPoetryModelFactory.create(componentProvider));
    this.presenterProvider =
        DoubleCheck.provider(PoetryListPresenterFactory.create(modelImplProvider));
  }

  @Override
  public void inject(BrainTrainActivity brainTrainActivity) {
    injectBrainTrainActivity(brainTrainActivity);
  }

  private BrainTrainActivity injectBrainTrainActivity(BrainTrainActivity instance) {
    // presenterProvider.get() creates the presenter, and through it the model, on the first inject
    // call only; later calls reuse them.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * The AppComponent is the one required input; without it build() throws IllegalStateException.
     */
    public BrainTrainActivityComponent2 build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new BrainTrainActivityComponent(this);
    }

    /**
     * Despite its name, this only stores the AppComponent dependency and is unrelated to the
     * component's private initialize(Builder); passing null throws NullPointerException.
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Looks up apiService() on every get() and rejects a null result with NullPointerException.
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
