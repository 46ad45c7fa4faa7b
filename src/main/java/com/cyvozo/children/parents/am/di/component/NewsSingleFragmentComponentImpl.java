/*
 * Implements NewsSingleFragmentComponent: AppComponent's KidsApiService feeds a cached
 * NewsModelImpl, which feeds a cached NewsListPresenter. build() requires an AppComponent,
 * registered through the builder's initialize method. inject() gives NewsSingleFragment the
 * component's presenter through the base LCE fragment injector, plus a new NewsSingleAdapter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.NewsSingleAdapter;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.modules.main.ui.NewsSingleFragment;
import com.cyvozo.children.parents.am.modules.main.ui.NewsSingleFragmentInjector;
import com.cyvozo.children.parents.am.data.NewsModelImpl;
import com.cyvozo.children.parents.am.data.NewsModelFactory;
import com.cyvozo.children.parents.home.presenter.NewsListPresenter;
import com.cyvozo.children.parents.home.presenter.NewsListPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsSingleFragmentComponentImpl implements NewsSingleFragmentComponent {
  private Provider<NewsModelImpl> repositoryProvider;

  private Provider<NewsListPresenter> presenterProvider;

  private ApiServiceProvider apiServiceProvider;

  private NewsSingleFragmentComponentImpl(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // apiService() is not called yet; ApiServiceProvider asks AppComponent on each get().
    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
    // The model provider must be assigned before the presenter provider built from it. DoubleCheck
    // then keeps one of each per component.
    this.repositoryProvider = DoubleCheck.provider(NewsModelFactory.create(apiServiceProvider));
    this.presenterProvider = DoubleCheck.provider(NewsListPresenterFactory.create(repositoryProvider));
  }

  @Override
  public void inject(NewsSingleFragment fragment) {
    injectFragment(fragment);
  }

  private NewsSingleFragment injectFragment(NewsSingleFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    // Unlike the cached presenter, the adapter is constructed fresh on every inject call.
    NewsSingleFragmentInjector.injectAdapter(instance, new NewsSingleAdapter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public NewsSingleFragmentComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new NewsSingleFragmentComponentImpl(this);
    }

    /**
     * Despite its name, this builder method just stores the required AppComponent and returns the
     * builder for chaining.
     */
    public Builder initialize(AppComponent appComponent) {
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
      // A null service throws NullPointerException with this message here rather than inside the
      // model factory.
      return Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
