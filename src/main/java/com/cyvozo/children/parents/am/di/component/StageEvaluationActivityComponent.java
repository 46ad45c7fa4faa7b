/*
 * Activity-scoped component that injects StageEvaluationActivity from StageEvaluationModule
 * bindings together with AppComponent's provision methods; AppComponent must be supplied as its
 * dependency.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.StageEvaluationModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.lesson.ui.StageEvaluationActivity;

import dagger.Component;

@ActivityScope
@Component(modules = StageEvaluationModule.class, dependencies = AppComponent.class)
public interface StageEvaluationActivityComponent {
    void inject(StageEvaluationActivity activity);
}
