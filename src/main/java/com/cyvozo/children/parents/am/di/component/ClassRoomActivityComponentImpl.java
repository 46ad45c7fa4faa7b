/*
 * Implements ClassRoomActivityComponent with two provider chains rooted in AppComponent's
 * KidsApiService. One runs through a cached ClassRoomInteractor, then a ClassRoomModule binding
 * that exposes it as ClassRoomContract.Interactor, then a cached ClassRoomPresenter. The other
 * passes the module and the service to a cached SocketIOManager. The Builder creates no default
 * module, so both ClassRoomModule and AppComponent must be supplied. inject() sets the presenter
 * through the base MVP activity injector and then the socket manager field.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.di.factory.ClassRoomModule;
import com.cyvozo.children.parents.am.di.factory.InteractorFactory;
import com.cyvozo.children.parents.am.di.factory.SocketIOManagerFactory;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity_MembersInjector;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomContract;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomInteractor;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomInteractor_Factory;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomPresenter;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomPresenter_Factory;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassRoomActivityComponentImpl implements ClassRoomActivityComponent {
  private Provider<ClassRoomContract.Interactor> contractInteractorProvider;

  private Provider<ClassRoomInteractor> interactorProvider;

  private Provider<ClassRoomPresenter> presenterProvider;

  private Provider<SocketIOManager> socketIoManagerProvider;

  private ApiServiceProvider apiServiceProvider;

  private ClassRoomActivityComponentImpl(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // apiServiceProvider is shared by both chains, and each of its get() calls asks AppComponent
    // afresh.
    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
    this.interactorProvider = DoubleCheck.provider(ClassRoomInteractor_Factory.create(apiServiceProvider));
    // This line depends on interactorProvider from the line above and is itself needed by the
    // presenter below, so these three lines must stay in this order.
    this.contractInteractorProvider = DoubleCheck.provider(InteractorFactory.create(builder.module, interactorProvider));
    this.presenterProvider = DoubleCheck.provider(ClassRoomPresenter_Factory.create(contractInteractorProvider));
    // Reads builder.module, which build() has already checked is non-null.
    this.socketIoManagerProvider = DoubleCheck.provider(SocketIOManagerFactory.create(builder.module, apiServiceProvider));
  }

  @Override
  public void inject(ClassRoomActivity activity) {
    injectActivity(activity);
  }

  private ClassRoomActivity injectActivity(ClassRoomActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    // The socket manager is memoized, so every activity injected by this component receives the
    // same SocketIOManager.
    ClassRoomActivity_MembersInjector.injectMSocketIoManager(instance, socketIoManagerProvider.get());
    return instance;
  }

  public static final class Builder {
    private ClassRoomModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public ClassRoomActivityComponent build() {
      // ClassRoomModule is checked first, so when both are missing the error names the module.
      if (module == null) {
        throw new IllegalStateException(ClassRoomModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ClassRoomActivityComponentImpl(this);
    }

    public Builder classRoomModule(ClassRoomModule module) {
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
      // A null from apiService() fails here with NullPointerException rather than inside the
      // interactor or socket manager factories.
      return Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
