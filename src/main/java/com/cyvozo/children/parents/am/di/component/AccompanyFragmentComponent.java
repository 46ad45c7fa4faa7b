package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.di.factory.AccompanyModule;
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanyFragment;
import com.cyvozo.children.parents.di.AppScope;

import dagger.Component;

/**
 * Graph of AccompanyFragment: AccompanyModule's adapter and interactor beside AppComponent's.
 */
@AppScope
@Component(dependencies = AppComponent.class, modules = AccompanyModule.class)
public interface AccompanyFragmentComponent {
    void inject(AccompanyFragment fragment);
}
