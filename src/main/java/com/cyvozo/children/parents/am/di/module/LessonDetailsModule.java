package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.LessonDetailsAdapterImp;
import com.cyvozo.children.parents.am.modules.lesson.contract.LessonDetailsContract;
import com.cyvozo.children.parents.am.modules.lesson.presenter.LessonDetailsModel;

import dagger.Module;
import dagger.Provides;

/**
 * Provides LessonDetailsActivity's picture adapter and its model.
 */
@Module
public class LessonDetailsModule {

    @Provides
    public LessonDetailsAdapterImp provideLessonDetailsAdapter() {
        return new LessonDetailsAdapterImp();
    }

    @Provides
    public LessonDetailsContract.Model provideModel(LessonDetailsModel model) {
        return model;
    }
}
