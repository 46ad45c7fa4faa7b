/*
 * Activity-scoped Dagger component; inject fills UserNameActivity's members from the bindings
 * AppComponent exposes, adding no modules.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.UserNameActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface UserNameActivityComponent {
    void inject(UserNameActivity activity);
}
