/*
 * Activity-scoped component that injects AutoDetectActivity from SocketIoModule bindings together
 * with AppComponent's provision methods. An AppComponent must be supplied when building it.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.SocketIoModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectActivity;

import dagger.Component;

@ActivityScope
@Component(modules = SocketIoModule.class, dependencies = AppComponent.class)
public interface AutoDetectActivityComponent2 {
    void inject(AutoDetectActivity activity);
}
