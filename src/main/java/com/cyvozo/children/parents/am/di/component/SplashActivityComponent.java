/*
 * Declares an activity-scoped Dagger component that injects SplashActivity using only what
 * AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface SplashActivityComponent {
    void inject(SplashActivity v);
}
