package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.main.ui.MessageDetailActivity;
import com.cyvozo.children.parents.di.ActivityScope;

import dagger.Component;

/**
 * Graph of MessageDetailActivity: the message model and presenter from AppComponent's api service.
 */
@ActivityScope
@Component(dependencies = AppComponent.class)
public interface MessageDetailActivityComponentBuilder {
    void inject(MessageDetailActivity messageDetailActivity);
}
