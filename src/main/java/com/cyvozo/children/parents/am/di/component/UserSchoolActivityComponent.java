/*
 * Activity-scoped Dagger component that fills UserSchoolActivity's injected members from
 * AppComponent's exposed bindings, with no modules of its own.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.UserSchoolActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface UserSchoolActivityComponent {
    void inject(UserSchoolActivity userSchoolActivity);
}
