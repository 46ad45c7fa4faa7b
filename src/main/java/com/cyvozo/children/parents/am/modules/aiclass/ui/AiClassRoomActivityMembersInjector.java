/*
 * Dagger members injector for AiClassRoomActivity: it keeps a presenter provider and a socket
 * manager provider, and on each injectMembers call takes one value from each and stores it in the
 * activity. The presenter is set through the shared base activity injector's injectPresenter
 * helper. The socket manager is written directly to the activity's socketManager field, so that
 * field must stay visible to this package.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.classroom.presenter2.ClassroomPresenter;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AiClassRoomActivityMembersInjector implements MembersInjector<AiClassRoomActivity> {
  private final Provider<ClassroomPresenter> presenterProvider;

  private final Provider<SocketIOManager> socketIOManagerProvider;

  public AiClassRoomActivityMembersInjector(Provider<ClassroomPresenter> presenterProvider,
      Provider<SocketIOManager> socketIOManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.socketIOManagerProvider = socketIOManagerProvider;
  }

  public static MembersInjector<AiClassRoomActivity> create(
      Provider<ClassroomPresenter> presenterProvider,
      Provider<SocketIOManager> socketIOManagerProvider) {
    return new AiClassRoomActivityMembersInjector(presenterProvider, socketIOManagerProvider);
  }

  @Override
  public void injectMembers(AiClassRoomActivity instance) {
    // The presenter is set first and the socket manager second, each with one get() call per
    // injection. Whether that returns a shared or new object depends on the provider's binding.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    instance.socketManager = socketIOManagerProvider.get();
  }

  /**
   * Sets only socketManager and leaves the presenter as it is, for callers that supply the socket
   * manager themselves.
   */
  public static void injectSocketIOManager(AiClassRoomActivity instance,
      SocketIOManager socketIOManager) {
    instance.socketManager = socketIOManager;
  }
}
