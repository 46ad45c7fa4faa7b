/*
 * Populates a MakeUpCourseActivity with a CourseFilterListPresenter and a MakeUpCourseAdapter.
 * injectMembers calls get on both providers each time it runs. The presenter is handed to
 * BaseMvpLceActivityMembersInjector.injectPresenter before injectMAdapter stores the adapter in
 * mAdapter. create is the static entry point that builds this injector.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import com.cyvozo.children.parents.am.adapter.MakeUpCourseAdapter;
import com.cyvozo.children.parents.coursetable.CourseFilterListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MakeUpCourseActivity_MembersInjector implements MembersInjector<MakeUpCourseActivity> {
    private final Provider<MakeUpCourseAdapter> mAdapterProvider;
    private final Provider<CourseFilterListPresenter> presenterProvider;

    /**
     * Takes the presenter provider before the adapter provider; create passes them in the same
     * order.
     */
    public MakeUpCourseActivity_MembersInjector(Provider<CourseFilterListPresenter> presenterProvider, Provider<MakeUpCourseAdapter> mAdapterProvider) {
        this.presenterProvider = presenterProvider;
        this.mAdapterProvider = mAdapterProvider;
    }

    @Override
    public void injectMembers(MakeUpCourseActivity instance) {
        // The presenter goes in through the base-class injector, so its field handling is shared
        // with the other activity injectors that call it.
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        injectMAdapter(instance, this.mAdapterProvider.get());
    }

    public static MembersInjector<MakeUpCourseActivity> create(Provider<CourseFilterListPresenter> presenterProvider, Provider<MakeUpCourseAdapter> mAdapterProvider) {
        return new MakeUpCourseActivity_MembersInjector(presenterProvider, mAdapterProvider);
    }

    public static void injectMAdapter(MakeUpCourseActivity instance, MakeUpCourseAdapter mAdapter) {
        instance.mAdapter = mAdapter;
    }
}
