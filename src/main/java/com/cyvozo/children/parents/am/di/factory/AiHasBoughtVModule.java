/*
 * Dagger module for the bought-course list. It binds FakeCourseListDataSource as the
 * AiCourseListInteractor and builds an AiHasBoughtVAdapter with its item layout.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.adapter.AiHasBoughtVAdapter;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.classroom.contract.AiCourseListContract;
import com.cyvozo.children.parents.am.classroom.presenter.FakeCourseListDataSource;

import dagger.Module;
import dagger.Provides;

@Module
public class AiHasBoughtVModule {

    @ActivityScope
    @Provides
    public AiCourseListContract.AiCourseListInteractor provideAiCourseListInteractor(FakeCourseListDataSource fakeAiCourseDataSource) {
        // Returned unchanged, so callers of the interactor reach the FakeCourseListDataSource
        // directly.
        return fakeAiCourseDataSource;
    }

    @ActivityScope
    @Provides
    public AiHasBoughtVAdapter provideAiHasBoughtVAdapter() {
        return new AiHasBoughtVAdapter(R.layout.item_ai_has_bought_v);
    }
}
