/*
 * Declares an app-scoped Dagger component that injects BaseJoinFragment using only what
 * AppComponent exposes, with no modules of its own.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.di.AppScope;
import com.cyvozo.children.parents.am.modules.aiclass.ui.BaseJoinFragment;

import dagger.Component;

@AppScope
@Component(dependencies = {AppComponent.class})
public interface BaseJoinFragmentComponent {
    void inject(BaseJoinFragment fragment);
}
