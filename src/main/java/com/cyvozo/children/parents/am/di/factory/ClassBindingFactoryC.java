package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.mvp.report.contract.ClassRoomReportContract;
import com.cyvozo.children.parents.am.mvp.report.model.ClassRoomReportInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ClassRoomReportContract.Interactor through RouterBindingModule, which also provides
 * GeetestVerifier. Only bindClassRoomBinding is used here, so the module's view is never cast on
 * this path.
 */
public final class ClassBindingFactoryC implements Factory<ClassRoomReportContract.Interactor> {
    private final RouterBindingModule module;
    private final Provider<ClassRoomReportInteractor> provider;

    public ClassBindingFactoryC(RouterBindingModule routerBindingModule, Provider<ClassRoomReportInteractor> provider2) {
        this.module = routerBindingModule;
        this.provider = provider2;
    }

    public static ClassBindingFactoryC create(RouterBindingModule routerBindingModule, Provider<ClassRoomReportInteractor> provider2) {
        return new ClassBindingFactoryC(routerBindingModule, provider2);
    }

    public static ClassRoomReportContract.Interactor provideInstance(RouterBindingModule routerBindingModule, ClassRoomReportInteractor classRoomReportInteractor) {
        return Preconditions.checkNotNull(routerBindingModule.bindClassRoomBinding(classRoomReportInteractor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ClassRoomReportContract.Interactor get() {
        // The interactor comes from the provider on each call; a null return throws
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.bindClassRoomBinding(this.provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
