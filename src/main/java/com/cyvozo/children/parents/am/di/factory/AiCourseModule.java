/*
 * Dagger module for the AI course screen. It binds FakeAiCourseDataSource as the
 * AiHasCourseInteractor and builds the two list adapters, each with its own item layout.
 * AiCourseViewFactory, AiHasBoughtAdapterFactory and AiMoreCourseAdapterFactory call these
 * methods.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.adapter.AiHasBoughtHAdapter;
import com.cyvozo.children.parents.am.adapter.AiMoreCourseAdapter;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.classroom.contract.AiHasCourseContract;
import com.cyvozo.children.parents.am.classroom.presenter.FakeAiCourseDataSource;

import dagger.Module;
import dagger.Provides;

@Module
public class AiCourseModule {

    @ActivityScope
    @Provides
    public AiHasCourseContract.AiHasCourseInteractor provideAiHasCourseInteractor(FakeAiCourseDataSource fakeAiCourseDataSource) {
        // Returned as is, so the interactor and the data source are the same object.
        return fakeAiCourseDataSource;
    }

    @ActivityScope
    @Provides
    public AiHasBoughtHAdapter provideAiHasBoughtHAdapter() {
        return new AiHasBoughtHAdapter(R.layout.item_ai_has_bought_h);
    }

    @ActivityScope
    @Provides
    public AiMoreCourseAdapter provideAiMoreCourseAdapter() {
        return new AiMoreCourseAdapter(R.layout.item_ai_more_course);
    }
}
