/*
 * Activity-scoped Dagger component that fills UserInfoActivity's injected members from
 * AppComponent's exposed bindings, with no modules of its own.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.UserInfoActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface UserInfoActivityComponent {
    void inject(UserInfoActivity userInfoActivity);
}
