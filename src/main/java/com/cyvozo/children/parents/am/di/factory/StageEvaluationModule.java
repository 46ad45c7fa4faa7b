/*
 * Dagger module with two ActivityScope bindings. It creates a StageEvaluationAdapterImp through
 * the no-argument constructor, and binds StageEvaluationContract.Model to StageEvaluationModel by
 * returning the injected instance unchanged.
 */
package com.cyvozo.children.parents.am.di.factory;

import com.cyvozo.children.parents.am.adapter.StageEvaluationAdapterImp;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.contract.StageEvaluationContract;
import com.cyvozo.children.parents.presenter.StageEvaluationModel;

import dagger.Module;
import dagger.Provides;

@Module
public class StageEvaluationModule {
    @Provides
    @ActivityScope
    public StageEvaluationAdapterImp provideStageEvaluationAdapter() {
        return new StageEvaluationAdapterImp();
    }

    /**
     * 绑定StageEvaluationModel的实例
     */
    @Provides
    @ActivityScope
    public StageEvaluationContract.Model provideBinding(StageEvaluationModel model){
        return model;
    }
}
