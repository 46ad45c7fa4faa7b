package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.SocketIOManagerFactory2;
import com.cyvozo.children.parents.am.di.factory.SuperviseModule;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity_MembersInjector;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseInteractor;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseInteractor_Factory;
import com.cyvozo.children.parents.am.modules.video.supervise.SupervisePresenter;
import com.cyvozo.children.parents.am.modules.video.supervise.SupervisePresenter_Factory;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in Dagger's generated form for SuperviseActivityComponent.
 */
public final class SuperviseComponentImpl implements SuperviseActivityComponent {
  private Provider<KidsApiService> apiServiceProvider;

  private Provider<SuperviseInteractor> interactorProvider;

  private Provider<SupervisePresenter> presenterProvider;

  private Provider<SocketIOManager> socketIoManagerProvider;

  private SuperviseComponentImpl(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    this.apiServiceProvider = () -> Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    this.interactorProvider = SuperviseInteractor_Factory.create(apiServiceProvider);
    this.presenterProvider = DoubleCheck.provider(SupervisePresenter_Factory.create(interactorProvider));
    this.socketIoManagerProvider = DoubleCheck.provider(SocketIOManagerFactory2.create(builder.superviseModule, apiServiceProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SuperviseActivity activity) {
    SuperviseActivity_MembersInjector.create(presenterProvider, socketIoManagerProvider).injectMembers(activity);
  }

  public static final class Builder {
    private SuperviseModule superviseModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public SuperviseActivityComponent build() {
      if (superviseModule == null) {
        throw new IllegalStateException(SuperviseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SuperviseComponentImpl(this);
    }

    public Builder superviseModule(SuperviseModule superviseModule) {
      this.superviseModule = Preconditions.checkNotNull(superviseModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
