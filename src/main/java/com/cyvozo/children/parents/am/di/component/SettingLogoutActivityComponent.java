/*
 * Activity-scoped Dagger component that fills SettingLogoutActivity's injected members from
 * AppComponent's exposed bindings together with those declared in ContextModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ContextModule;
import com.cyvozo.children.parents.am.modules.my.ui.SettingLogoutActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,modules = {ContextModule.class})
public interface SettingLogoutActivityComponent {
    void inject(SettingLogoutActivity settingLogoutActivity);
}
