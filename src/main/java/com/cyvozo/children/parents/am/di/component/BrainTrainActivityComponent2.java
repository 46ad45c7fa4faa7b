/*
 * Activity-scoped component with no modules of its own. BrainTrainActivity's bindings come from
 * AppComponent's provision methods and injectable constructors.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.main.ui.BrainTrainActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface BrainTrainActivityComponent2 {
    void inject(BrainTrainActivity activity);
}
