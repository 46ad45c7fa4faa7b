/*
 * Activity-scoped component that injects ImageBrowseActivity from ImageBrowseModule bindings plus
 * AppComponent's provision methods; AppComponent must be supplied as its dependency.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.ImageBrowseModule;
import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.main.ui.ImageBrowseActivity;

import dagger.Component;

@ActivityScope
@Component(modules = ImageBrowseModule.class, dependencies = AppComponent.class)
public interface ImageBrowseActivityComponent {
    void inject(ImageBrowseActivity activity);
}
