/*
 * Declares an activity-scoped Dagger component that injects AiHasBoughtListActivity;
 * AiHasBoughtVModule supplies its own bindings, and an AppComponent must be given as a dependency
 * when it is built.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.AiHasBoughtVModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiHasBoughtListActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class}, modules = AiHasBoughtVModule.class)
public interface AiHasBoughtListActivityComponent {
    void inject(AiHasBoughtListActivity activity);
}
