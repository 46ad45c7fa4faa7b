/*
 * Activity-scoped Dagger component whose inject fills CompleteUserInfoActivity's members from
 * AppComponent; CompleteUserInfoComponentImpl in this package implements it.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.user.ui.CompleteUserInfoActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface CompleteUserInfoActivityComponent {
    void inject(CompleteUserInfoActivity completeUserInfoActivity);
}
