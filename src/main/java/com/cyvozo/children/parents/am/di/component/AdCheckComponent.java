/*
 * Declares a Dagger component that depends on AppComponent and injects members into
 * AdCheckFragment within the AppScope scope.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckFragment;

import dagger.Component;

@AppScope
@Component(dependencies = AppComponent.class)
public interface AdCheckComponent {

    void inject(AdCheckFragment fragment);
}
