/*
 * Implements ClassFilterActivityComponent with a provider chain from AppComponent's KidsApiService
 * to a cached ClassListRepository and then a cached ClassListPresenterImpl. build() requires an
 * AppComponent, and the constructor wires the chain once. inject() gives ClassFilterActivity the
 * component's single presenter through the base LCE activity injector, plus a newly constructed
 * ClassFilterAdapter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.ClassFilterAdapter;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassFilterActivity;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassFilterActivity_MembersInjector;
import com.cyvozo.children.parents.am.module.smallclass.model.ClassListRepository;
import com.cyvozo.children.parents.am.module.smallclass.model.ClassListRepositoryFactory;
import com.cyvozo.children.parents.am.module.smallclass.presenter.ClassListPresenterFactory;
import com.cyvozo.children.parents.am.module.smallclass.presenter.ClassListPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassFilterActivityComponentImpl implements ClassFilterActivityComponent {
  private Provider<ClassListRepository> repositoryProvider;

  private Provider<ClassListPresenterImpl> presenterProvider;

  private ApiServiceProvider apiServiceProvider;

  private ClassFilterActivityComponentImpl(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Nothing is fetched yet; apiService() runs inside ApiServiceProvider.get() each time a
    // dependent factory asks for it.
    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
    // The repository provider must exist before the presenter provider that wraps it. DoubleCheck
    // keeps the first instance of each for the component's lifetime.
    this.repositoryProvider = DoubleCheck.provider(ClassListRepositoryFactory.create(apiServiceProvider));
    this.presenterProvider = DoubleCheck.provider(ClassListPresenterFactory.create(repositoryProvider));
  }

  @Override
  public void inject(ClassFilterActivity activity) {
    injectActivity(activity);
  }

  private ClassFilterActivity injectActivity(ClassFilterActivity instance) {
    // The presenter is the cached one, while the adapter on the next line is created anew on every
    // inject call. Two activities injected by one component therefore share a presenter but never
    // an adapter.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    ClassFilterActivity_MembersInjector.injectAdapter(instance, new ClassFilterAdapter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public ClassFilterActivityComponent build() {
      // A missing AppComponent is reported here, naming the class, instead of surfacing later as a
      // null dereference.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ClassFilterActivityComponentImpl(this);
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
      // Rejects a null service with NullPointerException and this message before it reaches the
      // repository factory.
      return Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
