/*
 * Activity-scoped Dagger component that fills ClassFilterActivity's injected members from
 * AppComponent's exposed bindings alone, with no modules of its own.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassFilterActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ClassFilterActivityComponent {

    void inject(ClassFilterActivity classFilterActivity);
}
