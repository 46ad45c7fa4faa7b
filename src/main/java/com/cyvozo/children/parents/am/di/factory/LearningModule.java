/*
 * Binds UserInfoPresenter as the WebPageContract.Model for an activity-scoped graph.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.webpage.contract.WebPageContract;
import com.cyvozo.children.parents.am.feature.webpage.model.UserInfoPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class LearningModule {

    @ActivityScope
    @Provides
    public WebPageContract.Model provideLearning(UserInfoPresenter presenter){
        // Returns its argument, so the interface and the class share one instance within the
        // scope.
        return presenter;
    }
}
