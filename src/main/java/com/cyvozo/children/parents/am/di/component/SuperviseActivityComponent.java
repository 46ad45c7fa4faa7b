/*
 * Activity-scoped component that injects SuperviseActivity from SuperviseModule bindings together
 * with AppComponent's provision methods; AppComponent must be supplied as its dependency.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.SuperviseModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity;

import dagger.Component;

@ActivityScope
@Component(modules = SuperviseModule.class, dependencies = AppComponent.class)
public interface SuperviseActivityComponent {
    void inject(SuperviseActivity activity);
}
