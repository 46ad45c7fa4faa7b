/*
 * Fills the injected fields of a ChangeCourseActivity from two Dagger providers. injectMembers
 * asks each Provider for an instance on every call. It hands the CourseFilterPresenter to the
 * shared BaseMvpLceActivityMembersInjector.injectPresenter first, then writes the
 * ChangeCourseAdapter through injectAdapter, so the presenter is set before the adapter. create is
 * the static factory used to build the injector.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import com.cyvozo.children.parents.am.adapter.ChangeCourseAdapter;
import com.cyvozo.children.parents.coursetable.CourseFilterPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeCourseActivity_MembersInjector implements MembersInjector<ChangeCourseActivity> {
    private final Provider<ChangeCourseAdapter> adapterProvider;
    private final Provider<CourseFilterPresenter> presenterProvider;

    /**
     * The parameters come presenter first and adapter second, the reverse of the field order, so
     * create and any other caller must pass them in that order.
     */
    public ChangeCourseActivity_MembersInjector(Provider<CourseFilterPresenter> presenterProvider, Provider<ChangeCourseAdapter> adapterProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(ChangeCourseActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        injectAdapter(instance, this.adapterProvider.get());
    }

    public static MembersInjector<ChangeCourseActivity> create(Provider<CourseFilterPresenter> presenterProvider, Provider<ChangeCourseAdapter> adapterProvider) {
        return new ChangeCourseActivity_MembersInjector(presenterProvider, adapterProvider);
    }

    public static void injectAdapter(ChangeCourseActivity instance, ChangeCourseAdapter adapter) {
        instance.adapter = adapter;
    }
}
