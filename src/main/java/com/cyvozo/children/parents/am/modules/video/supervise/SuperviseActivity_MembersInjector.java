/*
 * Dagger members injector for SuperviseActivity. injectMembers takes one instance from each
 * provider and assigns the presenter through the base activity injector, then the socket manager
 * field.
 */
package com.cyvozo.children.parents.am.modules.video.supervise;

import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuperviseActivity_MembersInjector implements MembersInjector<SuperviseActivity> {
  private final Provider<SupervisePresenter> mPresenterProvider;

  private final Provider<SocketIOManager> mSocketIoManagerProvider;

  public SuperviseActivity_MembersInjector(Provider<SupervisePresenter> mPresenterProvider,
      Provider<SocketIOManager> mSocketIoManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSocketIoManagerProvider = mSocketIoManagerProvider;
  }

  public static MembersInjector<SuperviseActivity> create(
      Provider<SupervisePresenter> mPresenterProvider,
      Provider<SocketIOManager> mSocketIoManagerProvider) {
    return new SuperviseActivity_MembersInjector(mPresenterProvider, mSocketIoManagerProvider);
  }

  @Override
  public void injectMembers(SuperviseActivity instance) {
    // Both providers are asked at injection time, so each injected activity gets whatever its
    // bindings hand out at that moment.
    BaseMvpActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
    injectMSocketIoManager(instance, mSocketIoManagerProvider.get());
  }

  /**
   * Writes the field directly with no null check, so the value passed in is assigned as it is.
   */
  public static void injectMSocketIoManager(
      SuperviseActivity instance, SocketIOManager mSocketIoManager) {
    instance.mSocketIoManager = mSocketIoManager;
  }
}
