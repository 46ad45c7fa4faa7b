/*
 * Dagger members injector that sets CaptureActivity's package-private coursewareService field,
 * reachable because this class shares its package. injectMembers takes a value from the provider
 * on each call, while the static injectCoursewareService lets a component assign the field
 * directly.
 */
package com.cyvozo.children.parents.am.modules.qrcode.activity;

import com.cyvozo.children.parents.am.service2.KidsApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureActivityMembersInjector implements MembersInjector<CaptureActivity> {
    private final Provider<KidsApiService> coursewareServiceProvider;

    public CaptureActivityMembersInjector(Provider<KidsApiService> coursewareServiceProvider) {
        this.coursewareServiceProvider = coursewareServiceProvider;
    }

    public static MembersInjector<CaptureActivity> create(Provider<KidsApiService> coursewareServiceProvider) {
        return new CaptureActivityMembersInjector(coursewareServiceProvider);
    }

    @Override
    public void injectMembers(CaptureActivity instance) {
        injectCoursewareService(instance, coursewareServiceProvider.get());
    }

    public static void injectCoursewareService(CaptureActivity instance, KidsApiService coursewareService) {
        instance.coursewareService = coursewareService;
    }
}
