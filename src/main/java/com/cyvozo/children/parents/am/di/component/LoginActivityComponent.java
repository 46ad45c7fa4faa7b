/*
 * Activity-scoped Dagger component that fills LoginActivity's injected members from AppComponent's
 * exposed bindings together with the bindings SessionModule declares.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.SessionModule;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SessionModule.class)
public interface LoginActivityComponent {
    void inject(LoginActivity activity);
}
