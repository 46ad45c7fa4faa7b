package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.contract.LessonViewPagerContract;
import com.cyvozo.children.parents.presenter.LessonViewPagerModel;

import dagger.Module;
import dagger.Provides;

/**
 * App-scoped binding of LessonViewPagerModel to its contract interface; the method returns
 * its argument unchanged.
 */
@Module
public class ChildBindingModule {

    public ChildBindingModule() {
    }

    @Provides
    @AppScope
    public LessonViewPagerContract.Model bindLessonViewPagerModel(LessonViewPagerModel repository) {
        return repository;
    }
}
