/*
 * Dagger module that exposes CourseSwapRepository as CourseSwapContract.Model under ActivityScope.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.schedule.contract.CourseSwapContract;
import com.cyvozo.children.parents.am.schedule.impl.CourseSwapRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ExtraBindingModule {

    @Provides
    @ActivityScope
    public CourseSwapContract.Model bindCourseSwapModel(CourseSwapRepository repository){
        // The repository is returned as is, so the contract-typed value is the same object.
        return repository;
    }
}
