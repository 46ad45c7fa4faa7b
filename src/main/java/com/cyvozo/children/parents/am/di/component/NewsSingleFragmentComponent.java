package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.main.ui.NewsSingleFragment;
import com.cyvozo.children.parents.di.AppScope;

import dagger.Component;

/**
 * Graph of NewsSingleFragment: its presenter and model come from AppComponent's api service.
 */
@AppScope
@Component(dependencies = AppComponent.class)
public interface NewsSingleFragmentComponent {
    void inject(NewsSingleFragment fragment);
}
