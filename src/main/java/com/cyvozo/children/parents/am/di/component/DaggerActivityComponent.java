package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.classroom.presenter.CourseDataRepository;
import com.cyvozo.children.parents.am.classroom.presenter.CourseDataRepositoryFactory;
import com.cyvozo.children.parents.am.classroom.presenter2.ClassroomPresenter;
import com.cyvozo.children.parents.am.classroom.presenter2.ClassroomPresenter_Factory;
import com.cyvozo.children.parents.am.di.factory.ChatModule;
import com.cyvozo.children.parents.am.di.factory.SocketIOManagerAltFactory;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiClassRoomActivity;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiClassRoomActivityMembersInjector;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated-style implementation of AiClassRoomActivityComponent: one repository, presenter and
 * socket manager per component instance.
 */
public final class DaggerActivityComponent implements AiClassRoomActivityComponent {
  private Provider<CourseDataRepository> repositoryProvider;

  private Provider<ClassroomPresenter> presenterProvider;

  private Provider<SocketIOManager> socketIoManagerProvider;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    ApiServiceProvider apiServiceProvider = new ApiServiceProvider(builder.appComponent);
    this.repositoryProvider = DoubleCheck.provider(CourseDataRepositoryFactory.create(apiServiceProvider));
    this.presenterProvider = DoubleCheck.provider(ClassroomPresenter_Factory.create(repositoryProvider));
    this.socketIoManagerProvider = DoubleCheck.provider(SocketIOManagerAltFactory.create(builder.chatModule, apiServiceProvider));
  }

  @Override
  public void inject(AiClassRoomActivity activity) {
    AiClassRoomActivityMembersInjector.create(presenterProvider, socketIoManagerProvider).injectMembers(activity);
  }

  public static final class Builder {
    private ChatModule chatModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public AiClassRoomActivityComponent build() {
      if (chatModule == null) {
        throw new IllegalStateException(ChatModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder chatModule(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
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
      return Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
