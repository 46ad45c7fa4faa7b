/*
 * Injects AttendClassActivity's dependencies after it is constructed. The presenter goes through
 * the shared BaseMvpActivityMembersInjector, and the SocketIOManager is written straight into the
 * activity's field. Each injectMembers call asks both providers again, so whether the activity
 * gets a new or a shared instance depends on how the providers are scoped.
 */
package com.cyvozo.children.parents.am.modules.video.course;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class AttendClassActivity_MembersInjector implements MembersInjector<AttendClassActivity> {
    private final Provider<AttendClassPresenter> mPresenterProvider;

    private final Provider<SocketIOManager> mSocketIoManagerProvider;

    public AttendClassActivity_MembersInjector(Provider<AttendClassPresenter> mPresenterProvider,
                                               Provider<SocketIOManager> mSocketIoManagerProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mSocketIoManagerProvider = mSocketIoManagerProvider;
    }

    public static MembersInjector<AttendClassActivity> create(
            Provider<AttendClassPresenter> mPresenterProvider,
            Provider<SocketIOManager> mSocketIoManagerProvider) {
        return new AttendClassActivity_MembersInjector(mPresenterProvider, mSocketIoManagerProvider);
    }

    @Override
    public void injectMembers(AttendClassActivity instance) {
        BaseMvpActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
        injectMSocketIoManager(instance, mSocketIoManagerProvider.get());
    }

    /**
     * Static, so a caller can set the field without a provider. Because it writes the field
     * directly, that field must be visible from this package and cannot be private.
     */
    public static void injectMSocketIoManager(AttendClassActivity instance, SocketIOManager mSocketIoManager) {
        instance.mSocketIoManager = mSocketIoManager;
    }
}
