/*
 * Dagger module whose three bindings are all AppScope: it constructs the two lesson adapters with
 * no-argument constructors and exposes FinishCourseModel as FinishCourseContract.Model.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.LessonIdAdapterImp;
import com.cyvozo.children.parents.am.adapter.LessonIdGridTimeAdapter;
import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.contract.FinishCourseContract;
import com.cyvozo.children.parents.presenter.FinishCourseModel;

import dagger.Module;
import dagger.Provides;

@Module
public class LessonAdapterModule {

    @AppScope
    @Provides
    public LessonIdAdapterImp createLessonIdAdapter() {
        // Creates a new adapter per call; this method keeps no reference, so any sharing comes
        // from the AppScope binding.
        return new LessonIdAdapterImp();
    }

    @AppScope
    @Provides
    public LessonIdGridTimeAdapter createLessonIdGridTimeAdapter() {
        return new LessonIdGridTimeAdapter();
    }

    /**
     * Exposes FinishCourseModel under its contract interface without wrapping it.
     */
    @Provides
    @AppScope
    public FinishCourseContract.Model bindFinishCourseModel(FinishCourseModel repository){
        return repository;
    }
}
