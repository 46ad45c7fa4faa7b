/*
 * Declares an activity-scoped Dagger component that injects FeedbackActivity from FeedbackModule's
 * bindings together with those AppComponent exposes.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.FeedbackModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = FeedbackModule.class)
public interface FeedbackActivityComponent {
    void inject(FeedbackActivity v);
}
