/*
 * Activity-scoped component that injects TestCenterActivity from TestCenterModule bindings
 * together with AppComponent's provision methods; AppComponent must be supplied as its dependency.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.TestCenterModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestCenterActivity;

import dagger.Component;

@ActivityScope
@Component(modules = TestCenterModule.class, dependencies = AppComponent.class)
public interface TestCenterActivityComponent {
    void inject(TestCenterActivity activity);
}
