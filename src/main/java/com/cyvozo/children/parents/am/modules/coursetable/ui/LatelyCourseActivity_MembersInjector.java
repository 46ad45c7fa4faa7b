/*
 * Supplies a LatelyCourseActivity with its LessonListPresenter and LatelyCourseAdapter. Each
 * injectMembers call pulls one object from each Provider. It passes the presenter to the shared
 * base-activity injector first and then sets the activity's mAdapter field through injectMAdapter.
 * create wraps the two providers in a new injector.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import com.cyvozo.children.parents.am.adapter.LatelyCourseAdapter;
import com.cyvozo.children.parents.coursetable.LessonListPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LatelyCourseActivity_MembersInjector implements MembersInjector<LatelyCourseActivity> {
    private final Provider<LatelyCourseAdapter> mAdapterProvider;
    private final Provider<LessonListPresenter> presenterProvider;

    /**
     * The argument order (presenter, then adapter) differs from the field declaration order, and
     * create relies on it.
     */
    public LatelyCourseActivity_MembersInjector(Provider<LessonListPresenter> presenterProvider, Provider<LatelyCourseAdapter> mAdapterProvider) {
        this.presenterProvider = presenterProvider;
        this.mAdapterProvider = mAdapterProvider;
    }

    @Override
    public void injectMembers(LatelyCourseActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        injectMAdapter(instance, this.mAdapterProvider.get());
    }

    public static MembersInjector<LatelyCourseActivity> create(Provider<LessonListPresenter> presenterProvider, Provider<LatelyCourseAdapter> mAdapterProvider) {
        return new LatelyCourseActivity_MembersInjector(presenterProvider, mAdapterProvider);
    }

    /**
     * Plain assignment to the activity's mAdapter field, with no check on the value.
     */
    public static void injectMAdapter(LatelyCourseActivity instance, LatelyCourseAdapter mAdapter) {
        instance.mAdapter = mAdapter;
    }
}
