/*
 * Activity-scoped Dagger component that fills WebPageActivity's injected members from
 * AppComponent's exposed bindings plus those declared in LearningModule.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.LearningModule;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.di.ActivityScope;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = LearningModule.class)
public interface WebPageActivityComponent {
    void inject(WebPageActivity webPageActivity);
}
