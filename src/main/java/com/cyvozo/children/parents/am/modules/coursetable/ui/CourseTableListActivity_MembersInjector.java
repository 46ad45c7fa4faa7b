/*
 * Injects a CourseTablePresenter and a CourseTableListAdapterImp into a CourseTableListActivity.
 * injectMembers takes a fresh value from each Provider and routes the presenter through the common
 * BaseMvpLceActivityMembersInjector.injectPresenter before it assigns the adapter field. create
 * builds an injector from the two providers.
 */
package com.cyvozo.children.parents.am.modules.coursetable.ui;

import com.cyvozo.children.parents.am.adapter.CourseTableListAdapterImp;
import com.cyvozo.children.parents.coursetable.CourseTablePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseTableListActivity_MembersInjector implements MembersInjector<CourseTableListActivity> {
    private final Provider<CourseTableListAdapterImp> adapterProvider;
    private final Provider<CourseTablePresenter> presenterProvider;

    /**
     * Presenter provider first, adapter provider second; this order matches create.
     */
    public CourseTableListActivity_MembersInjector(Provider<CourseTablePresenter> presenterProvider, Provider<CourseTableListAdapterImp> adapterProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(CourseTableListActivity instance) {
        BaseMvpLceActivityMembersInjector.injectPresenter(instance, this.presenterProvider.get());
        injectAdapter(instance, this.adapterProvider.get());
    }

    public static MembersInjector<CourseTableListActivity> create(Provider<CourseTablePresenter> presenterProvider, Provider<CourseTableListAdapterImp> adapterProvider) {
        return new CourseTableListActivity_MembersInjector(presenterProvider, adapterProvider);
    }

    /**
     * Static, so the adapter can be set without an injector instance; it is a plain field write
     * that stores whatever it is given, null included.
     */
    public static void injectAdapter(CourseTableListActivity instance, CourseTableListAdapterImp adapter) {
        instance.adapter = adapter;
    }
}
