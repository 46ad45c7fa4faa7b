/*
 * Fills a ClassRoomActivity's injected fields from two Dagger providers: the presenter is set
 * through BaseMvpActivityMembersInjector, and the SocketIOManager is assigned straight to
 * mSocketIoManager.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassRoomActivity_MembersInjector implements MembersInjector<ClassRoomActivity> {
    /**
     * Both providers are asked for a value on every injectMembers call, so their scoping decides
     * whether instances are shared.
     */
    private final Provider<ClassRoomPresenter> mPresenterProvider;
    private final Provider<SocketIOManager> mSocketIoManagerProvider;

    public ClassRoomActivity_MembersInjector(Provider<ClassRoomPresenter> mPresenterProvider,
            Provider<SocketIOManager> mSocketIoManagerProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mSocketIoManagerProvider = mSocketIoManagerProvider;
    }

    public static MembersInjector<ClassRoomActivity> create(Provider<ClassRoomPresenter> mPresenterProvider,
            Provider<SocketIOManager> mSocketIoManagerProvider) {
        return new ClassRoomActivity_MembersInjector(mPresenterProvider, mSocketIoManagerProvider);
    }

    @Override
    public void injectMembers(ClassRoomActivity instance) {
        // The presenter is set first, then the socket manager.
        BaseMvpActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
        injectMSocketIoManager(instance, mSocketIoManagerProvider.get());
    }

    /**
     * Static so this one field can be set without building an injector; it writes the field
     * directly, so mSocketIoManager cannot be private in ClassRoomActivity.
     */
    public static void injectMSocketIoManager(ClassRoomActivity instance,
            SocketIOManager mSocketIoManager) {
        instance.mSocketIoManager = mSocketIoManager;
    }
}
