/*
 * Implements ClassCenterActivityComponent as a fixed provider chain: KidsApiService taken from
 * AppComponent feeds a cached ClassCenterRepository, which feeds a cached
 * ClassCenterPresenterImpl. The Builder must receive an AppComponent before build(), and the
 * constructor wires the providers once. inject() then places the component's single presenter into
 * the activity through the base LCE activity injector.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassCenterActivity;
import com.cyvozo.children.parents.am.module.smallclass.model.ClassCenterRepository;
import com.cyvozo.children.parents.am.module.smallclass.model.ClassCenterRepositoryFactory;
import com.cyvozo.children.parents.am.module.smallclass.presenter.ClassCenterPresenterFactory;
import com.cyvozo.children.parents.am.module.smallclass.presenter.ClassCenterPresenterImpl;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassCenterActivityComponentImpl implements ClassCenterActivityComponent {
  private Provider<ClassCenterRepository> repositoryProvider;

  private Provider<ClassCenterPresenterImpl> presenterProvider;

  private ApiServiceProvider apiServiceProvider;

  private ClassCenterActivityComponentImpl(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // No service is fetched here; ApiServiceProvider asks AppComponent for it on each get(), not
    // at wiring time.
    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
    // Each provider is built from the one assigned before it, so these lines must follow
    // dependency order. DoubleCheck memoizes, so one component yields one repository and one
    // presenter.
    this.repositoryProvider = DoubleCheck.provider(ClassCenterRepositoryFactory.create(apiServiceProvider));
    this.presenterProvider = DoubleCheck.provider(ClassCenterPresenterFactory.create(repositoryProvider));
  }

  @Override
  public void inject(ClassCenterActivity activity) {
    injectActivity(activity);
  }

  private ClassCenterActivity injectActivity(ClassCenterActivity instance) {
    // Injecting a second activity with the same component hands it the same presenter instance.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public ClassCenterActivityComponent build() {
      // Fails at build time instead of later as a null inside ApiServiceProvider.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ClassCenterActivityComponentImpl(this);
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
      // A null service becomes an immediate NullPointerException carrying this message rather than
      // reaching the repository factory.
      return Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
